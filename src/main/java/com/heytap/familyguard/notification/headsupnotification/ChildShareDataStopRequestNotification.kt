/*
 * Builds the title and message for a notification that a member wants to stop sharing data.
 * senderData is parsed into InstructionShareDataStopBean, and the message names the sender, the
 * member, and the data types taken from changedContent. Every path returns ProcessResult(true,
 * -1).
 */
package com.heytap.familyguard.notification.headsupnotification

import com.heytap.familyguard.instruction.ProcessResult
import com.heytap.familyguard.instruction.net.response.Instruction
import com.heytap.familyguard.notification.R
import com.heytap.familyguard.notification.bean.InstructionShareDataStopBean
import com.heytap.familyguard.notification.utils.NotificationGsonUtils
import com.heytap.familyguard.notification.utils.NotificationStringUtils

class ChildShareDataStopRequestNotification : BaseFamilyNotification() {
    companion object {
        const val TAG = "ChildShareDataStopRequestNotification"
    }

    override fun dealInstruction(instruction: Instruction): ProcessResult {
        if (instruction.senderData != null) {
            // The title is set before parsing, so if the bean is null the notification gets the
            // stop title while the message keeps its previous value.
            mTitle = context.resources.getString(R.string.notification_detail_data_share_request_stop_title)
            // The elvis return covers senderData reading as null here and gives the same result as
            // the normal end of the method.
            val bean: InstructionShareDataStopBean? = NotificationGsonUtils.formatInstructionShareDataStop(instruction.senderData ?: return ProcessResult(true, -1))
            if (bean != null) {
                mMessage = context.resources.getString(R.string.notification_detail_data_share_request_stop_content_new,
                        instruction.senderUsername, bean.memberUsername,
                        NotificationStringUtils.getShareDataType(bean.changedContent))
            }
        }
        return ProcessResult(true, -1)
    }
}
