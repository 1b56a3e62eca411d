/*
 * Reads the class name of the foreground activity through OplusActivityManager, logging any
 * exception and returning an empty string; isChinaRegion returns true whatever context it
 * receives.
 */
package com.heytap.familyguard.util;

import android.content.Context;

import com.heytap.addon.app.OplusActivityManager;
import com.heytap.familyguard.common.log.OppoLog;

public class GuardUtil {
    private static final String TAG = "GuardUtil";

    public static String getTopActivity(Context context) {
        String fallback = "";
        try {
            return new OplusActivityManager().getTopActivityComponentName().getClassName();
        } catch (Exception e) {
            OppoLog.e(TAG, "getTopActivity() e:" + e);
            return fallback;
        }
    }

    public static boolean isChinaRegion(Context context) {
        return true;
    }
}
