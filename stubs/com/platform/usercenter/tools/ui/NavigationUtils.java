// Stand-in for the account SDK's navigation helper: whether the system navigates by gestures
// (the platform's "navigation_mode" setting is 2).
package com.platform.usercenter.tools.ui;

import android.content.Context;
import android.provider.Settings;

public final class NavigationUtils {
    private static final int NAV_MODE_GESTURAL = 2;

    private NavigationUtils() {
    }

    public static boolean isGestureNavMode(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), "navigation_mode", 0) == NAV_MODE_GESTURAL;
    }
}
