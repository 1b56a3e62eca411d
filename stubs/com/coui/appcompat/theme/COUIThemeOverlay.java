// Stand-in for the vendor UI widget library: applies the library's theme overlays to a context's theme.
package com.coui.appcompat.theme;

import android.content.Context;

public class COUIThemeOverlay {
    private static final COUIThemeOverlay INSTANCE = new COUIThemeOverlay();

    public static COUIThemeOverlay getInstance() {
        return INSTANCE;
    }

    /** Lays the library's overlay styles over the context's theme; this stand-in brings none, so the theme stays as it is. */
    public void applyThemeOverlays(Context context) {
    }

    /** Whether one of the library's overlay styles is laid over the context's theme; the overlay brings none. */
    public boolean hasThemeOverlay(Context context) {
        return false;
    }
}
