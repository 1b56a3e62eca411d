/*
 * Builds the heads-up notification for a leave-fence instruction. dealInstruction fills the
 * inherited title and message from the sender name and the parsed sender data. The init block
 * registers one button that opens the activity NotificationManager picks for that instruction.
 */
package com.heytap.familyguard.notification.headsupnotification

import android.app.PendingIntent
import android.content.Context

import com.heytap.familyguard.instruction.ProcessResult
import com.heytap.familyguard.instruction.net.response.Instruction
import com.heytap.familyguard.notification.R
import com.heytap.familyguard.notification.manager.NotificationManager
import com.heytap.familyguard.notification.utils.NotificationGsonUtils
import com.heytap.familyguard.notification.utils.NotificationStringUtils

class LeaveFenceNotification : BaseFamilyNotification() {
    override fun dealInstruction(instruction: Instruction): ProcessResult {
        mTitle = context.resources.getString(R.string.card_fence_not_guard_new, instruction.senderUsername)
        // A null senderData is parsed as an empty string. If parsing yields null, or leaveTime is
        // null, null is passed as the format argument in place of a formatted time.
        mMessage = NotificationStringUtils.context.getString(
            R.string.noti_fence_not_guard_info_new, NotificationGsonUtils.formatInstructionLeaveFenceBean(
                instruction.senderData ?: "")?.leaveTime?.let {
                NotificationStringUtils.getTimeFormatString(it)
            })

        return ProcessResult(false, 6)
    }

    init {
        mNotificationButtonList.add(object : FamilyNotificationButton(R.string.notification_detail_security_view) {
            override fun getButtonPendingIntent(
                context: Context,
                instruction: Instruction,
                buttonIndex: Int,
                requestCode: Int
            ): PendingIntent {
                // The caller-supplied requestCode keeps this button's PendingIntent separate from
                // others built for the same activity intent.
                return PendingIntent.getActivity(
                    context,
                    requestCode,
                    NotificationManager.getNotificationActivityIntent(instruction),
                    PendingIntent.FLAG_IMMUTABLE)
            }
        })
    }
}
