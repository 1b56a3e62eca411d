/*
 * Builds the title and message of a notification about a guardian refusing a data share, using the
 * instruction's sender data parsed into InstructionMemberBean. dealInstruction fills mTitle and
 * mMessage inherited from BaseFamilyNotification and returns the same ProcessResult whatever the
 * input.
 */
package com.heytap.familyguard.notification.headsupnotification

import com.heytap.familyguard.instruction.ProcessResult
import com.heytap.familyguard.instruction.net.response.Instruction
import com.heytap.familyguard.notification.R
import com.heytap.familyguard.notification.bean.InstructionMemberBean
import com.heytap.familyguard.notification.utils.NotificationGsonUtils
import com.heytap.familyguard.notification.utils.NotificationStringUtils

class DataShareGuardianRefuseChildNotification : BaseFamilyNotification() {
    override fun dealInstruction(instruction: Instruction): ProcessResult {
        // With no sender data neither title nor message is set; if the data is present but parsing
        // yields null, only the title is set.
        if (instruction.getSenderData() != null) {
            mTitle = context.resources.getString(R.string.notification_data_share_guardian_refuse_title)
            val instructionMember: InstructionMemberBean? =
                instruction.getSenderData()?.let { NotificationGsonUtils.formatInstructionMember(it) }
            if (instructionMember != null) {
                mMessage = if (instructionMember.firstShare) {//首次分享
                    context.resources.getString(
                        R.string.notification_data_share_guardian_refuse_content,
                        instruction.senderUsername,
                        instructionMember.memberUsername
                    )
                } else {//未首次分享
                    context.resources.getString(
                        R.string.notification_detail_data_share_request_share_refuse_content,
                        instructionMember.memberUsername,
                        NotificationStringUtils.getShareDataType(
                            instructionMember.subscribeContent xor
                                    instructionMember.oldSubscribeContent,
                            instructionMember.oldFitnessSubscribe,
                            instructionMember.fitnessSubscribe
                        )
                    )
                }
            }
        }
        return ProcessResult(true, 6)
    }
}
