// Stand-in for the host system's zoom (floating) window service: which package the zoom window
// shows, and whether it is shown.
package com.heytap.addon.zoomwindow;

public class OplusZoomWindowInfo {
    public String zoomPkg = "";
    public boolean windowShown = false;

    public OplusZoomWindowInfo() {
    }
}
