/*
 * Announces that an invitation was rejected, with a fixed title and a message naming the sender.
 * It adds no buttons and no content intent of its own, and it always returns true with 6.
 */
package com.heytap.familyguard.notification.headsupnotification

import com.heytap.familyguard.instruction.ProcessResult
import com.heytap.familyguard.instruction.net.response.Instruction
import com.heytap.familyguard.notification.R

class InviteFamilyRejectNotification : BaseFamilyNotification() {

    override fun dealInstruction(instruction: Instruction): ProcessResult {
        mTitle = context.resources.getString(R.string.notification_group_reject_title)
        mMessage = context.resources.getString(R.string.notification_group_reject_content,
                instruction.senderUsername)
        return ProcessResult(true, 6)
    }
}
