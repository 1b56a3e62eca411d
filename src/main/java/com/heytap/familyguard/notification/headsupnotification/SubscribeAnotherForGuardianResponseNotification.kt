/*
 * Builds the notification telling a guardian that the person asked has agreed or refused. The
 * instruction's type picks the message. The first button keeps its base behaviour; the second
 * reports status 6 for the instruction and then opens the card detail activity. dealOperation
 * cancels the notification no matter which operation arrives.
 */
package com.heytap.familyguard.notification.headsupnotification

import android.app.PendingIntent
import android.content.Context
import com.heytap.familyguard.common.R
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.instruction.InstructionManager
import com.heytap.familyguard.instruction.ProcessResult
import com.heytap.familyguard.instruction.net.response.Instruction
import com.heytap.familyguard.notification.manager.NotificationManager

/**
 * 回复监护申请：监护对象同意或拒绝
 */
open class SubscribeAnotherForGuardianResponseNotification : BaseFamilyNotification() {

    init {
        // This button overrides nothing, so its action comes entirely from
        // FamilyNotificationButton.
        mNotificationButtonList.add(object : FamilyNotificationButton(R.string.common_tip_get_it) {
        })
        mNotificationButtonList.add(object : FamilyNotificationButton(com.heytap.familyguard.notification.R.string.notification_detail_security_view) {
            override fun getButtonPendingIntent(context: Context, instruction: Instruction, index: Int, requestCode: Int): PendingIntent {
                OppoLog.d("ReminderMessageNotification", "instruction:${instruction.instructionId}")
                // The report happens inside this call, that is, whenever the PendingIntent is
                // created, before any tap on the button.
                InstructionManager.reportInstructionStatus(instruction.instructionId, 6)

                // 跳转卡片详情界面
                val contenIntent = NotificationManager.getNotificationActivityIntent(instruction)
                return PendingIntent.getActivity(context, requestCode, contenIntent, PendingIntent.FLAG_IMMUTABLE)
            }
        })
    }

    private fun getMessageString(instruction: Instruction): String {
        // Type 161205 gives the agree text and 161206 the refuse text; any other type yields an
        // empty message.
        return when (instruction.type) {
            161205 ->
                context.resources.getString(com.heytap.familyguard.notification.R.string.notification_title_reply_for_guardian_agree,
                    instruction.senderUsername)
            161206 ->
                context.resources.getString(com.heytap.familyguard.notification.R.string.notification_title_reply_for_guardian_refuse,
                    instruction.senderUsername)
            else -> ""
        }
    }

    override fun dealInstruction(instruction: Instruction): ProcessResult {
        // A null senderUsername leaves mMessage unchanged, yet the returned result is the same
        // either way.
        if (instruction.senderUsername != null) {
            mMessage = getMessageString(instruction)
        }
        return ProcessResult(true, 6)
    }

    override fun dealOperation(operation: Int, instruction: Instruction) {
        // The operation code is ignored; every operation only cancels this instruction's
        // notification.
        cancelNotification(instruction)
    }
}
