/*
 * Builds notification text for a data-share stop instruction: a fixed share-data title and a
 * message naming the sender, the entity's child username and the changed share type. It writes no
 * stored state and starts no background work.
 */
package com.heytap.familyguard.notification.headsupnotification

import com.heytap.familyguard.instruction.ProcessResult
import com.heytap.familyguard.instruction.net.response.Instruction
import com.heytap.familyguard.notification.R
import com.heytap.familyguard.notification.utils.NotificationGsonUtils
import com.heytap.familyguard.notification.utils.NotificationStringUtils

class DataShareStopGuardianAgreeOtherNotification : BaseFamilyNotification() {

    override fun dealInstruction(instruction: Instruction): ProcessResult {
        if (instruction.senderData != null) {
            mTitle = context.getResources()
                .getString(R.string.notification_share_data)
            instruction.senderData?.let {
                val entity = NotificationGsonUtils.formatInstructionShareDataStop(it)
                if (entity != null) {
                    // The message needs both senderData and a successful parse. Otherwise mMessage
                    // keeps its prior value while the title is still set, and the returned result
                    // does not change.
                    mMessage = context.getResources().getString(
                        R.string.notification_detail_data_share_request_stop_agree_other_content_new,
                        instruction.senderUsername,
                        entity.getChildUsername(),
                        NotificationStringUtils.getShareDataType(entity.getChangedContent())
                    )
                }
            }
        }
        return ProcessResult(true, 6)
    }
}
