/*
 * Shows a heads-up notification for an incoming message instruction. dealInstruction sets the
 * title and a singular plural message naming the sender. The single button reports the instruction
 * status and opens the activity NotificationManager picks for the instruction.
 */
package com.heytap.familyguard.notification.headsupnotification

import android.app.PendingIntent
import android.content.Context

import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.instruction.InstructionManager
import com.heytap.familyguard.instruction.ProcessResult
import com.heytap.familyguard.instruction.net.response.Instruction
import com.heytap.familyguard.notification.R
import com.heytap.familyguard.notification.manager.NotificationManager
import com.heytap.familyguard.notification.net.repository.NotificationRepository

class MessageNotification : BaseFamilyNotification() {
    private val notificationRepository = NotificationRepository.instance

    companion object {
        const val TAG = "MessageNotification"
    }

    override fun dealInstruction(instruction: Instruction): ProcessResult {
        // Without sender data, the title and message are not assigned here, yet the same result is
        // returned.
        if (instruction.senderData != null) {
            mTitle = context.resources.getString(com.heytap.familyguard.common.R.string.notification_message_title)
            // Quantity 1 selects the singular form, and 1 is also passed as the second format
            // argument after the sender name.
            mMessage = context.resources.getQuantityString(R.plurals.notification_message_send_mms_title_new, 1,instruction.senderUsername, 1)
        }

        return ProcessResult(true, 6)
    }

    init {
        mNotificationButtonList.add(object : FamilyNotificationButton(R.string.notification_detail_security_view) {
            override fun getButtonPendingIntent(context: Context, instruction: Instruction, buttonIndex: Int, requestCode: Int): PendingIntent {
                OppoLog.d(TAG, "getButtonPendingIntent instruction:${instruction.instructionId}")
                // The status is reported when this PendingIntent is built, not when the user taps
                // the button.
                InstructionManager.reportInstructionStatus(instruction.instructionId,6)
                return PendingIntent.getActivity(context, requestCode,
                    NotificationManager.getNotificationActivityIntent(instruction), PendingIntent.FLAG_IMMUTABLE)
            }
        })
    }
}
