// Stand-in for the vendor UI widget library: the theme overlay under its short name.
package com.coui.appcompat.theme;

import android.content.Context;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    /** The single instance. */
    public static a_2 i() {
        return INSTANCE;
    }

    /** Applies the theme overlays to the context. */
    public void b(Context context) {
        COUIThemeOverlay.getInstance().applyThemeOverlays(context);
    }

    /** Whether one of the library's overlay styles is laid over the context's theme; the overlay brings none. */
    public boolean n(Context context) {
        return false;
    }
}
