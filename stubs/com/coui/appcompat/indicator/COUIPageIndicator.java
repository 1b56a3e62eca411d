// Stand-in for the vendor UI widget library: a row of page dots that follows a pager.
package com.coui.appcompat.indicator;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

public class COUIPageIndicator extends LinearLayout {
    private int dotsCount;
    private int currentPosition;
    private OnIndicatorDotClickListener onDotClickListener;

    public COUIPageIndicator(Context context) {
        this(context, null);
    }

    public COUIPageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUIPageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /** Told which dot was tapped. */
    public interface OnIndicatorDotClickListener {
        void onClick(int position);
    }

    public void setOnDotClickListener(OnIndicatorDotClickListener listener) {
        onDotClickListener = listener;
    }

    public int getDotsCount() {
        return dotsCount;
    }

    public void setDotsCount(int count) {
        dotsCount = Math.max(count, 0);
        removeAllViews();
        int size = Math.round(6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < dotsCount; i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            lp.leftMargin = size / 2;
            lp.rightMargin = size / 2;
            final int position = i;
            dot.setOnClickListener(v -> {
                if (onDotClickListener != null) {
                    onDotClickListener.onClick(position);
                }
            });
            addView(dot, lp);
        }
        if (currentPosition >= dotsCount) {
            currentPosition = Math.max(dotsCount - 1, 0);
        }
        refreshDots();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int position) {
        currentPosition = position;
        refreshDots();
    }

    private void refreshDots() {
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == currentPosition ? 0xFF2660F5 : 0x33000000);
            getChildAt(i).setBackground(dot);
        }
    }

    /** Pager scroll state changed. */
    public void onPageScrollStateChanged(int state) {
    }

    /** Pager scrolled: the dot nearer the visible page is marked. */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int nearest = positionOffset > 0.5f ? position + 1 : position;
        if (nearest >= 0 && nearest < dotsCount && nearest != currentPosition) {
            setCurrentPosition(nearest);
        }
    }

    /** Pager selected a page. */
    public void onPageSelected(int position) {
        setCurrentPosition(position);
    }
}
