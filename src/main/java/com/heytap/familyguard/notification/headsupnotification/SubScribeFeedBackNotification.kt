/*
 * Builds the notification that tells the requester whether a permission request was agreed or
 * refused. dealInstruction parses senderData into an InstructionSubscribeFeedback, sets a fixed
 * title and picks the message from its status. One button opens the card detail activity.
 */
package com.heytap.familyguard.notification.headsupnotification

import android.app.PendingIntent
import android.content.Context
import com.heytap.familyguard.instruction.ProcessResult
import com.heytap.familyguard.instruction.net.response.Instruction
import com.heytap.familyguard.notification.R
import com.heytap.familyguard.notification.bean.InstructionSubscribeFeedback
import com.heytap.familyguard.notification.manager.NotificationManager
import com.heytap.familyguard.notification.utils.NotificationGsonUtils

/**
 * 权限申请结果反馈通知
 */
class SubScribeFeedBackNotification : BaseFamilyNotification() {
    init {
        mNotificationButtonList.add(object : FamilyNotificationButton(R.string.notification_detail_security_view) {
            override fun getButtonPendingIntent(context: Context, instruction: Instruction, index: Int, requestCode: Int): PendingIntent {
                // 跳转卡片详情界面
                val contenIntent = NotificationManager.getNotificationActivityIntent(instruction)
                return PendingIntent.getActivity(context, requestCode, contenIntent, PendingIntent.FLAG_IMMUTABLE)
            }
        })
    }
    private fun getTitleString(feedBack: InstructionSubscribeFeedback): String {
        // Only status 1 counts as agreed; every other value, including 0 or an unknown code, gives
        // the refused text. Both strings name clientUserName from the payload.
        return if (feedBack.status == 1) {
            context.resources.getString(R.string.notification_detail_permission_agreed, feedBack.clientUserName)
        } else {
            context.resources.getString(R.string.notification_detail_permission_refused, feedBack.clientUserName)
        }
    }

    override fun dealInstruction(instruction: Instruction): ProcessResult {
        instruction.senderData?.let { it ->
            val feedBack = NotificationGsonUtils.formatInstructionSubscribeFeedback(it)
            // The title is set before the parse result is checked, so a payload that fails to
            // parse still changes the title but leaves the message as it was.
            mTitle = context.resources.getString(com.heytap.familyguard.common.R.string.notification_request_permission_title)
            if (feedBack != null) {
                mMessage = getTitleString(feedBack)
            }
        }
        // Unlike the other dealInstruction methods in these files, this one passes false as the
        // first ProcessResult argument.
        return ProcessResult(false, 6)
    }
}
