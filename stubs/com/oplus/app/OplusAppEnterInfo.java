// Stand-in for the host system's app-switch service: what entered the foreground.
package com.oplus.app;

public class OplusAppEnterInfo {
    public OplusAppEnterInfo() {
    }
}
