/*
 * Handles notification broadcasts: each non-null intent's action is logged, and only the
 * notification-click action is passed to NotificationManager.onReceiverButtonReceiver. That call
 * runs in a GlobalScope coroutine on the IO dispatcher, so onReceive returns at once and the work
 * is not tied to the receiver's lifetime.
 */
package com.heytap.familyguard.notification.receiver

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.notification.manager.NotificationManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * @desc 消息相关的广播
 */
class NotificationInstructionReceiver : BroadcastReceiver() {

    companion object {
        const val TAG = "NotificationInstructionReceiver"
    }

    @SuppressLint("UnsafeBroadcastReceiverActionDetector")
    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent carries no action, so it is dropped before logging.
        if (intent == null) {
            return
        }
        OppoLog.d(TAG, "onReceive ${intent.action}")
        if (intent.action == "oplus.familyguard.action.NOTIFICATION_CLICK") {
            GlobalScope.launch(Dispatchers.IO) {
                NotificationManager.onReceiverButtonReceiver(intent)
            }
        }

    }
}
