// Stand-in for the vendor UI widget library: the standard ease curve for its animations.
package com.coui.appcompat.animation;

import android.view.animation.PathInterpolator;

public class EaseInterpolator extends PathInterpolator {

    public EaseInterpolator() {
        super(0.3f, 0f, 0.1f, 1f);
    }
}
