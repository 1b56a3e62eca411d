// Stand-in for the host system's compat library: names of system services.
package com.oplus.compat.content;

public final class ContextNative {
    /** The status bar service, as registered by the platform. */
    public static final String STATUS_BAR_SERVICE = "statusbar";

    private ContextNative() {
    }
}
