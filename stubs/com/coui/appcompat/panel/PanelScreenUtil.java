// Stand-in for the vendor UI widget library: screen facts for panels.
package com.coui.appcompat.panel;

import android.content.Context;
import android.content.res.Configuration;

public class PanelScreenUtil {

    /** Height of the navigation bar in pixels (0 when none is known). */
    public static int getNavigationBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Whether the screen is in landscape. */
    public static boolean isLandscape(Context context) {
        return context != null
                && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
