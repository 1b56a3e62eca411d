/*
 * Switches the device location mode between high accuracy and off. It writes the secure setting
 * directly when OsUtils.isAboveV holds and goes through SettingsNative otherwise.
 */
package com.heytap.familyguard.map.utils

import android.provider.Settings
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.utils.OsUtils
import com.oplus.compat.provider.SettingsNative

object GPSUtils {
    const val TAG = "GPSUtils"

    @JvmStatic
    fun toggleGPS(enable: Boolean): Boolean {
        // Returns whatever the settings write reports; any exception thrown by either path is
        // logged and turned into false, so callers only see a Boolean.
        return try {
            if (OsUtils.isAboveV()) {
                Settings.Secure.putInt(BaseApplication.context.contentResolver,
                    Settings.Secure.LOCATION_MODE,
                    if (enable) Settings.Secure.LOCATION_MODE_HIGH_ACCURACY else Settings.Secure.LOCATION_MODE_OFF)
            } else {
                SettingsNative.Secure.putInt(Settings.Secure.LOCATION_MODE,
                    if (enable) Settings.Secure.LOCATION_MODE_HIGH_ACCURACY else Settings.Secure.LOCATION_MODE_OFF)
            }
        } catch (e: Exception) {
            OppoLog.e(TAG, "toggleGPS, e: $e")
            false
        }
    }
}
