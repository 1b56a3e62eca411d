/*
 * Builds a heart-rate alert from an instruction. dealInstruction first reports a statistics event.
 * It then parses the sender data into an InstructionHeartAbnormalBean and formats a message from
 * the time range, the sender name and either the lowest or the highest heart rate. The single
 * button and a tap on the notification both open the member detail activity through immutable
 * PendingIntents.
 */
package com.heytap.familyguard.notification.headsupnotification

import android.app.PendingIntent
import android.content.Context
import android.os.SystemClock
import com.heytap.familyguard.common.R
import com.heytap.familyguard.common.statistics.StatUtil
import com.heytap.familyguard.common.utils.DateTimeUtils
import com.heytap.familyguard.instruction.ProcessResult
import com.heytap.familyguard.instruction.net.response.Instruction
import com.heytap.familyguard.notification.bean.InstructionHeartAbnormalBean
import com.heytap.familyguard.notification.manager.NotificationManager
import com.heytap.familyguard.notification.utils.NotificationGsonUtils
import com.heytap.familyguard.notification.utils.NotificationStringUtils

class HealthHeartAbnormalNotification : BaseFamilyNotification() {
    init {
        // Added during construction. The button's PendingIntent uses the request code supplied by
        // the caller rather than one of its own.
        mNotificationButtonList.add(object : FamilyNotificationButton(R.string.notification_button_check_detail) {
            override fun getButtonPendingIntent(context: Context, instruction: Instruction, index: Int,
                                                requestCode: Int): PendingIntent =
                PendingIntent.getActivity(
                    context, requestCode, NotificationManager.getMemberDetailActivityIntent(instruction),
                    PendingIntent.FLAG_IMMUTABLE)
        })
    }

    /**
     * Chooses the template by alarm type. Type 6 uses the low template with heartRateLowest, while
     * any other value, such as 5, uses the high template with heartRateHighest. In both cases the
     * format arguments are start time, end time, sender name and rate text, in that order.
     */
    private fun getMessageString(senderUsername: String?, bean: InstructionHeartAbnormalBean): String {
        val startTime = DateTimeUtils.formatHmTime(bean.startTimestamp)
        val endTime = DateTimeUtils.formatHmTime(bean.endTimestamp)
        return if (bean.heartRateAlarmType == 6) {
            // Reads resources through NotificationStringUtils.context rather than this
            // notification's own context.
            NotificationStringUtils.context.resources.getString(
                com.heytap.familyguard.notification.R.string.notification_health_heart_abnormal_low_title,
                startTime, endTime, senderUsername, bean.heartRateLowest.toString())
        } else {
            NotificationStringUtils.context.resources.getString(
                com.heytap.familyguard.notification.R.string.notification_health_heart_abnormal_high_title,
                startTime, endTime, senderUsername, bean.heartRateHighest.toString())
        }
    }


    override fun dealInstruction(instruction: Instruction): ProcessResult {
        // Reported on every call, even when sender data is missing or fails to parse.
        StatUtil.reportEventType(context, "event_health_abnormal_notify", 1)
        instruction.senderData?.let { data ->
            val bean = NotificationGsonUtils.formatInstructionHeartRateAbnormal(data)
            // If senderData is null or the parser returns null, mMessage is left unchanged.
            bean?.let {
                mMessage = getMessageString(instruction.senderUsername, it)
            }
        }
        return ProcessResult(true, 6)
    }

    override fun getContentIntent(instruction: Instruction): PendingIntent {
        // Uses an uptime-based request code, so separate alerts usually get separate
        // PendingIntents.
        return PendingIntent.getActivity(context, (SystemClock.uptimeMillis()).toInt(),
                NotificationManager.getMemberDetailActivityIntent(instruction),
                PendingIntent.FLAG_IMMUTABLE)
    }
}
