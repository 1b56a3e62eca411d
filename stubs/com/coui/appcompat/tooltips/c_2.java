// Stand-in for the vendor UI widget library: the tool tip under its short name.
package com.coui.appcompat.tooltips;

import android.content.Context;

public class c_2 extends COUIToolTips {

    public c_2(Context context) {
        super(context);
    }
}
