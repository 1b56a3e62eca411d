// Stand-in for the host system's flexible (resizable) window service: puts the window extras
// into the activity options bundle.
package com.oplus.flexiblewindow;

import android.app.ActivityOptions;
import android.os.Bundle;

public final class FlexibleWindowManager {
    private static final FlexibleWindowManager INSTANCE = new FlexibleWindowManager();

    private FlexibleWindowManager() {
    }

    public static FlexibleWindowManager getInstance() {
        return INSTANCE;
    }

    public Bundle setExtraBundle(ActivityOptions options, Bundle extra) {
        Bundle bundle = options != null ? options.toBundle() : new Bundle();
        if (extra != null) {
            bundle.putAll(extra);
        }
        return bundle;
    }
}
