// Stand-in for the vendor UI widget library: a floating action button that shows and hides with a scale animation.
package com.coui.appcompat.floatingactionbutton;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class COUIFloatingButton extends FrameLayout {
    private static final long ANIMATION_DURATION = 200L;
    private final FloatingActionButton mainFloatingButton;
    private OnFloatingButtonClickListener onFloatingButtonClickListener;

    public COUIFloatingButton(Context context) {
        this(context, null);
    }

    public COUIFloatingButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUIFloatingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mainFloatingButton = new FloatingActionButton(context);
        mainFloatingButton.setImageResource(android.R.drawable.ic_input_add);
        mainFloatingButton.setOnClickListener(v -> {
            if (onFloatingButtonClickListener != null) {
                onFloatingButtonClickListener.onClick();
            }
        });
        addView(mainFloatingButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Told when the button is tapped. */
    public interface OnFloatingButtonClickListener {
        void onClick();
    }

    public FloatingActionButton getMainFloatingButton() {
        return mainFloatingButton;
    }

    public void setFloatingButtonClickListener(OnFloatingButtonClickListener listener) {
        onFloatingButtonClickListener = listener;
    }

    /** Shows the button, scaling it in. */
    public void startShowAnimation() {
        setVisibility(VISIBLE);
        mainFloatingButton.setScaleX(0f);
        mainFloatingButton.setScaleY(0f);
        mainFloatingButton.animate().scaleX(1f).scaleY(1f).setDuration(ANIMATION_DURATION).setListener(null).start();
    }

    /** The animation that hides the button, scaling it out, for the caller to start; listener follows it. */
    public ViewPropertyAnimator createHideAnimator(Animator.AnimatorListener listener) {
        return mainFloatingButton.animate().scaleX(0f).scaleY(0f).setDuration(ANIMATION_DURATION).setListener(listener);
    }
}
