// Stand-in for the host system's compat library: platform and system-version checks.
package com.oplus.compat.utils.util;

import android.os.Build;

import com.heytap.addon.os.OplusBuild;

public final class VersionUtils {
    /** System version code of the 11.3 release (one step per minor release after 11.0). */
    private static final int OS_VERSION_11_3 = OplusBuild.OplusOS_11_0 + 3;

    private VersionUtils() {
    }

    public static boolean isQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean isT() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    public static boolean isOsVersion11_3() {
        return OplusBuild.getOplusOSVERSION() >= OS_VERSION_11_3;
    }
}
