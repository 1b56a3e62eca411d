package com.heytap.familyguard.qrcode.config;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * View helpers of the QR scanner.
 */
public class ZUtils {
    private ZUtils() {
    }

    /**
     * Adds the view to the parent, filling it.
     */
    public static void addInParent(View view, FrameLayout parent) {
        parent.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
