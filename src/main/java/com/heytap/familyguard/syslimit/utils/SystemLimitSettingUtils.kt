/*
 * Reads and writes the family limit state kept in two system settings: an integer bit field for
 * the limit flags and a JSON string for a crash record. setSystemLimitStatus packs a
 * SystemLimitBean into one nibble per flag, and getSystemLimitStatus unpacks it. The three
 * is-limited helpers each read the setting afresh through getSystemLimitStatus. Each method
 * returns a default unless the feature is supported, though setSystemLimitStatus can skip that
 * check through needCheck. Every settings access is wrapped so that a failure is logged instead of
 * thrown.
 */
package com.heytap.familyguard.syslimit.utils

import android.content.Context
import android.provider.Settings

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.utils.OsUtils
import com.heytap.familyguard.syslimit.SystemLimitManager
import com.heytap.familyguard.syslimit.bean.SystemLimitBean
import com.heytap.familyguard.syslimit.bean.SystemLimitCrashBean

object SystemLimitSettingUtils {

    val gson: Gson by lazy {
        Gson()
    }

    @JvmStatic
    val privateGson: Gson
        get() = gson

    const val TAG = "SystemLimitSettingUtils"

    /**
     * Returns the packed value it tried to write, even when the write fails. Example: systemLimit
     * 1, appUninstallLimit 0 and systemResetLimit 1, where isAboveOS140 holds, gives 0x110 or
     * 0x1000 = 0x1110. A systemLimit other than 1 writes 0, which clears every flag whatever the
     * other fields say.
     */
    @JvmStatic
    fun setSystemLimitStatus(context: Context, limit: SystemLimitBean, needCheck: Boolean = false): Int {
        if (!SystemLimitManager.supportSystemLimitFun() && !needCheck) {
            return 0
        }
        var limitValue = 0
        if (limit.systemLimit == 1) {
            limitValue = if (limit.appUninstallLimit == 1) 0x111 else 0x110
            if (limit.systemResetLimit == 1 && OsUtils.isAboveOS140()) {
                limitValue = limitValue or 0x1000
            }
        }

        runCatching {
            val resultPut = Settings.System.putInt(context.contentResolver, "oplus_system_family_defend", limitValue)
            OppoLog.i(TAG, "setSystemLimitStatus $limit result:$resultPut")
        }.onFailure { t ->
            OppoLog.e(TAG, "setSystemLimitStatus ${t.message}")
        }
        return limitValue
    }

    /**
     * Each nibble is decoded on its own and counts as set only when it equals exactly 1. Example:
     * 0x110 gives uninstall false, clear true, other true and reset false, so systemLimit is 1 and
     * appUninstallLimit is 0. The clear and other flags only feed systemLimit. A missing setting
     * reads as 0, and an exception yields the default bean.
     */
    @JvmStatic
    fun getSystemLimitStatus(context: Context): SystemLimitBean {

        val defaultLimit = SystemLimitBean()
        if (!SystemLimitManager.supportSystemLimitFun()) {
            return defaultLimit
        }

        return runCatching {
            val systemLimitFlag = Settings.System.getInt(context.contentResolver, "oplus_system_family_defend", 0)
            val uninstallLimitFlag = systemLimitFlag and 0xF
            val uninstallLimit = uninstallLimitFlag == 1
            val clearLimitFlag = systemLimitFlag and 0xF0
            val clearLimit = clearLimitFlag shr 4 == 1
            val otherLimitFlag = systemLimitFlag and 0xF00
            val otherLimit = otherLimitFlag shr 8 == 1
            val systemResetLimitFlag = systemLimitFlag and 0xF000
            val systemResetLimit = systemResetLimitFlag shr 12 == 1

            val systemLimit = uninstallLimit || clearLimit || otherLimit || systemResetLimit
            OppoLog.i(
                TAG,
                "getSystemLimitStatus $systemLimitFlag," +
                    " uninstall = $uninstallLimit, clearLimit = $clearLimit, resetSystemLimit = $systemResetLimit, otherLimit = $otherLimit"
            )
            SystemLimitBean(
                systemLimit = if (systemLimit) 1 else 0,
                appUninstallLimit = if (uninstallLimit) 1 else 0,
                systemResetLimit = if (systemResetLimit) 1 else 0
            )
        }.onFailure { t ->
            OppoLog.e(TAG, "getSystemLimitStatus ${t.message}")
        }.getOrDefault(defaultLimit)
    }

    /**
     * Each of these three checks does a full settings read and decode, so every result reflects
     * the setting at call time.
     */
    @JvmStatic
    fun isSystemLimited(context: Context): Boolean {
        return getSystemLimitStatus(context).systemLimit == 1
    }

    @JvmStatic
    fun isSystemResetLimit(context: Context): Boolean {
        return getSystemLimitStatus(context).systemResetLimit == 1
    }

    @JvmStatic
    fun isUninstallLimited(context: Context): Boolean {
        return getSystemLimitStatus(context).appUninstallLimit == 1
    }

    /**
     * A null or empty setting yields the default SystemLimitCrashBean, and so does JSON that makes
     * Gson throw.
     */
    @JvmStatic
    fun getLimitCrashCount(context: Context): SystemLimitCrashBean {
        val defaultLimit = SystemLimitCrashBean()

        if (!SystemLimitManager.supportSystemLimitFun()) {
            return defaultLimit
        }

        return runCatching {
            val json = Settings.System.getString(context.contentResolver, "oplus_system_family_crash") ?: ""
            if (json.isEmpty()) {
                defaultLimit
            } else {
                val type = object : TypeToken<SystemLimitCrashBean>() {}.type
                val limiteCrashBean: SystemLimitCrashBean = privateGson.fromJson(json, type)
                OppoLog.i(TAG, "getLimitCrashCount $limiteCrashBean")
                limiteCrashBean
            }
        }.onFailure { t ->
            OppoLog.e(TAG, "getLimitCrashCount ${t.message}")
        }.getOrDefault(defaultLimit)
    }

    /**
     * Serializes the whole bean and replaces the stored string, so the next getLimitCrashCount
     * returns exactly these fields. Nothing is written when the feature is unsupported.
     */
    @JvmStatic
    fun setLimitCrashCount(context: Context, limitCrash: SystemLimitCrashBean) {

        if (!SystemLimitManager.supportSystemLimitFun()) {
            return
        }

        runCatching {
            val json = privateGson.toJson(limitCrash)
            val resultPut = Settings.System.putString(context.contentResolver, "oplus_system_family_crash", json)
            OppoLog.i(TAG, "setLimitCrashCount $limitCrash result:$resultPut")
        }.onFailure { t ->
            OppoLog.e(TAG, "setLimitCrashCount ${t.message}")
        }
    }
}
