// Stand-in for the vendor UI widget library: reads a colour from a theme attribute.
package com.coui.appcompat.theme;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

public class AttrColorUtil {

    /** The colour the context's theme gives attr, or 0 when it gives none. */
    public static int getAttrColor(Context context, int attr) {
        return getAttrColor(context, attr, 0);
    }

    /**
     * The colour the context's theme gives attr (a colour value or a colour resource), or
     * defaultColor when the theme gives none or gives something that is not a colour.
     */
    public static int getAttrColor(Context context, int attr, int defaultColor) {
        if (context == null) {
            return defaultColor;
        }
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            return defaultColor;
        }
        if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        if (value.resourceId != 0) {
            try {
                return ContextCompat.getColor(context, value.resourceId);
            } catch (Resources.NotFoundException e) {
                return defaultColor;
            }
        }
        return defaultColor;
    }
}
