// Stand-in for the host system's wrapper API: system property reads. A read answers the value
// set for the key, or the caller's default.
package com.oplus.wrapper.os;

public final class SystemProperties {
    private SystemProperties() {
    }

    public static boolean getBoolean(String key, boolean def) {
        return android.os.SystemProperties.getBoolean(key, def);
    }
}
