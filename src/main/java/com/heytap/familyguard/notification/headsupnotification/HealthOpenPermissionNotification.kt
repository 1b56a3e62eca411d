/*
 * Asks the user to open a health permission. It sets a fixed title and a message naming the
 * sender. It also adds one open button, which launches NotificationManager's notification
 * activity.
 */
package com.heytap.familyguard.notification.headsupnotification

import android.app.PendingIntent
import android.content.Context
import com.heytap.familyguard.instruction.ProcessResult
import com.heytap.familyguard.instruction.net.response.Instruction
import com.heytap.familyguard.notification.R
import com.heytap.familyguard.notification.manager.NotificationManager

class HealthOpenPermissionNotification : BaseFamilyNotification() {
    init {
        mNotificationButtonList.add(object : FamilyNotificationButton(R.string.notification_content_button_open) {
            override fun getButtonPendingIntent(context: Context, instruction: Instruction, index: Int,
                                                requestCode: Int): PendingIntent =
                PendingIntent.getActivity(context, requestCode,
                        NotificationManager.getNotificationActivityIntent(instruction),
                        PendingIntent.FLAG_IMMUTABLE)
        })
    }

    override fun dealInstruction(instruction: Instruction): ProcessResult {
        mTitle = context.resources.getString(R.string.notification_health_open_permission)
        mMessage = context.resources.getString(R.string.notification_health_open_title,
                instruction.senderUsername)
        // Returns false with -1, unlike the sibling notifications in this package, which return
        // true.
        return ProcessResult(false, -1)
    }
}
