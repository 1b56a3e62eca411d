package com.coloros.timemanagement.guareded

import android.content.Context
import android.content.Intent
import com.heytap.familyguard.common.log.OppoLog
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Receives the well-being app's news of an app installed or removed on the guarded device, and of
 * the device leaving the family, and hands them to the upload of the app list.
 */
@AndroidEntryPoint
class AppStatusReceiver : Hilt_AppStatusReceiver() {

    @Inject
    lateinit var appStatusChangeManager: AppStatusChangeManager

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        OppoLog.i(TAG, "onReceive: ${intent.action}")
        when (intent.action) {
            "coloros.familyguard.action.APP_STATUS_CHANG_INSTALLED",
            "coloros.familyguard.action.APP_STATUS_CHANG_REMOVE" ->
                AppStatusChangeService.processAppInstallOrRemove(
                    Intent(intent).setClass(context, AppStatusChangeService::class.java),
                    context, appStatusChangeManager
                )
            "coloros.familyguard.action.APP_USER_UNBIND" ->
                AppStatusChangeService.processStatusChangeUnbind(
                    Intent(intent).setClass(context, AppStatusChangeService::class.java),
                    context, appStatusChangeManager
                )
            else -> {}
        }
    }

    private companion object {
        const val TAG = "AppStatusReceiver"
    }
}
