// Stand-in for the vendor UI widget library: a view shrinks a little while it is pressed.
package com.coui.appcompat.pressfeedback;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

public class PressFeedbackHelper {
    private static final float PRESSED_SCALE = 0.92f;
    private static final long DURATION = 200L;

    @SuppressLint("ClickableViewAccessibility")
    public static void applyPressFeedback(View view) {
        if (view == null) {
            return;
        }
        view.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    v.animate().scaleX(PRESSED_SCALE).scaleY(PRESSED_SCALE).setDuration(DURATION).start();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    v.animate().scaleX(1f).scaleY(1f).setDuration(DURATION).start();
                    break;
                default:
                    break;
            }
            return false;
        });
    }
}
