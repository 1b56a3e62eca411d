/*
 * Builds a heads-up notification for a member entering a fence. The title names the sender, the
 * message embeds the entry time parsed from the sender data, and one button opens the notification
 * activity for the instruction.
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

class EnterFenceNotification : BaseFamilyNotification() {

    override fun dealInstruction(instruction: Instruction): ProcessResult {
        mTitle = context.resources.getString(R.string.card_fence_guard_new, instruction.senderUsername)
        // Missing sender data becomes an empty string so the parser always gets a non-null value.
        // If parsing yields null, null is passed as the time format argument.
        val data = instruction.senderData ?: ""
        mMessage = NotificationStringUtils.context.getString(R.string.noti_fence_guard_info_new,
                NotificationGsonUtils.formatInstructionEnterFenceBean(data)?.let {
                    NotificationStringUtils.getTimeFormatString(it.enterTime)
                })
        // Returns false with status 6, unlike the delete and dissolve handlers, which return true.
        return ProcessResult(false, 6)
    }

    init {
        mNotificationButtonList.add(object : FamilyNotificationButton(R.string.notification_detail_security_view) {
            override fun getButtonPendingIntent(context: Context, instruction: Instruction, drawableRes: Int, requestCode: Int): PendingIntent {
                // Without FLAG_UPDATE_CURRENT, an existing matching PendingIntent keeps its
                // original extras.
                return PendingIntent.getActivity(context, requestCode, NotificationManager.getNotificationActivityIntent(instruction),
                        PendingIntent.FLAG_IMMUTABLE)
            }
        })
    }

}
