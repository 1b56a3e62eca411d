// Stand-in for the vendor UI widget library: a clickable link span in a statement.
package com.coui.appcompat.statement;

import android.content.Context;

import com.coui.appcompat.clickablespan.COUIClickableSpan;

public class StatementClickableSpan extends COUIClickableSpan {

    public StatementClickableSpan(Context context) {
        super(context);
    }
}
