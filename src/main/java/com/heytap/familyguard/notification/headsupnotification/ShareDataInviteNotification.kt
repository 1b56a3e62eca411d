/*
 * Builds the heads-up notification that invites the user to share data. On devices for which
 * BrandUtils.checkIsOplusDevice returns true, both an added button and the notification body open
 * the share-data activity for the instruction. On other devices no button is added and the body
 * falls back to the base content intent. The brand check runs once in init and again on each
 * getContentIntent call.
 */
package com.heytap.familyguard.notification.headsupnotification

import android.app.PendingIntent
import android.content.Context
import android.os.SystemClock
import com.heytap.familyguard.common.utils.BrandUtils
import com.heytap.familyguard.instruction.ProcessResult
import com.heytap.familyguard.instruction.net.response.Instruction
import com.heytap.familyguard.notification.R
import com.heytap.familyguard.notification.manager.NotificationManager

/**
 * 数据共享邀请通知
 */
class ShareDataInviteNotification : BaseFamilyNotification() {

    init {
        // The button list is filled only once, when the object is built, so the brand at
        // construction decides whether the button exists.
        if (BrandUtils.checkIsOplusDevice(BrandUtils.getCurrentBrand())) {
            mNotificationButtonList.add(object : FamilyNotificationButton(R.string.notification_data_share_invite_button) {
                override fun getButtonPendingIntent(context: Context, instruction: Instruction, index: Int, requestCode: Int): PendingIntent {
                    // 数据共享界面
                    val contentIntent = NotificationManager.getShareDataActivityIntent(instruction)
                    return PendingIntent.getActivity(context, requestCode, contentIntent, PendingIntent.FLAG_IMMUTABLE)
                }
            }
            )
        }
    }
    override fun dealInstruction(instruction: Instruction): ProcessResult {
        // Without senderData the title and message are left unset; when it is present, its
        // contents are not read, only the sender's username.
        if (instruction.senderData != null) {
            mTitle = context.getString(R.string.notification_data_share_invite_title)
            mMessage = context.getString(R.string.notification_data_share_invite_content, instruction.senderUsername)
        }
        return ProcessResult(true, -1)
    }

    override fun getContentIntent(instruction: Instruction): PendingIntent {
        if (BrandUtils.checkIsOplusDevice(BrandUtils.getCurrentBrand())) {
            val contentIntent = NotificationManager.getShareDataActivityIntent(instruction)
            // Same uptime-based request code as elsewhere, so successive calls rarely share a
            // code.
            return PendingIntent.getActivity(context, SystemClock.uptimeMillis().toInt(), contentIntent, PendingIntent.FLAG_IMMUTABLE)
        }
        return super.getContentIntent(instruction)
    }

    companion object {
        const val TAG = "ShareDataInviteNotification"
    }
}
