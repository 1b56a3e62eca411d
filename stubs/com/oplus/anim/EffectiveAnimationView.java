// Stand-in for the host system's animation view: a view that plays, pauses and cancels a
// vector animation, built on Lottie's animation view. An animation that cannot be loaded
// leaves the view empty and is logged instead of thrown.
package com.oplus.anim;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import com.airbnb.lottie.LottieAnimationView;

public class EffectiveAnimationView extends LottieAnimationView {
    private static final String TAG = "EffectiveAnimationView";

    public EffectiveAnimationView(Context context) {
        super(context);
        logLoadFailures();
    }

    public EffectiveAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        logLoadFailures();
    }

    public EffectiveAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        logLoadFailures();
    }

    private void logLoadFailures() {
        setFailureListener(error -> Log.w(TAG, "animation not loaded: " + error));
    }
}
