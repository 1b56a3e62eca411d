/*
 * Stores string settings by key in one of two backends, chosen on each call by the OsUtils device
 * check: the AppUsageDBUtil settings store, or the shared preferences dataStore under a string
 * key. Reads and writes use the same check, so a value is read back from the store it was written
 * to. Writes to the dataStore block the calling thread until the save completes. Each public read
 * and write logs its key and value.
 */
package com.coloros.timemanagement.util

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.heytap.familyguard.common.extension.dataStore
import com.heytap.familyguard.common.extension.readStringSync
import com.heytap.familyguard.common.extension.saveData
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.member.utils.AppUsageDBUtil
import com.heytap.familyguard.common.utils.OsUtils
import kotlinx.coroutines.runBlocking

object LastUploadTimeStore {
    @JvmStatic
    fun setSettingValue(context: Context, key: String, value: String) {
        if (OsUtils.isOplusDevice()) {
            setSettingValueToDigitalWellBeing(context, key, value)
        } else {
            setSettingValueIntoFamilyGuard(key, value)
        }
        OppoLog.i("LastUploadTimeUtils", "setSettingValue() key = $key , value = $value")
    }

    @JvmStatic
    fun getSettingValue(context: Context, key: String): String {
        val value =
            if (OsUtils.isOplusDevice()) {
                getSettingValueFromDigitalWellBeing(context, key)
            } else {
                getSettingValueFromFamilyGuard(key)
            }
        OppoLog.i("LastUploadTimeUtils", "getSettingValue() key = $key , value = $value")
        return value
    }

    @JvmStatic
    fun getSettingValueFromDigitalWellBeing(context: Context, key: String): String {
        val value = AppUsageDBUtil.getSettingsValue(context, key)
        OppoLog.i("LastUploadTimeUtils", "getSettingValueFromDigitalWellBeing() key = $key , value = $value")
        return value
    }

    @JvmStatic
    fun getSettingValueFromFamilyGuard(key: String): String {
        val value = dataStore.readStringSync(key.toPreferencesKey())
        OppoLog.i("LastUploadTimeUtils", "getSettingValueFromFamilyGuard() key = $key , value = $value")
        return value
    }

    /**
     * 建立时间对应的key
     */
    @JvmStatic
    fun String.buildTimeKey(time: Long, clientUserId: String, observerId: String): String {
        // Joins time, client user id and observer id: time 1000, user a and observer b give
        // time_key_1000_a_b.
        return "time_key_${time}_${clientUserId}_${observerId}"
    }

    @JvmStatic
    fun String.toPreferencesKey(): Preferences.Key<String> {
        return stringPreferencesKey(this)
    }

    @JvmStatic
    fun setSettingValueToDigitalWellBeing(context: Context, key: String, value: String) {
        AppUsageDBUtil.setSettingsValue(context, key, value)
    }

    @JvmStatic
    fun setSettingValueIntoFamilyGuard(key: String, value: String) {
        // runBlocking makes the suspending save synchronous, so a caller on the main thread waits
        // until the write finishes.
        runBlocking {
            dataStore.saveData(key.toPreferencesKey(), value)
        }
    }
}
