/*
 * Prepares a heads-up notification. dealInstruction logs the sender and parses the sender data. It
 * then sets a title naming the sender and, only if parsing succeeds, a message that also names the
 * sender. One button opens the activity from NotificationManager.getNotificationActivityIntent for
 * the instruction.
 */
package com.heytap.familyguard.notification.headsupnotification

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.instruction.ProcessResult
import com.heytap.familyguard.instruction.net.response.Instruction
import com.heytap.familyguard.notification.R
import com.heytap.familyguard.notification.manager.NotificationManager
import com.heytap.familyguard.notification.utils.NotificationGsonUtils
import com.heytap.familyguard.common.R as CommonR

class OpenSystemLimitForAdultNotification : BaseFamilyNotification() {

    init {
        mNotificationButtonList.add(object : FamilyNotificationButton(R.string.notification_detail_security_view){
            override fun getButtonPendingIntent(context: Context, instruction: Instruction, index: Int, requestCode: Int): PendingIntent {
                //跳转至通知
                return PendingIntent.getActivity(context, requestCode,
                    NotificationManager.getNotificationActivityIntent(instruction),
                    PendingIntent.FLAG_IMMUTABLE
                )
            }
        })
    }

    @SuppressLint("StringFormatMatches")
    override fun dealInstruction(instruction: Instruction): ProcessResult {
        OppoLog.d(TAG, "dealInstruction : ${instruction.senderUsername}")
        val dataJson = instruction.senderData
        if (dataJson != null) {
            // The parsed response is only checked against null; none of its fields are read.
            val response = NotificationGsonUtils.formatInstructionShareDataCloseRequest(dataJson)
            // The title needs only the sender name, so it is set whenever sender data exists, even
            // when parsing returns null.
            mTitle = context.resources.getString(R.string.member_open_someone_system_limit, instruction.senderUsername)
            if (response != null) {
                mMessage = context.resources.getString(CommonR.string.notification_start_guard_content, instruction.senderUsername)
            }
        }
        // The result is the same whether or not title and message were set.
        return ProcessResult(true, 6)
    }

    companion object {
        const val TAG = "OpenSystemLimitForAdultNotification"
    }
}
