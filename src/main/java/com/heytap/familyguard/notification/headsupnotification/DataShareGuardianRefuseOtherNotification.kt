/*
 * Fills the title and message of a notification about a guardian refusing a share that concerns a
 * child, using sender data parsed into InstructionAnotherSubscribeForAnotherBean. The message
 * names the sender and the child. When the share is not a first share, it also names the data
 * types whose subscription bits differ between the old and new masks.
 */
package com.heytap.familyguard.notification.headsupnotification

import com.heytap.familyguard.instruction.ProcessResult
import com.heytap.familyguard.instruction.net.response.Instruction
import com.heytap.familyguard.notification.R
import com.heytap.familyguard.notification.bean.InstructionAnotherSubscribeForAnotherBean
import com.heytap.familyguard.notification.utils.NotificationGsonUtils
import com.heytap.familyguard.notification.utils.NotificationStringUtils

class DataShareGuardianRefuseOtherNotification : BaseFamilyNotification() {
    override fun dealInstruction(instruction: Instruction): ProcessResult {
        // Without sender data the title and message stay as they were; a failed parse leaves only
        // the message unset.
        if (instruction.getSenderData() != null) {
            mTitle = context.resources.getString(R.string.notification_share_data)
            val instructionBean: InstructionAnotherSubscribeForAnotherBean? =
                instruction.getSenderData()?.let {
                    NotificationGsonUtils
                        .formatInstructionAnotherSubscribeForAnother(it)
                }
            if (instructionBean != null) {
                // A first share gets the shorter text without data types; otherwise the extra
                // format argument is built from the changed bits, for example old 5 and new 7 give
                // 2.
                mMessage = if (instructionBean.firstShare) {
                    context.resources.getString(
                        R.string.notification_data_share_guardian_refuse_other_content,
                        instruction.senderUsername,
                        instructionBean.childUsername
                    )
                } else {
                    context.resources.getString(
                        R.string.notification_detail_data_share_request_share_refuse_other_content,
                        instruction.senderUsername,
                        instructionBean.childUsername,
                        NotificationStringUtils.getShareDataType(
                            instructionBean.subscribeContent xor
                                    instructionBean.oldSubscribeContent,
                            instructionBean.oldFitnessSubscribe,
                            instructionBean.fitnessSubscribe
                        )
                    )
                }
            }
        }
        return ProcessResult(true, 6)
    }
}
