/*
 * Builds the heads-up notification for changes to an app's disabled time period. The init block
 * adds one button that opens NotificationManager's activity intent for the instruction.
 * dealInstruction parses senderData into InstructionAppDisableTime and passes it with the
 * instruction to the title and message builders. Both builders branch first on instruction.type
 * and then on the value from NotificationAppUsageUtils.getDisableTimeType. Any type or value
 * outside the listed cases leaves that text as an empty string.
 */
package com.heytap.familyguard.notification.headsupnotification

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context

import com.heytap.familyguard.instruction.ProcessResult
import com.heytap.familyguard.instruction.net.response.Instruction
import com.heytap.familyguard.notification.R
import com.heytap.familyguard.notification.bean.InstructionAppDisableTime
import com.heytap.familyguard.notification.manager.NotificationManager
import com.heytap.familyguard.notification.utils.NotificationAppUsageUtils
import com.heytap.familyguard.notification.utils.NotificationGsonUtils

import androidx.annotation.Keep

/**
 * 应用禁用时段 通知
 */
@Keep
class AppDisableTimeNotification : BaseFamilyNotification() {

    init {
        mNotificationButtonList.add(object :
                FamilyNotificationButton(R.string.notification_detail_security_view) {
            override fun getButtonPendingIntent(
                    context: Context,
                    instruction: Instruction,
                    notificationId: Int,
                    requestCode: Int
            ): PendingIntent {
                // The PendingIntent is immutable, as Android 12 and later require a mutability
                // flag, and the requestCode from the caller keeps PendingIntents for different
                // requests apart.
                return PendingIntent.getActivity(
                    context,
                    requestCode,
                    NotificationManager.getNotificationActivityIntent(instruction),
                    PendingIntent.FLAG_IMMUTABLE
                )
            }
        })
    }

    /**
     * Suppresses the lint check on format arguments, because the 133226 title passes appName to
     * its format string.
     */
    @SuppressLint("StringFormatInvalid")
    private fun getTitleString(
            instruction: Instruction,
            data: InstructionAppDisableTime
    ): String {
        var title = ""
        // Starts from the empty string, so a type that matches no branch returns "".
        when (instruction.type) {
            133226 -> {
                title = context.resources.getString(
                        R.string.notification_usage_req_disable_delete_title,
                        data.appName
                )
            }
            // These two types share one set of titles. Only their messages differ, further down.
            132233,
            133225 -> {
                // The title resource is chosen by the type value from getDisableTimeType: 0
                // selects close, 1 set, 2 change and 3 the white-list title. None of these takes a
                // format argument.
                when (NotificationAppUsageUtils.getDisableTimeType(data)) {
                    0 -> {
                        title = context.resources.getString(
                                R.string.notification_usage_req_disable_close_title
                        )
                    }
                    1 -> {
                        title = context.resources.getString(
                                R.string.notification_usage_req_disable_set_title
                        )
                    }
                    2 -> {
                        title = context.resources.getString(
                                R.string.notification_usage_req_disable_change_title
                        )
                    }
                    3 -> {
                        title = context.resources.getString(
                                R.string.notification_usage_req_white_list_title
                        )
                    }
                }
            }
        }
        return title
    }

    private fun getMessageString(
            instruction: Instruction,
            data: InstructionAppDisableTime
    ): String {
        var message = ""
        // The message branches differ in their arguments. Type 133226 passes the sender and the
        // app name. Type 133225 passes only the sender. Type 132233 passes the sender and the
        // underage user's name.
        when (instruction.type) {
            133226 -> {
                message = context.resources.getString(
                        R.string.notification_usage_req_disable_delete_detail,
                        instruction.senderUsername,
                        data.appName
                )
            }
            133225 -> {
                // The same 0 to 3 mapping as the title is used, with the matching detail resources
                // filled with the sender's username.
                when (NotificationAppUsageUtils.getDisableTimeType(data)) {
                    0 -> {
                        message = context.resources.getString(
                                R.string.notification_usage_req_disable_close_detail,
                                instruction.senderUsername
                        )
                    }
                    1 -> {
                        message = context.resources.getString(
                                R.string.notification_usage_req_disable_set_detail,
                                instruction.senderUsername
                        )
                    }
                    2 -> {
                        message = context.resources.getString(
                                R.string.notification_usage_req_disable_change_detail,
                                instruction.senderUsername
                        )
                    }
                    3 -> {
                        message = context.resources.getString(
                                R.string.notification_usage_req_white_list_detail,
                                instruction.senderUsername
                        )
                    }
                }
            }
            132233 -> {
                // This branch uses the change_parent resources, each formatted as sender then
                // underage user. For example, value 1 selects change_parent_disabled_time_open.
                when (NotificationAppUsageUtils.getDisableTimeType(data)) {
                    0 -> {
                        message = context.resources.getString(
                                R.string.change_parent_disabled_time_close,
                                instruction.senderUsername,
                                data.underageUsername
                        )
                    }
                    1 -> {
                        message = context.resources.getString(
                                R.string.change_parent_disabled_time_open,
                                instruction.senderUsername,
                                data.underageUsername
                        )
                    }
                    2 -> {
                        message = context.resources.getString(
                                R.string.change_parent_disabled_time,
                                instruction.senderUsername,
                                data.underageUsername
                        )
                    }
                    3 -> {
                        message = context.resources.getString(
                                R.string.change_parent__no_limit_app,
                                instruction.senderUsername,
                                data.underageUsername
                        )
                    }
                }
            }
        }
        return message
    }

    /**
     * notificationType stays -1, and mTitle and mMessage are written only when senderData is
     * present and the parse returns non-null.
     */
    override fun dealInstruction(instruction: Instruction): ProcessResult {
        var notificationType = -1
        val senderData = instruction.senderData
        if (senderData != null) {
            // The title and the message are built from the same parsed object, so they always
            // describe one disable-time type.
            NotificationGsonUtils.formatInstructionAppDisableTime(senderData)?.let {
                mTitle = getTitleString(instruction, it)
                mMessage = getMessageString(instruction, it)
            }
        }
        // Returns success with type -1 in every path, including when senderData is null.
        return ProcessResult(true, notificationType)
    }

    private fun createFakeData(): String {
        return "{\"oldSetting\":{\"restrictionPeriodSwitch\":1,\"restrictionStartTime\":21200000,\"restrictionEndTime\":61200000,\"limitDayOfWeek\":5,\"whiteListApp\":[{\"appName\":null,\"packageName\":\"com.android.contacts\"},{\"appName\":\"\u7535\u8bdd\u672c\",\"packageName\":\"com.android.contacts\"},{\"appName\":\"\u7535\u8bdd\u672c\",\"packageName\":\"com.android.mms\"},{\"appName\":\"\u8bbe\u7f6e\",\"packageName\":\"com.android.settings\"},{\"appName\":\"\u65f6\u949f\",\"packageName\":\"com.coloros.alarmclock\"}]},\"newSetting\":{\"restrictionPeriodSwitch\":1,\"restrictionStartTime\":25200000,\"restrictionEndTime\":61200000,\"limitDayOfWeek\":13,\"whiteListApp\":[{\"appName\":\"\u7535\u8bdd\u672c\",\"packageName\":\"com.android.contacts\"},{\"appName\":\"\u7535\u8bdd\u672c\",\"packageName\":\"com.android.contacts\"},{\"appName\":\"\u7535\u8bdd\u672c\",\"packageName\":\"com.android.mms\"},{\"appName\":\"\u8bbe\u7f6e\",\"packageName\":\"com.android.settings\"},{\"appName\":\"\u65f6\u949f\",\"packageName\":\"com.coloros.alarmclock\"}]}}"
    }
}
