// Stand-in for the vendor UI widget library: the clickable span under its short name.
package com.coui.appcompat.clickablespan;

import android.content.Context;

public class a_2 extends COUIClickableSpan {

    public a_2(Context context) {
        super(context);
    }
}
