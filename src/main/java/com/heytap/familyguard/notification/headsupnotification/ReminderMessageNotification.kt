/*
 * Shows the free-text content carried in an instruction's sender data as a heads-up notification
 * with two buttons. The first button overrides nothing. The second reports status 6 for the
 * instruction and returns a pending intent to the notification activity. dealOperation cancels the
 * notification whatever operation it receives.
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
import com.heytap.familyguard.notification.utils.NotificationGsonUtils
import com.heytap.familyguard.common.R as CommonR

class ReminderMessageNotification : BaseFamilyNotification() {

    init {
        // With no overrides, this button's behaviour comes entirely from FamilyNotificationButton.
        mNotificationButtonList.add(object : FamilyNotificationButton(CommonR.string.common_tip_get_it){})
        mNotificationButtonList.add(object : FamilyNotificationButton(R.string.notification_detail_security_view){
            override fun getButtonPendingIntent(context: Context, instruction: Instruction, index: Int, requestCode: Int): PendingIntent {
                OppoLog.d(TAG, "instruction:${instruction.instructionId}")
                // The status report runs inside getButtonPendingIntent, so it happens whenever
                // this method is called, not on a tap.
                InstructionManager.reportInstructionStatus(instruction.instructionId, 6)
                val intent = NotificationManager.getNotificationActivityIntent(instruction)
                //跳转至详情页
                return PendingIntent.getActivity(context, requestCode,
                    intent,
                    PendingIntent.FLAG_IMMUTABLE
                )
            }
        })
    }

    override fun dealInstruction(instruction: Instruction): ProcessResult {
        val dataJson = instruction.senderData
        if (dataJson != null) {
            val message = NotificationGsonUtils.formatInstructionMessage(dataJson)
            if (message != null) {
                val content = message.content
                // Title and message are set together, so a missing or unparsable message, or null
                // content, leaves both unset.
                if (content != null) {
                    mTitle = context.resources.getString(CommonR.string.notification_message_title)
                    mMessage = content
                }
            }
        }
        return ProcessResult(true, 6)
    }

    /**
     * The operation value is ignored; every operation just cancels.
     */
    override fun dealOperation(operation: Int, instruction: Instruction) {
        cancelNotification(instruction)
    }

    companion object {
        const val TAG = "ReminderMessageNotification"
    }
}
