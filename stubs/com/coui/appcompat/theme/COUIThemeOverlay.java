// Stand-in for the vendor UI widget library: applies the registered theme overlays to a context's theme.
package com.coui.appcompat.theme;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class COUIThemeOverlay {
    private static final COUIThemeOverlay INSTANCE = new COUIThemeOverlay();
    private final List<Integer> overlays = new ArrayList<>();

    public static COUIThemeOverlay getInstance() {
        return INSTANCE;
    }

    /** Registers a style whose attributes are laid over every theme this applies to. */
    public synchronized void addOverlay(int styleResId) {
        if (!overlays.contains(styleResId)) {
            overlays.add(styleResId);
        }
    }

    public synchronized void applyThemeOverlays(Context context) {
        if (context == null) {
            return;
        }
        for (int overlay : overlays) {
            context.getTheme().applyStyle(overlay, true);
        }
    }
}
