// Stand-in for the vendor UI widget library: tells whether the screen is phone-sized (FOLD) or large (UNFOLD), and follows changes.
package com.coui.appcompat.responsiveui;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public class ScreenStatusManager {
    /** Smallest width, in dp, from which a screen counts as large (unfolded). */
    private static final int LARGE_SCREEN_MIN_DP = 600;
    private static ScreenStatusManager instance;

    private final MutableLiveData<Status> status = new MutableLiveData<>(Status.UNKNOWN);

    public enum Status {
        UNKNOWN,
        FOLD,
        UNFOLD
    }

    private ScreenStatusManager(Context appContext) {
        update(appContext.getResources().getConfiguration());
    }

    public static synchronized ScreenStatusManager getInstance(Context context) {
        if (instance == null) {
            instance = new ScreenStatusManager(context.getApplicationContext());
        }
        return instance;
    }

    /** The application forwards every configuration change here. */
    public void onConfigurationChanged(Configuration newConfig) {
        update(newConfig);
    }

    private void update(Configuration configuration) {
        Status next = configuration.smallestScreenWidthDp == Configuration.SMALLEST_SCREEN_WIDTH_DP_UNDEFINED
                ? Status.UNKNOWN
                : configuration.smallestScreenWidthDp >= LARGE_SCREEN_MIN_DP ? Status.UNFOLD : Status.FOLD;
        if (next == status.getValue()) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            status.setValue(next);
        } else {
            status.postValue(next);
        }
    }

    /** The current status, updated on every forwarded configuration change. */
    public LiveData<Status> getStatus() {
        return status;
    }
}
