/*
 * Handles a delete-message instruction without showing any notification: when sender data is
 * present it parses the message id from it and logs, then reports the instruction as handled with
 * status 6.
 */
package com.heytap.familyguard.notification.headsupnotification

import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.instruction.ProcessResult
import com.heytap.familyguard.instruction.net.response.Instruction
import com.heytap.familyguard.notification.utils.NotificationGsonUtils

class DeleteMessageNotification : BaseFamilyNotification() {

    /**
     * Overridden to false, and this class never sets it true.
     */
    override var showUI = false

    override fun dealInstruction(instruction: Instruction): ProcessResult {
        instruction.senderData?.run {
            NotificationGsonUtils.formatInstructionMessageId(this)
            OppoLog.d(TAG, "DeleteMessageNotification message")
        }
        return ProcessResult(true, 6)
    }

    companion object {
        const val TAG = "DeleteMessageNotification"
    }

}
