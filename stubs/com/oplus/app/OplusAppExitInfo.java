// Stand-in for the host system's app-switch service: what left the foreground.
package com.oplus.app;

public class OplusAppExitInfo {
    public OplusAppExitInfo() {
    }
}
