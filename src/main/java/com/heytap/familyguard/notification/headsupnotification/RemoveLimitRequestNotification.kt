/*
 * Turns a request from the sender into a heads-up notification with refuse and agree buttons, then
 * reports the user's choice. dealInstruction parses the sender data and picks title and message by
 * the unfreezeType string. dealOperation maps the operation to a status code, reports it for the
 * instruction on a background coroutine and cancels the notification.
 */
package com.heytap.familyguard.notification.headsupnotification

import com.heytap.familyguard.common.extension.getFamilyAppName
import com.heytap.familyguard.instruction.InstructionManager
import com.heytap.familyguard.instruction.ProcessResult
import com.heytap.familyguard.instruction.net.response.Instruction
import com.heytap.familyguard.notification.R
import com.heytap.familyguard.notification.net.repository.NotificationRepository
import com.heytap.familyguard.notification.utils.NotificationGsonUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.heytap.familyguard.common.R as CommonR

class RemoveLimitRequestNotification : BaseFamilyNotification() {

    private val notificationRepository = NotificationRepository.instance
    init {
        // Neither button overrides anything, so their behaviour comes from
        // FamilyNotificationButton.
        mNotificationButtonList.add(object : FamilyNotificationButton(R.string.notification_refuse){})
        mNotificationButtonList.add(object : FamilyNotificationButton(R.string.notification_agree){})
    }

    override fun dealInstruction(instruction: Instruction): ProcessResult {
        val message = instruction.senderData
        if (message != null) {
            val response = NotificationGsonUtils.formatInstructionRemoveLimitRequestData(message)
            if (response != null) {
                // Matching is exact and case-sensitive; a null or unlisted unfreezeType matches no
                // branch and leaves title and message unset.
                when (response.unfreezeType) {
                    "UNINSTALL" -> {
                        // Only this title also inserts the family app name after the sender name.
                        mTitle = context.resources.getString(R.string.app_name_notification_apply_uninstall_app_title, instruction.senderUsername, context.getFamilyAppName())
                        mMessage = context.resources.getString(R.string.notification_apply_uninstall_app_message)
                    }
                    "WITHDRAW_PIP_AUTH" -> {
                        mTitle = context.resources.getString(R.string.notification_apply_withdraw_title, instruction.senderUsername)
                        mMessage = context.resources.getString(R.string.notification_apply_withdraw_message)
                    }
                    "SYSTEM_RESET" -> {
                        mTitle = context.resources.getString(CommonR.string.notification_apply_reset_system_title, instruction.senderUsername)
                        mMessage = context.resources.getString(CommonR.string.notification_apply_reset_system_content)
                    }
                    "SYSTEM_ACCOUNT_LOGOUT" -> {
                        mTitle = context.resources.getString(R.string.notification_apply_account_logout_title, instruction.senderUsername)
                        mMessage = context.resources.getString(R.string.notification_apply_account_logout_message)
                    }
                }
            }
        }
        // The same result is returned whether or not a branch set the title.
        return ProcessResult(true, -1)
    }

    override fun dealOperation(operation: Int, instruction: Instruction) {
        // For example, operation 0 reports status 5, while 1, -1 or any other value reports 6.
        val status = if (operation == 0) 5 else 6
        // The report runs in GlobalScope on Dispatchers.IO. cancelNotification below
        // does not wait for it, and the report is not cancelled along with the notification.
        GlobalScope.launch(Dispatchers.IO) {
            InstructionManager.reportInstructionStatus(instruction.instructionId, status)
        }
        cancelNotification(instruction)
    }

    companion object {
        const val TAG = "UnfreezeRequestNotification"
    }
}
