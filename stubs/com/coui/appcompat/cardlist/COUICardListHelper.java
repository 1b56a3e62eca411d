// Stand-in for the vendor UI widget library: gives list items the rounded card background that fits their place in a group.
package com.coui.appcompat.cardlist;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class COUICardListHelper {
    public static final int NONE = 0;
    public static final int HEAD = 1;
    public static final int MIDDLE = 2;
    public static final int TAIL = 3;
    public static final int FULL = 4;

    /** Place of item position in a group of count items: HEAD, MIDDLE, TAIL or FULL (alone). */
    public static int getPositionInGroup(int count, int position) {
        if (count <= 1) {
            return FULL;
        }
        if (position == 0) {
            return HEAD;
        }
        if (position == count - 1) {
            return TAIL;
        }
        return MIDDLE;
    }

    /** Rounds the corners of view's background that the place in the group leaves open. */
    public static void setItemCardBackground(View view, int positionInGroup) {
        if (view == null) {
            return;
        }
        float r = 16 * view.getResources().getDisplayMetrics().density;
        boolean top = positionInGroup == HEAD || positionInGroup == FULL;
        boolean bottom = positionInGroup == TAIL || positionInGroup == FULL;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(0xFFFFFFFF);
        float t = top ? r : 0f;
        float b = bottom ? r : 0f;
        drawable.setCornerRadii(new float[] {t, t, t, t, b, b, b, b});
        view.setBackground(drawable);
    }
}
