/*
 * Dismisses a posted notification when a broadcast carries its id in the notify_id extra; a null
 * intent, a missing extra or an id of 0 does nothing.
 */
package com.coloros.timemanagement.receiver

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.coloros.timemanagement.util.NotificationUtil
import com.heytap.familyguard.common.log.OppoLog

class CancelNotificationReceiver : BroadcastReceiver() {
    @SuppressLint("UnsafeBroadcastReceiverActionDetector")
    override fun onReceive(context: Context?, intent: Intent?) {
        OppoLog.d("CancelNotificationReceiver", "$context onReceive() ${intent?.getIntExtra(NOTIFY_ID_KEY, 0)}")
        intent?.let {
            val notifyId = it.getIntExtra(NOTIFY_ID_KEY, 0)
            // A missing extra also reads as 0 here, so 0 means no id, and a notification posted
            // with id 0 cannot be cancelled this way.
            if (notifyId != 0) {
                NotificationUtil.cancelNotification(context, notifyId);
            }
        }
    }

    companion object {
        const val NOTIFY_ID_KEY = "notify_id"
    }
}
