/*
 * Gives app-wide access to private SharedPreferences through the BaseApplication context, always
 * resolving the file name to one of two files.
 */
package com.heytap.familyguard.common.utils

import android.content.Context
import android.content.SharedPreferences
import com.heytap.familyguard.common.base.BaseApplication

object AppUtils {

    const val SHARED_PREF_FILE = "pref_data"
    const val SHARED_PERSISTENCE_PREF_FILE = "persistence_pref_data"


    @JvmStatic
    fun getSpName(spName: String): String {
        // Only persistence_pref_data is kept; any other name, for example "settings", maps to
        // pref_data.
        return if (spName != SHARED_PREF_FILE && spName == SHARED_PERSISTENCE_PREF_FILE) {
            SHARED_PERSISTENCE_PREF_FILE
        } else {
            SHARED_PREF_FILE
        }
    }

    @JvmStatic
    fun getContextPrivate(): Context {
        return BaseApplication.getContext()
    }

    @JvmStatic
    fun getSharedPreferences(spName: String): SharedPreferences {
        return getContextPrivate().getSharedPreferences(getSpName(spName), Context.MODE_PRIVATE)
    }
}
