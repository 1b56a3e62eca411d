/*
 * Builds the heads-up title and message shown to another guardian when a guardian agrees to a
 * data-share request. The message names the agreeing sender and the child, plus the changed share
 * types when this is not a first share.
 */
package com.heytap.familyguard.notification.headsupnotification

import com.heytap.familyguard.instruction.ProcessResult
import com.heytap.familyguard.instruction.net.response.Instruction
import com.heytap.familyguard.notification.R
import com.heytap.familyguard.notification.bean.InstructionAnotherSubscribeForAnotherBean
import com.heytap.familyguard.notification.utils.NotificationGsonUtils
import com.heytap.familyguard.notification.utils.NotificationStringUtils

/**
 * 监护人B端接收：监护人同意组内其他监护人提权请求
 */
class DataShareGuardianAgreeOtherNotification: BaseFamilyNotification() {

    /**
     * Without senderData, or when the bean fails to parse, mTitle and mMessage are left as they
     * were; the same result is returned either way.
     */
    override fun dealInstruction(instruction: Instruction): ProcessResult {
        instruction.senderData?.let {
            mTitle = context.resources.getString(R.string.notification_share_data)

            instruction.senderData?.let { data ->
                val instructionAnotherSubscribeForAnother: InstructionAnotherSubscribeForAnotherBean? = NotificationGsonUtils.formatInstructionAnotherSubscribeForAnother(data)
                instructionAnotherSubscribeForAnother?.also {

                    // A first share names only the sender and child; otherwise the changed share
                    // types are appended.
                    val message = if (it.firstShare) {
                        context.resources.getString(R.string.notification_data_share_guardian_agree_other_content,
                                instruction.senderUsername, it.childUsername)
                    } else {
                        // XOR of the new and old masks keeps only the bits that changed, e.g. 6
                        // xor 2 gives 4.
                        val subscribeContent = it.subscribeContent xor it.oldSubscribeContent
                        val fitnessSubscribe = it.oldFitnessSubscribe
                        val fitnessSubscribeChanged = it.fitnessSubscribe
                        val subscribeName = NotificationStringUtils.getShareDataType(subscribeContent, fitnessSubscribe, fitnessSubscribeChanged)
                        context.resources.getString(R.string.notification_detail_data_share_request_share_agree_other_content,
                                instruction.senderUsername, it.childUsername, subscribeName)
                    }

                    mMessage = message
                }
            }


        }
        // Returned whether or not the message was built.
        return ProcessResult(true, 6)
    }


}
