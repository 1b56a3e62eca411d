// Stand-in for the vendor UI widget library: panel size rules.
package com.coui.appcompat.panel;

import android.content.Context;
import android.content.res.Configuration;
import android.view.WindowInsets;

public class PanelSizeUtil {

    /**
     * Largest height a panel may take: the window height (from the configuration when none is
     * given) less the status bar inset, and less the navigation bar inset unless it is drawn over.
     */
    public static int getMaxPanelHeight(Context context, Configuration configuration, WindowInsets insets, boolean ignoreNavigationBar) {
        Configuration config = configuration != null ? configuration : context.getResources().getConfiguration();
        float density = context.getResources().getDisplayMetrics().density;
        int height = config.screenHeightDp > 0
                ? Math.round(config.screenHeightDp * density)
                : context.getResources().getDisplayMetrics().heightPixels;
        if (insets != null) {
            height -= insets.getSystemWindowInsetTop();
            if (!ignoreNavigationBar) {
                height -= insets.getSystemWindowInsetBottom();
            }
        }
        return Math.max(height, 0);
    }
}
