/*
 * Builds notification text for a refused data-share stop: a fixed share-data title and a message
 * naming the sender, the entity's child username and the changed share type. The text is all it
 * produces; nothing is stored or fetched.
 */
package com.heytap.familyguard.notification.headsupnotification

import com.heytap.familyguard.instruction.ProcessResult
import com.heytap.familyguard.instruction.net.response.Instruction
import com.heytap.familyguard.notification.R
import com.heytap.familyguard.notification.utils.NotificationGsonUtils
import com.heytap.familyguard.notification.utils.NotificationStringUtils

/**
 * Description 通知其他监护人：申请不分享数据被拒绝
 */
class DataShareStopGuardianRefuseOtherNotification : BaseFamilyNotification() {

    override fun dealInstruction(instruction: Instruction): ProcessResult {
        if (instruction.senderData != null) {
            mTitle = context.getResources()
                .getString(R.string.notification_share_data)
            instruction.senderData?.let {
                val entity = NotificationGsonUtils.formatInstructionShareDataStop(it)
                if (entity != null) {
                    // The message is set only when senderData parses. Otherwise the title is set,
                    // mMessage keeps its prior value, and the result is identical.
                    mMessage = context.getResources().getString(
                        R.string.notification_detail_data_share_request_stop_refuse_other_content_new,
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
