/*
 * Fills in a heads-up notification from an instruction. The title is fixed. The message takes one
 * of two templates, chosen by the parsed uninstallApp flag, and both insert the sender name and
 * the family app name. Tapping the notification opens the member detail activity for the
 * instruction.
 */
package com.heytap.familyguard.notification.headsupnotification

import android.app.PendingIntent
import android.os.SystemClock
import com.heytap.familyguard.common.extension.getFamilyAppName
import com.heytap.familyguard.instruction.ProcessResult
import com.heytap.familyguard.instruction.net.response.Instruction
import com.heytap.familyguard.notification.R
import com.heytap.familyguard.notification.manager.NotificationManager
import com.heytap.familyguard.notification.utils.NotificationGsonUtils

class ObserveErrorNotification : BaseFamilyNotification {
    constructor()

    override fun dealInstruction(instruction: Instruction): ProcessResult {
        // The title is set before the data checks, so it appears even when sender data is missing
        // or fails to parse; mMessage then stays unset.
        mTitle = context.resources.getString(R.string.notification_share_data)
        val dataJson = instruction.senderData
        if (dataJson != null) {
            val response = NotificationGsonUtils.formatInstructionObserveError(dataJson)
            if (response != null) {
                if (response.uninstallApp) {
                    mMessage = context.getString(R.string.app_name_noti_headsup_unintsall_detail, instruction.senderUsername, context.getFamilyAppName())
                } else {
                    mMessage = context.getString(R.string.app_name_noti_headsup_exit_account_detail, instruction.senderUsername, context.getFamilyAppName())
                }
            }
        }
        return ProcessResult(true, 6)
    }

    override fun getContentIntent(instruction: Instruction): PendingIntent {
        // The request code comes from uptime cut to Int, so calls made at different moments get
        // different codes.
        return PendingIntent.getActivity(context, SystemClock.uptimeMillis().toInt(),
                NotificationManager.getMemberDetailActivityIntent(instruction)
                , PendingIntent.FLAG_IMMUTABLE)
    }
}
