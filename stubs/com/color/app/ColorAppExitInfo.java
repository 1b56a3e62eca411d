// Stand-in for the host system's app-switch service (older system API): what left the foreground.
package com.color.app;

public class ColorAppExitInfo {
    public ColorAppExitInfo() {
    }
}
