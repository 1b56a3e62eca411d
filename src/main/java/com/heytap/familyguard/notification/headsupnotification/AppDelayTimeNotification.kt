/*
 * Builds the heads-up notification for an app delay instruction. The init block registers one
 * button whose PendingIntent opens the activity that NotificationManager builds for the
 * instruction. dealInstruction parses senderData into InstructionAppDelayTime and, when that
 * works, fills the inherited mTitle and mMessage through the two private string helpers. If
 * senderData is null or parsing gives null, both fields keep their earlier values.
 */
package com.heytap.familyguard.notification.headsupnotification

import android.app.PendingIntent
import android.content.Context

import com.heytap.familyguard.common.extension.getStringByOs
import com.heytap.familyguard.instruction.ProcessResult
import com.heytap.familyguard.instruction.net.response.Instruction
import com.heytap.familyguard.notification.R
import com.heytap.familyguard.notification.bean.InstructionAppDelayTime
import com.heytap.familyguard.notification.manager.NotificationManager
import com.heytap.familyguard.notification.utils.NotificationGsonUtils

import androidx.annotation.Keep

/**
 * 应用延时 通知
 */
@Keep
class AppDelayTimeNotification : BaseFamilyNotification() {
    init {
        mNotificationButtonList.add(object :
                FamilyNotificationButton(R.string.notification_detail_security_view) {
            override fun getButtonPendingIntent(
                    context: Context,
                    instruction: Instruction,
                    notificationId: Int,
                    requestCode: Int
            ): PendingIntent {
                // FLAG_IMMUTABLE is set because apps targeting Android 12 or later must declare
                // mutability, and the caller's requestCode is passed on so that different codes
                // yield separate PendingIntents.
                return PendingIntent.getActivity(
                    context,
                    requestCode,
                    NotificationManager.getNotificationActivityIntent(instruction),
                    PendingIntent.FLAG_IMMUTABLE
                )
            }
        })
    }

    private fun getTitleString(instruction: Instruction, data: InstructionAppDelayTime): String {
        // The title comes only from getStringByOs choosing between two resources, so every delay
        // instruction gets the same title.
        return getStringByOs(
                context,
                R.string.notification_usage_req_delay_title,
                R.string.notification_usage_req_delay_title_14
        )
    }

    private fun getMessageString(instruction: Instruction, data: InstructionAppDelayTime): String {
        // The detail format receives the sender's username first and the app name second.
        return context.resources.getString(
                R.string.notification_usage_req_delay_detail,
                instruction.senderUsername,
                data.appName
        )
    }

    override fun dealInstruction(instruction: Instruction): ProcessResult {
        var notificationType = -1
        val senderData = instruction.senderData
        if (senderData != null) {
            NotificationGsonUtils.formatInstructionAppDelayTime(senderData)?.let {
                mTitle = getTitleString(instruction, it)
                mMessage = getMessageString(instruction, it)
            }
        }
        // Returns success with type -1 whether or not any text was set.
        return ProcessResult(true, notificationType)
    }
}
