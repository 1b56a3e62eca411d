/*
 * Fills a data-share invite title and an update-app message naming the sender whenever the
 * instruction has senderData, without parsing that data.
 */
package com.heytap.familyguard.notification.headsupnotification

import com.heytap.familyguard.instruction.ProcessResult
import com.heytap.familyguard.instruction.net.response.Instruction
import com.heytap.familyguard.notification.R

import androidx.annotation.Keep

@Keep
class AppUpdateNotification : BaseFamilyNotification() {
    @Keep
    companion object {
        const val TAG = "AppUpdateNotification"
    }

    override fun dealInstruction(instruction: Instruction): ProcessResult {
        if (instruction.senderData != null) {
            mTitle = context.getString(R.string.notification_data_share_invite_title)
            mMessage = context.getString(
                R.string.notification_data_share_update_app,
                instruction.senderUsername
            )
        }
        // Returns success with type 6 even when senderData is null and no text was set.
        return ProcessResult(true, 6)
    }
}
