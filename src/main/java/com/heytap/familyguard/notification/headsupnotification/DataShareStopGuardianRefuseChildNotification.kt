/*
 * Builds notification text for a data-share stop instruction: a guardian-refuse title and a
 * message naming the sender and the changed share type. Nothing is stored and no coroutine is
 * launched.
 */
package com.heytap.familyguard.notification.headsupnotification

import com.heytap.familyguard.instruction.ProcessResult
import com.heytap.familyguard.instruction.net.response.Instruction
import com.heytap.familyguard.notification.R
import com.heytap.familyguard.notification.utils.NotificationGsonUtils
import com.heytap.familyguard.notification.utils.NotificationStringUtils

class DataShareStopGuardianRefuseChildNotification : BaseFamilyNotification() {

    override fun dealInstruction(instruction: Instruction): ProcessResult {
        if (instruction.senderData != null) {
            mTitle = context.getResources()
                .getString(R.string.notification_data_share_guardian_refuse_title)
            instruction.senderData?.let {
                val entity = NotificationGsonUtils.formatInstructionShareDataStop(it)
                if (entity != null) {
                    // The message is set only if parsing succeeds. On a null entity the title
                    // remains set, mMessage is untouched, and the same ProcessResult is still
                    // returned.
                    mMessage = context.getResources().getString(
                        R.string.notification_detail_data_share_request_stop_refuse_content_new,
                        instruction.senderUsername,
                        NotificationStringUtils.getShareDataType(entity.getChangedContent())
                    )
                }
            }
        }
        return ProcessResult(true, 6)
    }

}
