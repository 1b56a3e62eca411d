// Stand-in for the vendor UI widget library: a clickable link span in a statement.
package com.coui.appcompat.statement;

import android.content.Context;

import com.coui.appcompat.clickablespan.COUIClickableSpan;

public class b_2 extends COUIClickableSpan {

    public b_2(Context context) {
        super(context);
    }
}
