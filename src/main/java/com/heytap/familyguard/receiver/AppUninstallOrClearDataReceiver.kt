/*
 * Shows a notification when a limit broadcast reports an uninstall or data-clear event for this
 * app. Only intents with TARGET_ACTION whose source extra equals SOURCE_TYPE_PMS are handled. The
 * reason extra then picks one of two string resources for the notification text, and any other
 * reason is ignored.
 */
package com.heytap.familyguard.receiver

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.annotation.StringRes
import com.coloros.timemanagement.util.NotificationUtil
import com.heytap.familyguard.R
import com.heytap.familyguard.common.extension.appendAppName
import com.heytap.familyguard.common.log.OppoLog

class AppUninstallOrClearDataReceiver : BroadcastReceiver() {
    companion object {
        const val TAG = "AppUninstallOrClearDataReceiver"

        const val TARGET_ACTION = "oplus.familyguard.action.limit"
        const val SOURCE = "source"
        const val SOURCE_TYPE_PMS = 1
        const val REASON = "reason"
        const val REASON_TYPE_UNINSTALL = 1
        const val REASON_TYPE_CLEAR = 2
        const val APP_UNINSTALL_OR_CLEAR_DATA_NOTIFICATION_ID = "app_uninstall_or_clear_data"
    }

    /**
     * The title is left empty and the body is the resource text passed through appendAppName.
     * Tapping the notification fires the pending intent from createHomePendingIntent, and a null
     * context shows nothing.
     */
    private fun showNotification(context: Context?, @StringRes appName: Int) {
        context?.let {
            NotificationUtil.showNotification(
                it,
                "",
                it.appendAppName(appName),
                NotificationUtil.createHomePendingIntent(it),
                null,
                APP_UNINSTALL_OR_CLEAR_DATA_NOTIFICATION_ID
            )
        }
    }

    @SuppressLint("UnsafeBroadcastReceiverActionDetector")
    override fun onReceive(context: Context?, intent: Intent?) {
        intent ?: return
        if (intent.action != TARGET_ACTION) {
            return
        }
        // Missing extras read as 0, which matches neither SOURCE_TYPE_PMS nor either reason, so
        // such intents end without a notification.
        val source = intent.getIntExtra(SOURCE, 0)
        val reason = intent.getIntExtra(REASON, 0)
        OppoLog.d(TAG, "onReceive: source = $source, reason = $reason")
        if (source != SOURCE_TYPE_PMS) {
            return
        }
        when (reason) {
            REASON_TYPE_UNINSTALL -> showNotification(context, R.string.app_name_app_data_share_cannot_uninstall)
            REASON_TYPE_CLEAR -> showNotification(context, R.string.app_name_app_data_share_cannot_clear)
        }
    }
}
