// Stand-in for the vendor UI widget library: a tip bar shown at the top of a page.
package com.coui.appcompat.tips.def;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class COUIDefaultTopTips extends LinearLayout {

    public COUIDefaultTopTips(Context context) {
        this(context, null);
    }

    public COUIDefaultTopTips(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUIDefaultTopTips(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
