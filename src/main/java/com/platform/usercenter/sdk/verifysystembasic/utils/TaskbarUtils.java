/*
 * Pads a view's bottom by the navigation bar inset each time window insets are dispatched. In
 * gesture navigation, that padding is kept only when the taskbar feature is enabled and the bar is
 * at least 30dp tall; otherwise it is zero. Call release to detach the listener that apply
 * installs.
 */
package com.platform.usercenter.sdk.verifysystembasic.utils;

import android.content.Context;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.heytap.basic.utils.system.Version;
import com.platform.usercenter.tools.ui.DisplayUtil;
import com.platform.usercenter.tools.ui.NavigationUtils;

import settings.SettingsUtils;

public class TaskbarUtils {
    private static final String FEATURE_TASKBAR_ENABLE = "com.android.launcher.TASKBAR_ENABLE";
    /**
     * Threshold in dp. It is converted to pixels with DisplayUtil.dp2px on every insets callback,
     * so a density change is picked up.
     */
    public static final int NAVIGATION_GESTURE_TASKBAR_LIMIT = 30;

    private TaskbarUtils() {
    }

    /**
     * release onApplyWindowInsets monitor
     */
    public static void release(View view) {
        // The listener is cleared only when Version.hasR() is true.
        if (Version.hasR() && view != null) {
            view.setOnApplyWindowInsetsListener(null);
        }
    }

    public static void apply(Context context, View view) {
        if (view == null) {
            return;
        }

        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            Insets typeBar = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
            int inset = typeBar.bottom;
            // Example: a 16dp gesture handle is below the 30dp limit, so padding becomes 0. A 48dp
            // taskbar with the feature enabled keeps 48dp of padding.
            if (NavigationUtils.isGestureNavMode(context)) {
                if (SettingsUtils.isFeatureEnabled(context.getContentResolver(),
                        FEATURE_TASKBAR_ENABLE)
                        && inset >= DisplayUtil.dp2px(context, NAVIGATION_GESTURE_TASKBAR_LIMIT)) {
                    inset = typeBar.bottom;
                } else {
                    inset = 0;
                }
            }
            // Only the bottom padding is replaced, and left, top and right are kept, so other
            // padding set on the view survives.
            v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), inset);
            // The same insets object is returned, so the view's own inset handling and its
            // children still receive it.
            return insets;
        });
    }
}
