// Stand-in for the host system's zoom (floating) window service. The host shows no zoom window,
// so the state it reports names no package and nothing shown.
package com.heytap.addon.zoomwindow;

public final class OplusZoomWindowManager {
    private static final OplusZoomWindowManager INSTANCE = new OplusZoomWindowManager();

    private final OplusZoomWindowInfo mState = new OplusZoomWindowInfo();

    private OplusZoomWindowManager() {
    }

    public static OplusZoomWindowManager getInstance() {
        return INSTANCE;
    }

    public OplusZoomWindowInfo getCurrentZoomWindowState() {
        return mState;
    }
}
