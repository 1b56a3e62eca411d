package com.coloros.timemanagement.guareded

import android.content.Intent
import com.coloros.timemanagement.net.ResultHandler
import com.coloros.timemanagement.net.TimeApi
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.log.OppoLog
import model.DisableTimeSettingBody

/**
 * Uploads what the guarded device reports to the server: its apps with their limits (installed,
 * removed or the whole list) and its downtime setting.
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

    suspend fun reportUsage(setting: DisableTimeSettingBody) {
        TimeApi.getInstance(BaseApplication.context).uploadDisableTimeSetting(setting)
    }
}
