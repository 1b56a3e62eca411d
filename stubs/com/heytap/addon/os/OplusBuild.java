// Stand-in for the host system's build information: the system version code, read from a
// system property (0 when it is not set).
package com.heytap.addon.os;

import android.os.SystemProperties;

public final class OplusBuild {
    /** System property holding the system version code. */
    public static final String VERSION_CODE_PROPERTY = "ro.build.version.system_version_code";

    /** Version codes of the 11.0 and 11.2 releases; one step per minor release. */
    public static final int OplusOS_11_0 = 19;
    public static final int OplusOS_11_2 = 21;

    private OplusBuild() {
    }

    public static int getOplusOSVERSION() {
        return SystemProperties.getInt(VERSION_CODE_PROPERTY, 0);
    }
}
