/*
 * Builds content URIs for a settings provider whose authority depends on an OS check, appending
 * one table name per constant to the base URI.
 */
package com.coloros.timemanagement.util;

import android.net.Uri;

import com.heytap.familyguard.common.utils.OsUtils;

public class WellBeingUris {
    public static String getAuthority() {
        // BASE_URI calls this once during class initialization, so every URI constant keeps that
        // choice for the life of the process.
        if (OsUtils.INSTANCE.isAboveOs1130()) {
            return "com.oplus.WellBeingProvider";
        }

        return "com.coloros.WellBeingProvider";
    }

    /**
     * BASE_URI must stay declared before the table URIs, since their initializers read it.
     */
    public static final Uri BASE_URI = Uri
            .parse("content://" + getAuthority());

    /**
     * app_settings表。
     */
    public static final Uri APP_SETTINGS_URI = Uri.withAppendedPath(BASE_URI,
            "app_settings");

    public static final Uri APP_USE_LIMIT_SETTINGS_URI = Uri.withAppendedPath(BASE_URI,
            "app_use_limit_settings");


    public static final Uri DISABLED_TIME_URI = Uri.withAppendedPath(BASE_URI,
            "disabled_time");

    public static final Uri DISABLED_TIME_WHITE_LIST_URI = Uri.withAppendedPath(BASE_URI,
            "disabled_time_white_list");

    public static final Uri UPLOAD_USAGE_POLICY_URI = Uri
            .withAppendedPath(BASE_URI, "upload_usage_policy");


}
