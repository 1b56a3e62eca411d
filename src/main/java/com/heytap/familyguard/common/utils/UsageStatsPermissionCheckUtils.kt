/*
 * Helps ask for usage-access permission by building an explanatory dialog, opening the usage
 * access settings screen and keeping a prompt count in shared preferences under a single key.
 * Whether the permission is needed depends on it being followed through FollowPermissionManager.
 * It also requires that neither Digital Wellbeing nor the usage calculation service already
 * supplies usage data. Child and parent callers read the same stored count but with different
 * defaults and gating.
 */
package com.heytap.familyguard.common.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.heytap.familyguard.common.R
import com.heytap.familyguard.common.extension.appendAppName
import com.heytap.familyguard.common.extension.getResIdByOs
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.member.FollowPermissionManager
import com.heytap.familyguard.common.utils.sp.SharedPrefUtil
import com.oplus.usagecalculate.UsageCalculateManager

object UsageStatsPermissionCheckUtils {
    const val TAG = "UsageStatsPermissionChecjUtils"
    private const val USAGE_STATS_PERMISSION_COUNT = "usage_stats_permission_count"
    const val USAGE_STATS_PERMISSION_REQUEST_CODE = 18847

    // The callback receives 1 when the user goes to settings and -1 when the user exits.
    @JvmStatic
    fun createUsageStatsPermissionDialog(activity: Activity?, isChild: Boolean, callback: ((Int) -> Unit)? = null): AlertDialog? {
        // Returns null for a null activity; otherwise the dialog is only created, so the caller
        // must show it.
        activity ?: return null
        // A child gets the calendar-permission tip title, an app-name message and a go-to-settings
        // button; a parent gets the generic title, an OS-dependent message and an open-permission
        // button.
        return COUIAlertDialogBuilder(activity)
            .setTitle(if (isChild) R.string.common_calendar_permission_tips_title else R.string.open_permission_title)
            .setCancelable(false)
            .setMessage(if (isChild) activity.appendAppName(com.heytap.familyguard.account.R.string.app_name_dialog_content_request_usage_stats_permission)
            else activity.getString(getResIdByOs(activity, R.string.request_usagestats_permission_content, R.string.request_usagestats_permission_content_14)))
            .setPositiveButton(if (isChild) R.string.settings_goto_set else R.string.permission_to_open) { _, _ ->
                startUsageStatsActivityForResult(activity)
                callback?.invoke(1)
            }
            .setNegativeButton(R.string.permission_to_exit) { _, _ ->
                callback?.invoke(-1)
            }
            .create()
    }

    /**
     * First targets this app's own entry through a package URI; if no activity handles that, it
     * retries with the bare settings action, whose own failure is not caught. Either way the
     * result comes back under USAGE_STATS_PERMISSION_REQUEST_CODE.
     */
    @JvmStatic
    fun startUsageStatsActivityForResult(context: Activity) {
        val intent = Intent()
        intent.action = "android.settings.USAGE_ACCESS_SETTINGS"
        intent.data = Uri.parse("package:" + context.packageName)
        try {
            context.startActivityForResult(intent, USAGE_STATS_PERMISSION_REQUEST_CODE)
        } catch (e: ActivityNotFoundException) {
            OppoLog.e(TAG, "target Activity not found!")
            val commonIntent = Intent()
            commonIntent.action = "android.settings.USAGE_ACCESS_SETTINGS"
            context.startActivityForResult(commonIntent, USAGE_STATS_PERMISSION_REQUEST_CODE)
        }
    }

    @JvmStatic
    fun getUsageStatsPermissionCountWithChild(isChild: Boolean, context: Context): Int {
        // A child reads the stored count directly with a default of 4, so with nothing stored four
        // prompts remain and whether the permission is needed is never checked.
        return if (isChild) {
            SharedPrefUtil.instance().getValue(USAGE_STATS_PERMISSION_COUNT, 4) as Int
        } else {
            getUsageStatsPermissionCount(context)
        }
    }

    fun getUsageStatsPermissionCount(context: Context): Int {
        // -1 means no prompt: it is returned when the permission is not needed, and also when it
        // is needed but no count was ever stored.
        var count = -1
        if (isNeedFetchUsageStatsPermission(context)) {
            count = SharedPrefUtil.instance().getValue(USAGE_STATS_PERMISSION_COUNT, -1) as Int
        }
        OppoLog.d(TAG, "call getUsageStatsPermissionCount() count = $count")
        return count
    }

    @JvmStatic
    fun setUsageStatsPermissionCount(count: Int) {
        // Both getters read this same key, so a value written on the child path is also what the
        // parent path sees.
        SharedPrefUtil.instance().setValue(USAGE_STATS_PERMISSION_COUNT, count)
        OppoLog.d(TAG, "call setUsageStatsPermissionCount() count = $count")
    }

    fun isNeedFetchUsageStatsPermission(context: Context): Boolean {
        val tempBoolean = FollowPermissionManager.appUsagePermissionFollowed() && isNeedFetchUsageStatsPermissionPrivate(context)
        OppoLog.d(TAG, "call isNeedFetchUsageStatsPermission = $tempBoolean")
        return tempBoolean
    }

    fun isNeedFetchUsageStatsPermissionPrivate(context: Context): Boolean {
        // True only when Digital Wellbeing cannot supply app usage and the usage calculation
        // service reports that no usage data is available.
        return !Utils.supportGetAppUsageByDigitalWellBeing(context) && !UsageCalculateManager.getInstance().isUsageDataAvailable()
    }
}
