// Stand-in for the vendor UI widget library: reads a colour from a theme attribute.
package com.coui.appcompat.theme;

import android.content.Context;
import android.content.res.TypedArray;

public class AttrColorUtil {

    /** The colour the context's theme gives attr, or 0 when it gives none. */
    public static int getAttrColor(Context context, int attr) {
        return getAttrColor(context, attr, 0);
    }

    /** The colour the context's theme gives attr, or defaultColor when it gives none. */
    public static int getAttrColor(Context context, int attr, int defaultColor) {
        if (context == null) {
            return defaultColor;
        }
        TypedArray a = context.obtainStyledAttributes(new int[] {attr});
        try {
            return a.getColor(0, defaultColor);
        } finally {
            a.recycle();
        }
    }
}
