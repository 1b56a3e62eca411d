/*
 * Chooses the content-provider authority once, at class load, from a VersionUtils check, and
 * builds the base content Uri from it.
 */
package com.heytap.familyguard.module.appusage;

import android.net.Uri;

import com.oplus.compat.utils.util.VersionUtils;

public class DataBaseConfigs {

    /**
     * Sees the two literals declared below only because both are compile-time constants; a
     * non-constant initializer there would still be null here.
     */
    public static final String AUTHORITY = getWellBeingProviderPath();
    public static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    private static final String WELL_BEING_AUTHORITY_NOT_11_3 = "com.coloros.WellBeingProvider";
    private static final String WELL_BEING_AUTHORITY_11_3 = "com.oplus." + "WellBeingProvider";

    public static String getWellBeingProviderPath() {
        if (isOs113()) {
            return WELL_BEING_AUTHORITY_11_3;
        } else {
            return WELL_BEING_AUTHORITY_NOT_11_3;
        }
    }

    /**
     * Any Throwable from the version check leaves the result false, so the other authority is
     * used.
     */
    public static boolean isOs113() {
        boolean isOs = false;
        try {
            isOs = VersionUtils.isOsVersion11_3();
        } catch (Throwable ignored) {
        }
        return isOs;
    }
}
