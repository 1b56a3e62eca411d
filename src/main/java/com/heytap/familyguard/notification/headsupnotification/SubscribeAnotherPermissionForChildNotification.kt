/*
 * Builds the message for an instruction telling a guardian that a subscription for a child was
 * agreed. The observer's name and the child's username go into a string chosen by the
 * subscribe-content code. dealInstruction parses senderData into an
 * InstructionAnotherSubscribeForAnotherBean and hands it to getMessageString. getContentIntent
 * wraps the activity intent from NotificationManager as the tap action. No state other than
 * mMessage is written.
 */
package com.heytap.familyguard.notification.headsupnotification

import android.app.PendingIntent
import android.os.SystemClock
import com.heytap.familyguard.common.extension.getResIdByOs
import com.heytap.familyguard.instruction.ProcessResult
import com.heytap.familyguard.instruction.net.response.Instruction
import com.heytap.familyguard.notification.R
import com.heytap.familyguard.notification.bean.InstructionAnotherSubscribeForAnotherBean
import com.heytap.familyguard.notification.manager.NotificationManager
import com.heytap.familyguard.notification.utils.NotificationGsonUtils
import com.heytap.familyguard.notification.utils.NotificationStringUtils

open class SubscribeAnotherPermissionForChildNotification : BaseFamilyNotification() {

    /**
     * A null bean or a code outside 1 to 7 gives an empty message. Each string takes two
     * arguments, observer name then child username. For codes 2, 3, 6 and 7, getResIdByOs picks
     * between a base resource and its _14 variant; for example, code 3 resolves agree_2 or
     * agree_2_14.
     */
    private fun getMessageString(observerName: String, bean: InstructionAnotherSubscribeForAnotherBean?): String {
        return if (bean == null) {
            ""
        } else {
            when (bean.subscribeContent) {
                1 -> {
                    context.resources.getString(R.string.notification_content_apply_for_guardian_agree_1, observerName, bean.childUsername)
                }
                3 -> {
                    val string_id = getResIdByOs(NotificationStringUtils.context, R.string.notification_content_apply_for_guardian_agree_2, R.string.notification_content_apply_for_guardian_agree_2_14)
                    context.resources.getString(string_id, observerName, bean.childUsername)
                }
                7 -> {
                    val string_id = getResIdByOs(context, R.string.notification_content_apply_for_guardian_agree_3, R.string.notification_content_apply_for_guardian_agree_3_14)
                    context.resources.getString(string_id, observerName, bean.childUsername)
                }
                5 -> {
                    context.resources.getString(R.string.notification_content_apply_for_guardian_agree_4, observerName, bean.childUsername)
                }
                2 -> {
                    val string_id = getResIdByOs(NotificationStringUtils.context, R.string.notification_content_apply_for_guardian_agree_5, R.string.notification_content_apply_for_guardian_agree_5_14)
                    context.resources.getString(string_id, observerName, bean.childUsername)
                }
                4 -> {
                    context.resources.getString(R.string.notification_content_apply_for_guardian_agree_7, observerName, bean.childUsername)
                }
                6 -> {
                    val string_id = getResIdByOs(context, R.string.notification_content_apply_for_guardian_agree_6, R.string.notification_content_apply_for_guardian_agree_6_14)
                    context.resources.getString(string_id, observerName, bean.childUsername)
                }
                else -> ""
            }
        }
    }

    override fun dealInstruction(instruction: Instruction): ProcessResult {
        // A missing sender name or missing data returns early with the same result used on
        // success, so mMessage keeps its earlier value.
        val observerName = instruction.senderUsername ?: return ProcessResult(true, -1)
        val senderData = instruction.senderData ?: return ProcessResult(true, -1)
        // A parse failure is passed on as null and becomes an empty message rather than an early
        // return.
        mMessage = getMessageString(observerName,NotificationGsonUtils.formatInstructionAnotherSubscribeForAnother(senderData))
        return ProcessResult(true, -1)
    }

    /**
     * The uptime-based request code keeps each PendingIntent distinct, so FLAG_UPDATE_CURRENT does
     * not replace the extras of an earlier notification's intent. FLAG_MUTABLE supplies the
     * mutability flag that recent Android versions require.
     */
    override fun getContentIntent(instruction: Instruction): PendingIntent =
        PendingIntent.getActivity(context, SystemClock.uptimeMillis().toInt(), NotificationManager.getNotificationActivityIntent(instruction), PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
}
