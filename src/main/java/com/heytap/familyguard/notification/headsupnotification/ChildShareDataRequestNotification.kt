/*
 * Builds the title and message for a notification about a request to share a child's data.
 * dealInstruction parses senderData into InstructionAnotherSubscribeForAnotherBean. With no child
 * avatar URL, getMessageString picks a message from the subscribeContent code and leaves the title
 * alone. Otherwise the text depends on whether this is the first share or a change to an existing
 * share. Every path returns ProcessResult(true, -1), even when senderData is missing or cannot be
 * parsed, and in those cases the title and message keep their previous values.
 */
package com.heytap.familyguard.notification.headsupnotification

import com.heytap.familyguard.common.extension.getResIdByOs
import com.heytap.familyguard.instruction.ProcessResult
import com.heytap.familyguard.instruction.net.response.Instruction
import com.heytap.familyguard.notification.R
import com.heytap.familyguard.notification.bean.InstructionAnotherSubscribeForAnotherBean
import com.heytap.familyguard.notification.utils.NotificationGsonUtils
import com.heytap.familyguard.notification.utils.NotificationStringUtils

class ChildShareDataRequestNotification : BaseFamilyNotification() {
    companion object {
        const val TAG = "ChildShareDataRequestNotification"
    }

    /**
     * Turns codes 1 to 7 into a string resource formatted with the sender name and childUsername.
     * For codes 2, 3, 6 and 7, getResIdByOs chooses between two resource variants. A null bean or
     * any other code gives an empty string. For example, code 4 always gives agree_7, while code 2
     * gives either agree_5 or agree_5_14.
     */
    private fun getMessageString(senderName: String, bean: InstructionAnotherSubscribeForAnotherBean?): String {
        var result = ""
        if (bean != null) {
            when (bean.subscribeContent) {
                1 -> {
                    result = context.resources.getString(
                            R.string.notification_content_apply_for_guardian_agree_1,
                            senderName, bean.childUsername
                        )
                }
                2 -> {
                    result = context.resources.getString(
                            getResIdByOs(
                                NotificationStringUtils.context,
                                R.string.notification_content_apply_for_guardian_agree_5,
                                R.string.notification_content_apply_for_guardian_agree_5_14
                            ), senderName, bean.childUsername
                        )
                }
                3 -> {
                    result = context.resources.getString(
                            getResIdByOs(
                                NotificationStringUtils.context,
                                R.string.notification_content_apply_for_guardian_agree_2,
                                R.string.notification_content_apply_for_guardian_agree_2_14
                            ), senderName, bean.childUsername
                        )
                }
                4 -> {
                    result = context.resources.getString(
                            R.string.notification_content_apply_for_guardian_agree_7,
                            senderName, bean.childUsername
                        )
                }
                5 -> {
                    result = context.resources.getString(
                            R.string.notification_content_apply_for_guardian_agree_4,
                            senderName, bean.childUsername
                        )
                }
                6 -> {
                    result = context.resources.getString(
                            getResIdByOs(
                                context,
                                R.string.notification_content_apply_for_guardian_agree_6,
                                R.string.notification_content_apply_for_guardian_agree_6_14
                            ), senderName, bean.childUsername
                        )
                }
                7 -> {
                    result = context.resources.getString(
                            getResIdByOs(
                                context,
                                R.string.notification_content_apply_for_guardian_agree_3,
                                R.string.notification_content_apply_for_guardian_agree_3_14
                            ), senderName, bean.childUsername
                        )
                }
            }
        }
        return result
    }

    override fun dealInstruction(instruction: Instruction): ProcessResult {
        // If there is no senderData, neither the title nor the message is set.
        if (instruction.senderData != null) {
            //申请共享
            val bean = NotificationGsonUtils.formatInstructionAnotherSubscribeForAnother(instruction.senderData ?: return ProcessResult(true, -1))
            if (bean != null) {
                // Without a child avatar URL, only the message is set, from the code table. If
                // senderUsername is null, the message is not set at all.
                if (bean.childAvatarUrl.isNullOrEmpty()) {
                    instruction.senderUsername?.let {
                        mMessage = getMessageString(it, bean)
                    }
                } else {
                    // A first share uses a fixed title and names both the child and the sender.
                    if (bean.firstShare) {
                        mTitle = context.resources.getString(R.string.notification_detail_data_share_request_title)
                        mMessage = context.resources.getString(
                            R.string.notification_data_share_request_content,
                            bean.childUsername, instruction.senderUsername
                        )
                    } else {
                        mTitle = context.resources.getString(R.string.notification_detail_data_share_request_share_title)
                        // XOR keeps only the bits that differ between the old and new
                        // subscriptions, meaning the items that were switched on or off. For
                        // example, old 3 (011) and new 6 (110) give 5 (101). That value, with the
                        // old and new fitness flags, is passed to getShareDataType to describe
                        // what changed.
                        val changedContent: Int = bean.oldSubscribeContent.xor(bean.subscribeContent)
                        mMessage = context.resources.getString(
                            R.string.notification_detail_data_share_request_share_content,
                            bean.childUsername, instruction.senderUsername,
                            NotificationStringUtils.getShareDataType(
                                changedContent,
                                bean.oldFitnessSubscribe, bean.fitnessSubscribe
                            )
                        )
                    }
                }
            }
        }
        // This class never reports a failure; the result is the same whether or not any text was
        // set.
        return ProcessResult(true, -1)
    }
}
