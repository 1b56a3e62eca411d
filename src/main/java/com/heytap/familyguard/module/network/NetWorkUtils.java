/*
 * Holds negative result codes for network calls: no network, a generic error, and two codes for
 * operations that are still ongoing.
 */
package com.heytap.familyguard.module.network;

public class NetWorkUtils {
    public static final int CODE_NO_NETWORK = -101;
    public static final int ERROR_CODE = -1;
    public static final int ERROR_CODE_DISABLED_TIME_ONGOING = -1021;
    public static final int RET_APP_SETTING_ONGOING = -1009;
}
