/*
 * Builds the heads-up notification for app usage limit instructions. The init block adds a single
 * button that opens NotificationManager's activity intent for the instruction. dealInstruction
 * parses senderData into InstructionAppLimitTime, then getTitleString and getMessageString each
 * choose text from instruction.type. For the switch types they also use switchFlag, and for the
 * count types the size of packageNameList. Title and message use different sets of types, so one
 * can be empty while the other is filled.
 */
package com.heytap.familyguard.notification.headsupnotification

import android.app.PendingIntent
import android.content.Context

import com.heytap.familyguard.common.extension.getStringByOs
import com.heytap.familyguard.instruction.ProcessResult
import com.heytap.familyguard.instruction.net.response.Instruction
import com.heytap.familyguard.notification.R
import com.heytap.familyguard.notification.bean.InstructionAppLimitTime
import com.heytap.familyguard.notification.manager.NotificationManager
import com.heytap.familyguard.notification.utils.NotificationGsonUtils

import androidx.annotation.Keep

/**
 * App Usage Limit Notification
 */
@Keep
class AppLimitNotification : BaseFamilyNotification() {

    init {
        mNotificationButtonList.add(object :
                FamilyNotificationButton(R.string.notification_detail_security_view) {
            override fun getButtonPendingIntent(
                    context: Context,
                    instruction: Instruction,
                    notificationId: Int,
                    requestCode: Int
            ): PendingIntent {
                // The immutable flag meets the mutability rule of Android 12 and later, and
                // passing requestCode through keeps each button's PendingIntent distinct.
                return PendingIntent.getActivity(
                    context,
                    requestCode,
                    NotificationManager.getNotificationActivityIntent(instruction),
                    PendingIntent.FLAG_IMMUTABLE
                )
            }
        })
    }

    private fun getTitleString(
            instruction: Instruction,
            data: InstructionAppLimitTime
    ): String {

        return when (instruction.type) {
            // These three types share the modify title, which getStringByOs picks from two
            // resources.
            122237,
            122239,
            123214 -> {
                getStringByOs(
                        context,
                        R.string.notification_usage_req_limit_modify_title,
                        R.string.notification_usage_req_limit_modify_title_14
                )
            }
            123215 -> {
                context.resources.getString(R.string.notification_usage_limit_delete_title)
            }
            // Both switch types choose their title from switchFlag: false gives the close title
            // and true gives the open title.
            122236,
            123227 -> {
                if (!data.switchFlag) {
                    context.resources.getString(R.string.notification_usage_req_limit_close_title)
                } else {
                    context.resources.getString(R.string.notification_usage_req_limit_open_title)
                }
            }
            123213 -> {
                context.resources.getString(R.string.notification_usage_req_limit_change_title)
            }
            else -> {
                ""
            }
        }
    }

    private fun getMessageString(
            instruction: Instruction,
            data: InstructionAppLimitTime
    ): String {

        // Type 122238 has a message branch here but no title branch above, so its title is "".
        return when (instruction.type) {
            122238,
            122239 -> {
                // A null packageNameList counts as 0. The size both selects the plural form and
                // fills the count in the text, so a list of 3 packages selects the form for 3 and
                // shows 3.
                val size = data.packageNameList?.size ?: 0
                context.resources.getQuantityString(
                        R.plurals.change_parent_app_limit_for_muti_app,
                        size,
                        instruction.senderUsername,
                        data.underageUsername,
                        size
                )
            }
            // Names the single app together with the sender and the underage user.
            122237 -> {
                context.resources.getString(
                        R.string.change_parent_app_limit_for_one_app,
                        instruction.senderUsername,
                        data.underageUsername,
                        data.appName
                )
            }
            // Uses the same size-based plural pattern as the multi-app branch, but formatted with
            // only the sender and the count.
            123215 -> {
                val size = data.packageNameList?.size ?: 0
                context.resources.getQuantityString(
                        R.plurals.notification_usage_limit_delete_detail_new, size, instruction.senderUsername,
                        size
                )
            }
            // Uses the usage_req close and open detail strings with the sender only, where 122236
            // below also names the underage user.
            123227 -> {
                if (!data.switchFlag) {
                    context.resources.getString(
                            R.string.notification_usage_req_limit_close_detail,
                            instruction.senderUsername
                    )
                } else {
                    context.resources.getString(
                            R.string.notification_usage_req_limit_open_detail,
                            instruction.senderUsername
                    )
                }
            }
            // Tests switchFlag in the opposite order to 123227, but the mapping is the same: true
            // gives open and false gives close.
            122236 -> {
                if (data.switchFlag) {
                    context.resources.getString(
                            R.string.change_parent_app_limit_open,
                            instruction.senderUsername,
                            data.underageUsername
                    )
                } else {
                    context.resources.getString(
                            R.string.change_parent_app_limit_close,
                            instruction.senderUsername,
                            data.underageUsername
                    )
                }
            }
            // The number of packages again picks the plural and fills the count, with 0 when the
            // list is null.
            123213 -> {
                val size = data.packageNameList?.size ?: 0
                context.resources.getQuantityString(
                        R.plurals.notification_usage_req_limit_add_detail_new, size, instruction.senderUsername,
                        size
                )
            }
            123214 -> {
                context.resources.getString(
                        R.string.notification_usage_req_limit_change_detail,
                        instruction.senderUsername,
                        data.appName
                )
            }
            else -> {
                ""
            }
        }
    }

    /**
     * Titles and messages are assigned only after a successful parse. Otherwise the inherited
     * fields are left as they were.
     */
    override fun dealInstruction(instruction: Instruction): ProcessResult {
        var notificationType = -1
        val senderData = instruction.senderData
        if (senderData != null) {
            NotificationGsonUtils.formatInstructionAppLimitTime(senderData)?.let {
                mTitle = getTitleString(instruction, it)
                mMessage = getMessageString(instruction, it)
            }
        }
        // Returns success with type -1 whatever was parsed.
        return ProcessResult(true, notificationType)
    }
}
