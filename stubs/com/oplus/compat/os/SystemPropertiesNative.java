// Stand-in for the host system's compat library: system property reads. A read answers the
// value set for the key, or the caller's default.
package com.oplus.compat.os;

import android.os.SystemProperties;

import com.oplus.compat.utils.util.UnSupportedApiVersionException;

public final class SystemPropertiesNative {
    private SystemPropertiesNative() {
    }

    public static String get(String key, String def) throws UnSupportedApiVersionException {
        return SystemProperties.get(key, def);
    }

    public static boolean getBoolean(String key, boolean def) throws UnSupportedApiVersionException {
        return SystemProperties.getBoolean(key, def);
    }

    public static int getInt(String key, int def) throws UnSupportedApiVersionException {
        return SystemProperties.getInt(key, def);
    }
}
