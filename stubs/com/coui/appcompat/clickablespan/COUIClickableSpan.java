// Stand-in for the vendor UI widget library: a clickable text span in the theme's link colour.
package com.coui.appcompat.clickablespan;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.View;

public class COUIClickableSpan extends ClickableSpan {
    private final int linkColor;

    public COUIClickableSpan(Context context) {
        TypedValue value = new TypedValue();
        boolean found = context != null
                && context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT;
        linkColor = found ? value.data : 0xFF2660F5;
    }

    @Override
    public void onClick(View widget) {
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(linkColor);
        ds.setUnderlineText(false);
    }
}
