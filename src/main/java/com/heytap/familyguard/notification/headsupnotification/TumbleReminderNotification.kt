/*
 * Builds the heads-up content for a fall reminder instruction. dealInstruction parses the sender
 * data into data, puts the fall time and sender name in the title, and puts an address and/or a
 * heart-rate range in the message. The address lookup answers through a callback, so
 * dealInstruction blocks on a latch for up to WAIT_GET_ADDRESS_TIME seconds while that callback
 * writes mMessage. The result depends on how old the fall is. getContentIntent and the single
 * button both open the activity intent that NotificationManager builds for the instruction.
 */
package com.heytap.familyguard.notification.headsupnotification

import android.app.PendingIntent
import android.content.Context
import android.os.SystemClock
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.statistics.StatUtil
import com.heytap.familyguard.common.utils.DateTimeUtils
import com.heytap.familyguard.health.models.TumbleReminderNotificationBean
import com.heytap.familyguard.instruction.ProcessResult
import com.heytap.familyguard.instruction.net.response.Instruction
import com.heytap.familyguard.map.utils.MapUtil
import com.heytap.familyguard.notification.R
import com.heytap.familyguard.notification.manager.NotificationManager
import com.heytap.familyguard.notification.utils.NotificationGsonUtils
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import com.heytap.familyguard.health.R as HealthR

class TumbleReminderNotification : BaseFamilyNotification() {

    /**
     * Runs at construction, so every instance hides the avatar and content and carries exactly one
     * button; that button uses the request code its caller passes in.
     */
    init {
        mNotificationButtonList.apply {
            showAvatar = false
            hideNotificationContent = true
            add(object : FamilyNotificationButton(R.string.notification_detail_security_view) {
                override fun getButtonPendingIntent(context: Context, instruction: Instruction, index: Int, requestCode: Int): PendingIntent {
                    OppoLog.d(TAG, "getButtonPendingIntent instruction:${instruction.instructionId}")
                    return PendingIntent.getActivity(context, requestCode, NotificationManager.getNotificationActivityIntent(instruction), PendingIntent.FLAG_IMMUTABLE)
                }
            }
            )
        }
    }

    /**
     * Stays null when senderData is null or parsing yields null; the age check at the end then
     * falls through to ProcessResult(true, 6).
     */
    var data: TumbleReminderNotificationBean? = null

    override fun dealInstruction(instruction: Instruction): ProcessResult {
        StatUtil.reportCountOnce(context, "event_fall_notify")
        instruction.senderData?.let { senderData ->
            data = NotificationGsonUtils.formatInstructionTumbleReminder(senderData)
            data?.let { data ->
                // 如果 data 时间戳超过一天则不显示 UI
                showUI = ONE_DAY_MILLIS > System.currentTimeMillis() - data.fallTimestamp
                // Either bound equal to -1 drops the heart text; bounds 60 and 90 are passed to
                // the string as "60-90".
                val heartStr = if (data.heartRateMin == -1 || data.heartRateMax == -1) {
                    ""
                } else context.resources.getString(
                    HealthR.string.health_tumble_reminder_heart_value,
                    "${data.heartRateMin}-${data.heartRateMax}"
                )
                mTitle = context.resources.getString(
                    HealthR.string.health_tumble_reminder_status_bar_notify_content,
                    DateTimeUtils.formatHmTime(data.fallTimestamp),
                    instruction.senderUsername
                )
                if (data.location.isNullOrEmpty()) {
                    mMessage = heartStr
                } else {
                    // Expects "latitude,longitude"; for example "22.5,113.9" gives latitude 22.5
                    // and longitude 113.9, and anything after a second comma is ignored.
                    val latLngStr = data.location.split(",")
                    val latitude = latLngStr[0].toDouble()
                    val longitude = latLngStr[1].toDouble()
                    var locationStr = ""
                    // If the callback runs before await, await returns at once; otherwise await
                    // returns after at most 5 seconds whether or not the callback has run.
                    val latch = CountDownLatch(1)
                    MapUtil.getLocationAddress(context, latitude, longitude) { address ->
                        locationStr = context.resources.getString(
                            HealthR.string.health_location,
                            address
                        )
                        // With no heart text the message is just the location line; otherwise the
                        // heart line follows on a new line.
                        mMessage = if (heartStr.isEmpty()) {
                            locationStr
                        } else "$locationStr\n$heartStr"
                        latch.countDown()
                    }
                    latch.await(WAIT_GET_ADDRESS_TIME, TimeUnit.SECONDS)
                }
            }
        }
        OppoLog.i(
            TAG,
            "oldTime===${data?.fallTimestamp} ----nowTime=== ${System.currentTimeMillis()}======================${data != null && System.currentTimeMillis() - data!!.fallTimestamp < THIRTY_MINUTES_MILLIS}"
        )
        // Example: a fall 10 minutes ago is 600,000 ms, under 1,800,000, giving
        // ProcessResult(false, -2); older falls and null data give ProcessResult(true, 6).
        if (data != null && System.currentTimeMillis() - data!!.fallTimestamp < THIRTY_MINUTES_MILLIS) {
            return ProcessResult(false, -2)
        }
        return ProcessResult(true, 6)
    }

    override fun getContentIntent(instruction: Instruction): PendingIntent {
        // The request code is uptime truncated to Int, so successive calls usually get distinct
        // codes and therefore distinct PendingIntents.
        return PendingIntent.getActivity(context, SystemClock.uptimeMillis().toInt(), NotificationManager.getNotificationActivityIntent(instruction), PendingIntent.FLAG_IMMUTABLE)
    }

    companion object {
        const val TAG = "TumbleReminderNotification"
        const val WAIT_GET_ADDRESS_TIME = 5L
        const val ONE_DAY_MILLIS = 24 * 60 * 60 * 1000
        const val THIRTY_MINUTES_MILLIS = 30 * 60 * 1000 // 30 分钟 ms 数
    }
}
