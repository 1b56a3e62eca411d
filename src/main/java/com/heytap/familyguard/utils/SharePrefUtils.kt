/*
 * Stores one boolean switch for the notification top tip in a private preferences file. The file's
 * name is derived by AppUtils.getSpName from SHARED_PREF_FILE.
 */
package com.heytap.familyguard.utils

import android.content.Context
import android.content.SharedPreferences
import com.heytap.familyguard.common.utils.AppUtils

object SharePrefUtils {
    const val SHARED_PREF_FILE = "share_pref_data"
    const val NOTIFICATION_TOP_TIP_SETTING = "notification_top_tip_setting"

    @JvmStatic
    fun getTopTipsStatus(): Boolean {
        // Starting from false means a null preferences object yields false. An existing file
        // without the key yields true, the default passed to getBoolean.
        var isOpen = false
        val sharedPreferences = getSharedPreferences(SHARED_PREF_FILE)
        sharedPreferences?.let { prefs -> isOpen = prefs.getBoolean(NOTIFICATION_TOP_TIP_SETTING, true) }
        return isOpen
    }

    @JvmStatic
    fun setTopTipsStatus(isOpen: Boolean) {
        val sharedPreferences = getSharedPreferences(SHARED_PREF_FILE)
        sharedPreferences?.let { prefs ->
            val edit = prefs.edit()
            edit.putBoolean(NOTIFICATION_TOP_TIP_SETTING, isOpen)
            // apply queues the write asynchronously and reports no failure, while a read right
            // after sees the new value.
            edit.apply()
        }
    }

    @JvmStatic
    fun getSharedPreferences(spName: String): SharedPreferences? {
        return AppUtils.getContextPrivate().getSharedPreferences(AppUtils.getSpName(spName), Context.MODE_PRIVATE)
    }
}
