/*
 * Builds the heads-up notification shown when a request to exit the family is declined.
 * Construction adds one button, and dealInstruction fills the title and message from string
 * resources. Both the button and the notification body open the card detail activity that
 * NotificationManager builds for the same instruction.
 */
package com.heytap.familyguard.notification.headsupnotification

import android.app.PendingIntent
import android.content.Context
import android.os.SystemClock
import com.heytap.familyguard.instruction.ProcessResult
import com.heytap.familyguard.instruction.net.response.Instruction
import com.heytap.familyguard.notification.R
import com.heytap.familyguard.notification.manager.NotificationManager

class RequestExitManagerDeclinedNotification : BaseFamilyNotification() {
    init {
        mNotificationButtonList.add(object : FamilyNotificationButton(R.string.notification_detail_security_view) {
            override fun getButtonPendingIntent(context: Context, instruction: Instruction, index: Int, requestCode: Int): PendingIntent {

                // 跳转卡片详情界面
                val contenIntent = NotificationManager.getNotificationActivityIntent(instruction)
                return PendingIntent.getActivity(context, requestCode, contenIntent, PendingIntent.FLAG_IMMUTABLE)
            }

        })
    }

    override fun dealInstruction(instruction: Instruction): ProcessResult {
        // A null senderData skips the text but returns the same result as the full path, so the
        // title and message keep whatever they held before.
        if (instruction.senderData == null) {
            return ProcessResult(true, 6)
        }

        mTitle = context.resources.getString(com.heytap.familyguard.common.R.string.notification_exit_family_title)
        mMessage = context.resources.getString(R.string.notification_detail_exit_group_refuse)

        return ProcessResult(true, 6)
    }

    override fun getContentIntent(instruction: Instruction): PendingIntent {
        val contentIntent = NotificationManager.getNotificationActivityIntent(instruction)
        // The request code is the uptime in milliseconds cut to its low 32 bits, so it changes
        // from call to call. For example, 3,000,000,000 ms wraps to a negative Int, which is still
        // a valid code.
        return PendingIntent.getActivity(context, SystemClock.uptimeMillis().toInt(), contentIntent, PendingIntent.FLAG_IMMUTABLE)
    }

}
