// Stand-in for the vendor UI widget library: a row of page dots.
package com.coui.appcompat.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class COUIPageIndicator extends LinearLayout {

    public COUIPageIndicator(Context context) {
        this(context, null);
    }

    public COUIPageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUIPageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
