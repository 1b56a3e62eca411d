// Stand-in for the vendor UI widget library: the row of dialog buttons.
package com.coui.appcompat.buttonBar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class COUIButtonBarLayout extends LinearLayout {

    public COUIButtonBarLayout(Context context) {
        this(context, null);
    }

    public COUIButtonBarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUIButtonBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
