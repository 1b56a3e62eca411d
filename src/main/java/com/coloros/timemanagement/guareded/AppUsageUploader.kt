package com.coloros.timemanagement.guareded

import android.content.Context
import android.content.Intent
import com.coloros.timemanagement.net.ResultCallback
import com.coloros.timemanagement.net.ResultHandler
import com.coloros.timemanagement.net.TimeApi
import com.coloros.timemanagement.util.WellBeingSettingsUtil
import com.coloros.timemanagement.util.WellBeingUris
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.member.utils.AppUsageDBUtil
import model.DisableTimeSettingBody

/**
 * Uploads what the guarded device reports to the server: its apps with their limits (installed,
 * removed or the whole list), their usage and its downtime setting.
 */
object AppUsageUploader {
    private const val TAG = "AppUsageUploader"

    /**
     * Nothing is sent for an empty list or while the device belongs to no family.
     */
    suspend fun uploadAppLimitInfo(list: List<AppLimitInfo>, intent: Intent? = null) {
        val familyId = SingletonRepository.getInstance().familyId.value
        if (list.isEmpty() || familyId == null) {
            OppoLog.d(TAG, "uploadAppLimitInfo skipped: size=${list.size} action=${intent?.action}")
            return
        }
        TimeApi.getInstance(BaseApplication.context).appUsageUploadInitiative(list, familyId,
            object : ResultHandler<Any?> {
                override suspend fun onFailed(code: Int, message: String?) {
                    OppoLog.w(TAG, "uploadAppLimitInfo failed: $code $message action=${intent?.action}")
                }

                override suspend fun onSuccess(response: Any?) {
                    OppoLog.d(TAG, "uploadAppLimitInfo success: ${list.size} apps action=${intent?.action}")
                }
            })
    }

    /**
     * Sends the usage per app and hour that the well-being app counted from the upload stamps' hour
     * on (the stamps hold the day yyyyMMdd and the hour last sent, "0" when reset), then moves the
     * stamps to the last hour sent; that hour is sent again next time, as it may have grown.
     */
    suspend fun uploadUsage() {
        val context = BaseApplication.context
        val familyId = SingletonRepository.getInstance().familyId.value ?: return
        val summary = readUsage(context, AppUsageDBUtil.getSettingsValue(context, "upload_day_stamp"),
            AppUsageDBUtil.getSettingsValue(context, "upload_hour_stamp"))
        val last = summary.infos.lastOrNull() ?: return
        val (sent, _) = TimeApi.getInstance(context).sevenAppUsageUpload(familyId, summary.infos,
            object : ResultCallback<Any?> {
                override suspend fun onSuccess(result: Any?) {
                    OppoLog.d(TAG, "uploadUsage success: ${summary.hourCount} hours")
                }

                override suspend fun onFailed(errorCode: Int, errorMsg: String, result: Any?) {
                    OppoLog.w(TAG, "uploadUsage failed: $errorCode $errorMsg")
                }
            })
        if (sent) {
            WellBeingSettingsUtil.setSettingsValue(context, "upload_day_stamp", last.day)
            WellBeingSettingsUtil.setSettingsValue(context, "upload_hour_stamp", last.hour.toString())
        }
    }

    /** The well-being app's usage rows from [day] and [hour] on, oldest first; none when it can't be read. */
    private fun readUsage(context: Context, day: String, hour: String): UploadUsageSummary {
        val summary = UploadUsageSummary()
        val client = GuardedUsageUploadUtils.acquireContentProviderClient(context, WellBeingUris.BASE_URI) ?: return summary
        try {
            client.query(WellBeingUris.UPLOAD_USAGE_POLICY_URI, null, "day>? OR (day=? AND hour>=?)",
                arrayOf(day, day, hour.ifEmpty { "0" }), "day, hour")?.use {
                while (it.moveToNext()) {
                    summary.infos.add(UploadAppHourUseInfo(it.getString(it.getColumnIndexOrThrow("app_package"))).apply {
                        appType = it.getInt(it.getColumnIndexOrThrow("app_type"))
                        this.day = it.getString(it.getColumnIndexOrThrow("day"))
                        this.hour = it.getInt(it.getColumnIndexOrThrow("hour"))
                        usedMillis = it.getLong(it.getColumnIndexOrThrow("used_millis"))
                    })
                }
            }
        } catch (e: Exception) {
            OppoLog.e(TAG, "readUsage: ${e.message}")
        } finally {
            WellBeingSettingsUtil.closeQuietly(client)
        }
        summary.hourCount = summary.infos.distinctBy { it.day to it.hour }.size
        return summary
    }

    suspend fun reportUsage(setting: DisableTimeSettingBody) {
        TimeApi.getInstance(BaseApplication.context).uploadDisableTimeSetting(setting)
    }
}
