// Stand-in for the host system's app-switch service (older system API): what entered the foreground.
package com.color.app;

public class ColorAppEnterInfo {
    public ColorAppEnterInfo() {
    }
}
