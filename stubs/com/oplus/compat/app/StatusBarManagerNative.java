// Stand-in for the host system's compat library: status bar control.
package com.oplus.compat.app;

import android.app.StatusBarManager;

public final class StatusBarManagerNative {
    private StatusBarManagerNative() {
    }

    /** Collapses the notification and quick-settings panels; a null manager does nothing. */
    public static void collapsePanels(StatusBarManager manager) {
        if (manager != null) {
            manager.collapsePanels();
        }
    }
}
