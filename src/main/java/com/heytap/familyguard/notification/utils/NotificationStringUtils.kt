/*
 * Turns notification payloads and raw numeric fields into localized display text for the
 * notification list and detail views, reading strings from Android resources through one
 * application context. Data-sharing text is built from two bitmasks. The low four bits of
 * subscribe content name location, usage, event and health, and six fitness bits name individual
 * health items. XOR of old and new values yields the changed items. getSummaryForList is the main
 * entry: it switches on the instruction type, parses senderData through NotificationGsonUtils and
 * calls the helpers here for bit lists, durations and times. Apart from the lazily fetched context
 * the object keeps no state, but for some types getSummaryForList writes sender fields back into
 * the NotificationDetail it is given.
 */
package com.heytap.familyguard.notification.utils

import android.content.Context
import com.heytap.familyguard.common.R
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.extension.appendAppName
import com.heytap.familyguard.common.extension.getResIdByOs
import com.heytap.familyguard.common.extension.getStringByOs
import com.heytap.familyguard.common.utils.DateTimeUtils
import com.heytap.familyguard.notification.bean.InstructionAnotherSubscribeForAnotherBean
import com.heytap.familyguard.notification.bean.InstructionHeartAbnormalBean
import com.heytap.familyguard.notification.bean.NotificationDetail
import java.util.Locale

/**
 * Every function reads resources through context, so results follow the locale and resource
 * configuration in effect at call time. The only value the object itself holds is that context.
 */
object NotificationStringUtils {

    /**
     * Fetched from BaseApplication.context on first access and reused afterwards. Kotlin's default
     * lazy delegate is synchronized, so concurrent first calls all receive the same instance.
     */
    val context: Context by lazy { BaseApplication.context }

    /**
     * Formats a time-of-day offset in milliseconds as zero-padded hours and minutes. Seconds are
     * dropped by integer division and hours are not wrapped at 24. Example: 27,000,000 ms is 7
     * hours and 30 minutes, giving "07:30"; 90,000,000 ms gives "25:00".
     */
    private fun covertRestrictionTime(millis: Int): String {
        val hour = millis / (60 * 60 * 1000)
        // The modulo removes whole hours (3,600,000 ms each) before dividing by 60,000, so for
        // non-negative input the minute part stays within 0..59.
        val minute = millis % (60 * 60 * 1000) / (60 * 1000)
        // Formatting goes through the default locale, which decides the digit characters that %02d
        // produces.
        val hourStr = String.format(Locale.getDefault(), "%02d", hour)
        val minuteStr = String.format(Locale.getDefault(), "%02d", minute)

        return "$hourStr:$minuteStr"
    }

    /**
     * Builds the data-share-opened text for exactly one changed category and reads index 0, so the
     * list must hold at least one entry. When health is among the changes, the health variant of
     * the resource also receives the fitness item list from getHealthDataContent as its last
     * argument.
     */
    @JvmStatic
    private fun getAddDataOneParamsString(
        addDataList: ArrayList<String>,
        isAddHealth: Boolean,
        oldFitnessSubscribe: Int,
        fitnessSubscribe: Int
    ): String {
        // If isAddHealth is true with a single entry, that entry is the health label itself,
        // because only bit 8 sets the flag in getAddDataFormatString.
        return if (isAddHealth) {
            context.resources.getString(
                com.heytap.familyguard.notification.R.string.notification_data_share_open_content_one_health,
                addDataList[0],
                getHealthDataContent(oldFitnessSubscribe, fitnessSubscribe, false)
            )
        } else {
            context.resources.getString(
                com.heytap.familyguard.notification.R.string.notification_data_share_open_content_one,
                addDataList[0]
            )
        }
    }

    /**
     * Two-slot form that reads indices 0 and 1. Because health is appended last in
     * getAddDataFormatString, a health entry, if present, sits at index 1, and the fitness detail
     * follows it in the format arguments.
     */
    @JvmStatic
    private fun getAddDataTwoParamsString(
        addDataList: ArrayList<String>,
        isAddHealth: Boolean,
        oldFitnessSubscribe: Int,
        fitnessSubscribe: Int
    ): String {
        return if (isAddHealth) {
            context.resources.getString(
                com.heytap.familyguard.notification.R.string.notification_data_share_open_content_two_health,
                addDataList[0],
                addDataList[1],
                getHealthDataContent(oldFitnessSubscribe, fitnessSubscribe, false)
            )
        } else {
            context.resources.getString(
                com.heytap.familyguard.notification.R.string.notification_data_share_open_content_two,
                addDataList[0],
                addDataList[1]
            )
        }
    }

    /**
     * Three-slot form that reads indices 0 to 2 in the order the bits were tested (location,
     * usage, event, health). With isAddHealth set, the fitness detail is the fourth argument.
     */
    @JvmStatic
    private fun getAddDataThreeParamsString(
        addDataList: ArrayList<String>,
        isAddHealth: Boolean,
        oldFitnessSubscribe: Int,
        fitnessSubscribe: Int
    ): String {
        return if (isAddHealth) {
            context.resources.getString(
                com.heytap.familyguard.notification.R.string.notification_data_share_open_content_three_health,
                addDataList[0],
                addDataList[1],
                addDataList[2],
                getHealthDataContent(oldFitnessSubscribe, fitnessSubscribe, false)
            )
        } else {
            context.resources.getString(
                com.heytap.familyguard.notification.R.string.notification_data_share_open_content_three,
                addDataList[0],
                addDataList[1],
                addDataList[2]
            )
        }
    }

    /**
     * Four-slot form. Reaching size four from getAddDataFormatString requires all four low bits to
     * differ, so the list then holds location, usage, event and health in that order and
     * isAddHealth is true.
     */
    @JvmStatic
    private fun getAddDataFourParamsString(
        addDataList: ArrayList<String>,
        isAddHealth: Boolean,
        oldFitnessSubscribe: Int,
        fitnessSubscribe: Int
    ): String {
        return if (isAddHealth) {
            context.resources.getString(
                com.heytap.familyguard.notification.R.string.notification_data_share_open_content_four_health,
                addDataList[0],
                addDataList[1],
                addDataList[2],
                addDataList[3],
                getHealthDataContent(oldFitnessSubscribe, fitnessSubscribe, false)
            )
        } else {
            context.resources.getString(
                com.heytap.familyguard.notification.R.string.notification_data_share_open_content_four,
                addDataList[0],
                addDataList[1],
                addDataList[2],
                addDataList[3]
            )
        }
    }

    /**
     * Used when no category bit changed. It names the health category with the member module's
     * health title instead of R.string.health_content and lists the current fitness items; for
     * example, fitnessSubscribe 6 lists sleep and heart rate.
     */
    @JvmStatic
    private fun getAddDataHealthString(oldFitnessSubscribe: Int, fitnessSubscribe: Int): String {
        return context.resources.getString(
            com.heytap.familyguard.notification.R.string.notification_data_share_open_content_one_health,
            context.getString(com.heytap.familyguard.member.R.string.member_share_data_health_title),
            getHealthDataContent(oldFitnessSubscribe, fitnessSubscribe, false)
        )
    }

    /**
     * Describes the sharing categories whose bits differ between the old and new subscribe content
     * as opened, then dispatches on how many differ to a format with that many slots. XOR marks a
     * bit that changed in either direction; getSummaryForList takes this path only when the new
     * value is numerically no smaller than the old. Example: old 1 and new 11 give 10, which is
     * bits 2 and 8, so usage and health are listed in the two-slot health format.
     */
    @JvmStatic
    fun getAddDataFormatString(
        oldSubscribeContent: Int,
        subscribeContent: Int,
        oldFitnessSubscribe: Int,
        fitnessSubscribe: Int
    ): String {
        val addDataList = ArrayList<String>()
        // Each 1 bit in addData is a category whose state differs between the two values; bits
        // above 8 are never tested.
        val addData = oldSubscribeContent xor subscribeContent
        // Set only by bit 8. It selects the health variant of each format, which adds the fitness
        // item list after the labels.
        var isAddHealth = false
        if (addData and 1 != 0) {
            // Labels are appended in fixed bit order, so the health label, when present, is always
            // the last entry.
            addDataList.add(context.getString(R.string.location_content))
        }
        if (addData and 2 != 0) {
            // getStringByOs picks the usage label from two resources; the same pair is used
            // wherever usage is named in this object.
            addDataList.add(getStringByOs(context, R.string.usage_content, R.string.usage_content_14))
        }
        if (addData and 4 != 0) {
            addDataList.add(context.getString(R.string.event_content))
        }
        if (addData and 8 != 0) {
            addDataList.add(context.getString(R.string.health_content))
            isAddHealth = true
        }

        // Only four bits are tested, so the list holds between zero and four entries, and each
        // size has its own branch.
        return when (addDataList.size) {
            1 -> {
                getAddDataOneParamsString(addDataList, isAddHealth, oldFitnessSubscribe, fitnessSubscribe)
            }
            2 -> {
                getAddDataTwoParamsString(addDataList, isAddHealth, oldFitnessSubscribe, fitnessSubscribe)
            }
            3 -> {
                getAddDataThreeParamsString(addDataList, isAddHealth, oldFitnessSubscribe, fitnessSubscribe)
            }
            4 -> {
                getAddDataFourParamsString(addDataList, isAddHealth, oldFitnessSubscribe, fitnessSubscribe)
            }
            // No category bit changed, so the text covers health items only. Example: old and new
            // subscribe content both 8 with fitnessSubscribe 1 names steps.
            0 -> {
                getAddDataHealthString(oldFitnessSubscribe, fitnessSubscribe)
            }
            else -> {
                ""
            }
        }
    }

    /**
     * Describes one category as closed. The when tests the XOR of old and new content in the order
     * location, usage, event, health and names only the first differing bit, even if several
     * changed. Example: old 13 and new 1 give 12, which is bits 4 and 8, and only the event label
     * is used.
     */
    @JvmStatic
    fun getCloseShareDataFormatString(
        oldSubscribeContent: Int,
        subscribeContent: Int,
        oldFitnessSubscribe: Int,
        fitnessSubscribe: Int
    ): String {
        // Computed the same way as in getAddDataFormatString. The caller picks this function when
        // the old value is numerically larger, so the changed bits here are usually the ones that
        // were switched off.
        val closeData = oldSubscribeContent xor subscribeContent
        return when {
            closeData and 1 != 0 -> {
                context.getString(
                    com.heytap.familyguard.notification.R.string.notification_data_share_close_content_new,
                    context.getString(R.string.location_content)
                )
            }
            closeData and 2 != 0 -> {
                context.getString(
                    com.heytap.familyguard.notification.R.string.notification_data_share_close_content_new,
                    getStringByOs(context, R.string.usage_content, R.string.usage_content_14)
                )
            }
            closeData and 4 != 0 -> {
                context.getString(
                    com.heytap.familyguard.notification.R.string.notification_data_share_close_content_new,
                    context.getString(R.string.event_content)
                )
            }
            // Reached only when bits 1, 2 and 4 are equal in both values. The fitness list comes
            // from getHealthDataContent with isClose false, so it names the items set in
            // fitnessSubscribe, not the ones that differ from oldFitnessSubscribe.
            closeData and 8 != 0 -> {
                context.resources.getString(
                    com.heytap.familyguard.notification.R.string.notification_data_share_close_content_health_new,
                    context.getString(R.string.health_content),
                    getHealthDataContent(oldFitnessSubscribe, fitnessSubscribe, false)
                )
            }
            else -> {
                ""
            }
        }
    }

    /**
     * Joins the names of fitness items whose bit is set. Bits 1, 2, 4, 8, 16 and 32 map in that
     * order to the step, sleep, heart rate, o2, stress and tumble strings. Higher bits are
     * ignored, and a value with none of these bits set gives an empty string.
     */
    @JvmStatic
    fun getHealthDataContent(oldFitnessSubscribe: Int, fitnessSubscribe: Int, isClose: Boolean): String {
        val str = StringBuilder()
        // With isClose true, the bits that differ between old and new are listed; otherwise old is
        // replaced by 0 and only the new bits count. Example: old 3 and new 5 give 6 (sleep, heart
        // rate) when isClose is true and 5 (step, heart rate) when it is false. Every call in this
        // object passes false.
        val healthflag = (if (isClose) oldFitnessSubscribe else 0) xor fitnessSubscribe
        if (healthflag and 1 != 0) {
            str.append(context.getString(com.heytap.familyguard.health.R.string.health_step_content))
        }
        if (healthflag and 2 != 0) {
            // The common_comma separator is added only after something has been appended, so the
            // result never starts or ends with a separator.
            if (str.isNotEmpty()) {
                str.append(context.getString(R.string.common_comma))
            }
            str.append(context.getString(com.heytap.familyguard.health.R.string.health_sleep_content))
        }
        if (healthflag and 4 != 0) {
            if (str.isNotEmpty()) {
                str.append(context.getString(R.string.common_comma))
            }
            str.append(context.getString(com.heytap.familyguard.health.R.string.health_heart_rate_content))
        }
        if (healthflag and 8 != 0) {
            if (str.isNotEmpty()) {
                str.append(context.getString(R.string.common_comma))
            }
            str.append(context.getString(com.heytap.familyguard.health.R.string.health_o2_content))
        }
        if (healthflag and 16 != 0) {
            if (str.isNotEmpty()) {
                str.append(context.getString(R.string.common_comma))
            }
            str.append(context.getString(com.heytap.familyguard.health.R.string.health_stress_content))
        }
        if (healthflag and 32 != 0) {
            if (str.isNotEmpty()) {
                str.append(context.getString(R.string.common_comma))
            }
            str.append(context.getString(com.heytap.familyguard.health.R.string.health_tumble_content))
        }
        return str.toString()
    }

    /**
     * Builds the abnormal heart-rate detail from the bean's start and end timestamps, each
     * formatted by DateTimeUtils.formatHmTime. An alarm type of 6 selects the low-rate resource
     * with heartRateLowest; any other value, known or not, selects the high-rate resource with
     * heartRateHighest.
     */
    @JvmStatic
    fun getHealthHeartAbnormalDetailString(data: InstructionHeartAbnormalBean): String {
        val startTime = DateTimeUtils.formatHmTime(data.startTimestamp)
        val endTime = DateTimeUtils.formatHmTime(data.endTimestamp)
        // The rate is converted with toString before it is inserted, so the resource receives text
        // rather than a number.
        return if (data.heartRateAlarmType == 6) {
            context.resources.getString(
                com.heytap.familyguard.notification.R.string.notification_health_heart_abnormal_low_detail,
                startTime,
                endTime,
                data.heartRateLowest.toString()
            )
        } else {
            context.resources.getString(
                com.heytap.familyguard.notification.R.string.notification_health_heart_abnormal_high_detail,
                startTime,
                endTime,
                data.heartRateHighest.toString()
            )
        }
    }

    /**
     * Lists every sharing category set in subscribeContent, joined by common_comma in the order
     * location, usage, event, health. Unlike getShareDataType it does not stop at the first bit.
     * Example: 9 gives the location label, a separator and the health label; 0 gives an empty
     * string.
     */
    @JvmStatic
    fun getShareDataContent(subscribeContent: Int): String {
        val str = StringBuilder()
        if (subscribeContent and 1 != 0) {
            str.append(context.getString(R.string.location_content))
        }
        if (subscribeContent and 2 != 0) {
            if (str.isNotEmpty()) {
                str.append(context.getString(R.string.common_comma))
            }
            str.append(getStringByOs(context, R.string.usage_content, R.string.usage_content_14))
        }
        if (subscribeContent and 4 != 0) {
            if (str.isNotEmpty()) {
                str.append(context.getString(R.string.common_comma))
            }
            str.append(context.getString(R.string.event_content))
        }
        if (subscribeContent and 8 != 0) {
            if (str.isNotEmpty()) {
                str.append(context.getString(R.string.common_comma))
            }
            str.append(context.getString(R.string.health_content))
        }
        return str.toString()
    }

    /**
     * Names a single category for a changed-bits value, and the first set bit among 1, 2, 4 and 8
     * wins, so 6 gives usage and never event. With none of those bits set, it falls back to the
     * fitness list from getHealthDataContent, which reads only fitnessSubscribe. Callers pass an
     * XOR of old and new content, so 0 there means only fitness items differed.
     */
    @JvmStatic
    fun getShareDataType(subscribeContent: Int, oldFitnessSubscribe: Int, fitnessSubscribe: Int): String {
        return when {
            subscribeContent and 1 != 0 -> {
                context.getString(R.string.location_content)
            }
            subscribeContent and 2 != 0 -> {
                getStringByOs(context, R.string.usage_content, R.string.usage_content_14)
            }
            subscribeContent and 4 != 0 -> {
                context.getString(R.string.event_content)
            }
            subscribeContent and 8 != 0 -> {
                context.getString(R.string.health_content)
            }
            else -> {
                getHealthDataContent(oldFitnessSubscribe, fitnessSubscribe, false)
            }
        }
    }

    /**
     * Uses the same priority as the three-argument overload but has no fitness fallback: a value
     * with none of the four low bits set gives an empty string. In this object it is called with
     * changed-content values from stop and close requests.
     */
    @JvmStatic
    fun getShareDataType(subscribeContent: Int): String {
        return when {
            subscribeContent and 1 != 0 -> {
                context.getString(R.string.location_content)
            }
            subscribeContent and 2 != 0 -> {
                getStringByOs(context, R.string.usage_content, R.string.usage_content_14)
            }
            subscribeContent and 4 != 0 -> {
                context.getString(R.string.event_content)
            }
            subscribeContent and 8 != 0 -> {
                context.getString(R.string.health_content)
            }
            else -> {
                ""
            }
        }
    }

    /**
     * A createTime of 0 is treated as unset and replaced by the current clock time before
     * DateTimeUtils formats it in its short date-time form. Any other value, including a negative
     * one, is formatted as given.
     */
    @JvmStatic
    fun getTimeFormatString(createTime: Long): String {
        return DateTimeUtils.formatDateTimeByShortFormat(if (createTime == 0L) System.currentTimeMillis() else createTime)
    }

    /**
     * Delegates unchanged to getAppUsageTimeString, so limit durations and usage durations share
     * one format.
     */
    fun getAppLimitUsageTimeString(millis: Int): String {
        return getAppUsageTimeString(millis)
    }

    /**
     * Formats a delay in whole hours and minutes and drops seconds. When both are nonzero it uses
     * the h_m resource, exact hours use the h resource, and anything under one minute, including
     * zero or negative input, uses the minutes resource with "0". Examples: 5,400,000 ms gives 1
     * hour 30 minutes, 3,600,000 gives 1 hour, and 59,999 gives 0 minutes.
     */
    fun getAppDelayUsedTimeString(millis: Int): String {
        val hour: Int
        val minute: Int
        if (millis >= 60 * 60 * 1000) {
            hour = millis / (60 * 60 * 1000)
            // Subtracting the whole hours leaves less than 3,600,000 ms, so minute stays within
            // 0..59.
            minute = (millis - hour * 60 * 60 * 1000) / (60 * 1000)
        } else {
            hour = 0
            minute = millis / (60 * 1000)
        }
        // Hour and minute are passed to the format resources as strings, not as numbers.
        return if (hour > 0) {
            if (minute > 0) {
                context.resources.getString(
                    com.heytap.familyguard.notification.R.string.notification_usage_req_delay_use_h_m,
                    hour.toString(),
                    minute.toString()
                )
            } else {
                context.resources.getString(
                    com.heytap.familyguard.notification.R.string.notification_usage_req_delay_use_h,
                    hour.toString()
                )
            }
        } else {
            if (minute > 0) {
                context.resources.getString(
                    com.heytap.familyguard.notification.R.string.notification_usage_req_delay_use_m,
                    minute.toString()
                )
            } else {
                // A negative count such as -2 from -120,000 ms also lands here, because only a
                // positive minute count is printed as itself.
                context.resources.getString(
                    com.heytap.familyguard.notification.R.string.notification_usage_req_delay_use_m,
                    "0"
                )
            }
        }
    }

    /**
     * Splits hours and minutes the same way as getAppDelayUsedTimeString but uses the detail-usage
     * resources. Example: 7,260,000 ms gives 2 hours 1 minute, 3,600,000 gives the hour-only form,
     * and 120,000 gives 2 minutes.
     */
    fun getAppUsageTimeString(millis: Int): String {
        val hour: Int
        val minute: Int
        if (millis >= 60 * 60 * 1000) {
            hour = millis / (60 * 60 * 1000)
            minute = (millis - hour * 60 * 60 * 1000) / (60 * 1000)
        } else {
            hour = 0
            minute = millis / (60 * 1000)
        }
        return if (hour > 0) {
            if (minute > 0) {
                context.resources.getString(
                    com.heytap.familyguard.notification.R.string.notification_detail_usage_hour_minute,
                    hour.toString(),
                    minute.toString()
                )
            } else {
                context.resources.getString(
                    com.heytap.familyguard.notification.R.string.notification_detail_usage_hour,
                    hour.toString()
                )
            }
        } else {
            if (minute > 0) {
                context.resources.getString(
                    com.heytap.familyguard.notification.R.string.notification_detail_usage_minutes,
                    minute
                )
            } else {
                context.resources.getString(
                    com.heytap.familyguard.notification.R.string.notification_detail_usage_minutes,
                    0
                )
            }
        }
    }

    /**
     * limitUserRound is used twice: once as the quantity that picks the plural form and once as
     * the format argument inserted into that form.
     */
    fun getAppLimitUsageBoardString(limitUserRound: Int): String {
        return context.resources.getQuantityString(
            com.heytap.familyguard.notification.R.plurals.notification_usage_req_limit_board,
            limitUserRound,
            limitUserRound
        )
    }

    /**
     * Summarizes a disabled period whose bounds are time-of-day offsets in milliseconds, each
     * rendered by covertRestrictionTime. Example: start 79,200,000 and end 25,200,000 print as
     * 22:00 and 07:00 in the next-day form, while 25,200,000 to 79,200,000 use the same-day form.
     */
    fun getAppDisablePeriodTimeSummay(startDisableUsageTime: Int, endDisableUsageTime: Int): String {
        // A start at or after the end is treated as a period that crosses midnight; equal bounds
        // also take the next-day form.
        return if (startDisableUsageTime >= endDisableUsageTime) {
            context.resources.getString(
                com.heytap.familyguard.notification.R.string.notification_usage_req_disable_next_day,
                covertRestrictionTime(startDisableUsageTime),
                covertRestrictionTime(endDisableUsageTime)
            )
        } else {
            context.resources.getString(
                com.heytap.familyguard.notification.R.string.notification_usage_req_disable_day,
                covertRestrictionTime(startDisableUsageTime),
                covertRestrictionTime(endDisableUsageTime)
            )
        }
    }

    /**
     * Maps a risk type code from 0 to 8 to its fixed security detail text, one resource per code.
     * Any other code, including a negative one, leaves result empty, so the function returns an
     * empty string.
     */
    fun getSecurityContent(riskType: Int): String {
        var result = ""
        when (riskType) {
            0 -> {
                result = context.resources.getString(
                    com.heytap.familyguard.notification.R.string.notification_detail_security_virus
                )
            }
            1 -> {
                result = context.resources.getString(
                    com.heytap.familyguard.notification.R.string.notification_detail_security_install
                )
            }
            2 -> {
                result = context.resources.getString(
                    com.heytap.familyguard.notification.R.string.notification_detail_security_call
                )
            }
            3 -> {
                result = context.resources.getString(
                    com.heytap.familyguard.notification.R.string.notification_detail_security_recv_call
                )
            }
            4 -> {
                result = context.resources.getString(
                    com.heytap.familyguard.notification.R.string.notification_detail_security_fraud_mms
                )
            }
            5 -> {
                result = context.resources.getString(
                    com.heytap.familyguard.notification.R.string.notification_detail_security_send_mms
                )
            }
            6 -> {
                result = context.resources.getString(
                    com.heytap.familyguard.notification.R.string.notification_detail_security_bank
                )
            }
            7 -> {
                result = context.resources.getString(
                    com.heytap.familyguard.notification.R.string.notification_detail_security_station
                )
            }
            8 -> {
                result = context.resources.getString(
                    com.heytap.familyguard.notification.R.string.notification_detail_security_funds_mms
                )
            }
        }
        return result
    }

    /**
     * Formats createTime as hour and minute through DateTimeUtils.formatHmTime. Unlike
     * getTimeFormatString, a value of 0 is not replaced with the current time.
     */
    @JvmStatic
    private fun getCreateTime(createTime: Long): String {
        return DateTimeUtils.formatHmTime(createTime)
    }

    // Builds the one-line summary shown in the notification list for the given instruction type
    fun getSummaryForList(notification: NotificationDetail): String {
        // Starts empty and stays empty for unmatched types. No branch assigns it before parsing,
        // so each early return hands back this empty value.
        var summary = ""
        // Each branch parses notification.senderData with the NotificationGsonUtils parser for its
        // type. Depending on the branch, a null result gives an empty summary, a default wording,
        // or a resource formatted with a null argument.
        when (notification.instructionType) {
            // Fixed singular message text with no payload parsing; the fallback branch reuses it
            // for unmatched types whose notification.type is 2.
            102001, 102003 -> {
                summary = context.resources.getQuantityString(
                    com.heytap.familyguard.notification.R.plurals.notification_message_send_mms, 1, 1
                )
            }
            // A null bean or a null package list returns the empty summary. Exactly one package
            // names its appName directly; any other size, including 0, uses the plural resource
            // with the size as both quantity and argument.
            122113 -> {
                val instructionAppLimitTimeSetting = NotificationGsonUtils.formatInstructionAppLimitTimeSetting(
                    notification.senderData
                )
                val pkgList = instructionAppLimitTimeSetting?.packageNameList ?: return summary
                val listLength = pkgList.size
                summary = if (listLength == 1) {
                    context.resources.getString(
                        com.heytap.familyguard.notification.R.string.notification_app_limit_add_one_summary,
                        pkgList[0].appName
                    )
                } else {
                    context.resources.getQuantityString(
                        com.heytap.familyguard.notification.R.plurals.notification_app_limit_add_more_summary,
                        listLength,
                        listLength
                    )
                }
            }
            // Names the single app from the parsed limit-time bean. There is no early return, so a
            // failed parse still produces the update wording.
            122114 -> {
                val instructionAppLimitTime = NotificationGsonUtils.formatInstructionAppLimitTime(notification.senderData)
                summary = context.resources.getString(
                    com.heytap.familyguard.notification.R.string.notification_app_limit_update_summary,
                    instructionAppLimitTime?.appName
                )
            }
            // Mirrors the add branch with the remove resources: an empty summary when the list is
            // missing, the app's name for exactly one package, and a plural count otherwise.
            122115 -> {
                val instructionAppLimitTimeSetting = NotificationGsonUtils.formatInstructionAppLimitTimeSetting(
                    notification.senderData
                )
                val pkgList = instructionAppLimitTimeSetting?.packageNameList ?: return summary
                val listLength = pkgList.size
                summary = if (listLength == 1) {
                    context.resources.getString(
                        com.heytap.familyguard.notification.R.string.notification_app_limit_remove_one_summary,
                        pkgList[0].appName
                    )
                } else {
                    context.resources.getQuantityString(
                        com.heytap.familyguard.notification.R.plurals.notification_app_limit_remove_more,
                        listLength,
                        listLength
                    )
                }
            }
            // switchFlag true picks the open wording; false, or a failed parse, falls through to
            // the close wording.
            122128 -> {
                val instructionAppLimitTime = NotificationGsonUtils.formatInstructionAppLimitTime(notification.senderData)
                val messageResId = if (instructionAppLimitTime != null && instructionAppLimitTime.switchFlag) {
                    com.heytap.familyguard.notification.R.string.notification_app_limit_open_summary
                } else {
                    com.heytap.familyguard.notification.R.string.notification_app_limit_close_summary
                }
                summary = context.resources.getString(messageResId)
            }

            // parent limit app
            122236 -> {
                val instructionAppLimitTime = NotificationGsonUtils.formatInstructionAppLimitTime(notification.senderData)
                // The open wording falls back to an empty string for a missing underageUsername.
                // The close wording, which is also used when parsing fails, receives the nullable
                // name directly.
                if (instructionAppLimitTime != null && instructionAppLimitTime.switchFlag) {
                    summary = context.getString(
                        com.heytap.familyguard.notification.R.string.change_parent_app_limit_time_list_open,
                        instructionAppLimitTime.underageUsername ?: ""
                    )
                } else {
                    summary = context.getString(
                        com.heytap.familyguard.notification.R.string.change_parent_app_limit_list_close,
                        instructionAppLimitTime?.underageUsername
                    )
                }
            }

            // Reads the app name and the underage user's name through safe calls, so the resource
            // is still formatted when the bean is missing.
            122237 -> {
                val instructionAppLimitTimeSetting = NotificationGsonUtils.formatInstructionAppLimitTimeSetting(
                    notification.senderData
                )
                val appName = instructionAppLimitTimeSetting?.appName
                summary = context.resources.getString(
                    com.heytap.familyguard.notification.R.string.change_parent_app_limit_for_one_app_list,
                    instructionAppLimitTimeSetting?.underageUsername,
                    appName
                )
            }

            // Both types share one plural resource. The package count, or 0 when the bean or list
            // is missing, picks the form and fills the argument after underageUsername.
            122238, 122239 -> {
                val instructionAppLimitTimeSetting = NotificationGsonUtils.formatInstructionAppLimitTimeSetting(
                    notification.senderData
                )
                val mutiAppNumber = (instructionAppLimitTimeSetting?.packageNameList?.size ?: 0)
                summary = context.resources.getQuantityString(
                    com.heytap.familyguard.notification.R.plurals.change_parent_app_limit_for_muti_app_list,
                    mutiAppNumber,
                    instructionAppLimitTimeSetting?.underageUsername,
                    mutiAppNumber
                )
            }
            // Counts the packages in the parsed bean, defaulting to 0, and uses that count as both
            // the plural quantity and the inserted number.
            123213 -> {
                val instructionAppLimitTime = NotificationGsonUtils.formatInstructionAppLimitTime(notification.senderData)
                val length = instructionAppLimitTime?.packageNameList?.size ?: 0
                summary = context.resources.getQuantityString(
                    com.heytap.familyguard.notification.R.plurals.notification_usage_req_limit_add_summary,
                    length,
                    length
                )
            }
            123214 -> {
                val instructionAppLimitTime = NotificationGsonUtils.formatInstructionAppLimitTime(notification.senderData)
                summary = context.getString(
                    com.heytap.familyguard.notification.R.string.notification_request_change_appusage_time,
                    instructionAppLimitTime?.appName
                )
            }
            // Delete counterpart of the add-count branch, with the same default of 0.
            123215 -> {
                val instructionAppLimitTime = NotificationGsonUtils.formatInstructionAppLimitTime(notification.senderData)
                val length = instructionAppLimitTime?.packageNameList?.size ?: 0
                summary = context.resources.getQuantityString(
                    com.heytap.familyguard.notification.R.plurals.notification_usage_limit_delete_summary,
                    length,
                    length
                )
            }
            // appName falls back to an empty string, so the delay text is formatted even without a
            // parsed bean.
            123224 -> {
                val instructionAppDelayTime = NotificationGsonUtils.formatInstructionAppDelayTime(notification.senderData)
                summary = context.getString(
                    com.heytap.familyguard.notification.R.string.notification_request_delay_appusage_time,
                    instructionAppDelayTime?.appName ?: ""
                )
            }
            // Same open and close choice as the other switchFlag branches: only a parsed bean with
            // switchFlag true gives the open wording.
            123227 -> {
                val instructionAppLimitTime = NotificationGsonUtils.formatInstructionAppLimitTime(notification.senderData)
                if (instructionAppLimitTime != null && instructionAppLimitTime.switchFlag) {
                    summary = context.getString(
                        com.heytap.familyguard.notification.R.string.notification_usage_req_limit_open_summary
                    )
                } else {
                    summary = context.getString(
                        com.heytap.familyguard.notification.R.string.notification_usage_req_limit_close_summary
                    )
                }
            }
            // These three types share one text, built by appendAppName from a fixed common
            // resource; senderData is not parsed.
            123228, 133227, 293209 -> {
                summary = context.appendAppName(R.string.app_name_settings_item_take_effect_no_user)
            }

            // restriction period
            132116 -> {
                // A failed parse leaves the summary empty. Otherwise
                // NotificationAppUsageUtils.compareDisableChangeType returns a change code, and 0
                // to 3 pick the closed, open, update and whitelist-update resources.
                val instructionRestrictionPeriodSetting = NotificationGsonUtils.formatInstructionRestrictionPeriodSetting(notification.senderData)
                if (instructionRestrictionPeriodSetting == null) {
                    summary = ""
                } else {
                    when (NotificationAppUsageUtils.compareDisableChangeType(instructionRestrictionPeriodSetting)) {
                        0 -> {
                            summary = context.resources.getString(
                                com.heytap.familyguard.notification.R.string.notification_disabled_time_closed_summary
                            )
                        }
                        1 -> {
                            summary = context.resources.getString(
                                com.heytap.familyguard.notification.R.string.notification_disabled_time_open_summary
                            )
                        }
                        2 -> {
                            summary = context.resources.getString(
                                com.heytap.familyguard.notification.R.string.notification_disabled_time_update_summary
                            )
                        }
                        3 -> {
                            summary = context.resources.getString(
                                com.heytap.familyguard.notification.R.string.notification_disabled_time_whitelist_update_summary
                            )
                        }
                        else -> {
                            // Any change code outside 0..3 reuses the open wording rather than
                            // leaving the summary empty.
                            summary = context.resources.getString(
                                com.heytap.familyguard.notification.R.string.notification_disabled_time_open_summary
                            )
                        }
                    }
                }
            }

            // parent restriction period
            132233 -> {
                val instructionRestrictionPeriodChangeParentSetting = NotificationGsonUtils.formatInstructionRestrictionPeriodChangeParentSetting(
                    notification.senderData
                )
                // changeType is null when parsing fails. Null matches no numbered case, so it
                // gives an empty summary, while 0 to 3 pick the close, open, list and no-limit
                // wordings, each naming underageUsername.
                val changeType = instructionRestrictionPeriodChangeParentSetting?.let {
                    NotificationAppUsageUtils.compareDisableChangeParentType(it)
                }
                summary = when (changeType) {
                    0 -> {
                        context.resources.getString(
                            com.heytap.familyguard.notification.R.string.change_parent_disabled_time_list_close,
                            instructionRestrictionPeriodChangeParentSetting?.underageUsername
                        )
                    }
                    1 -> {
                        context.resources.getString(
                            com.heytap.familyguard.notification.R.string.change_parent_disabled_time_list_open,
                            instructionRestrictionPeriodChangeParentSetting?.underageUsername
                        )
                    }
                    2 -> {
                        context.resources.getString(
                            com.heytap.familyguard.notification.R.string.change_parent_disabled_time_list,
                            instructionRestrictionPeriodChangeParentSetting?.underageUsername
                        )
                    }
                    3 -> {
                        context.resources.getString(
                            com.heytap.familyguard.notification.R.string.change_parent_no_limit_app_list,
                            instructionRestrictionPeriodChangeParentSetting?.underageUsername
                        )
                    }
                    else -> {
                        ""
                    }
                }
            }
            // Follows the same pattern with NotificationAppUsageUtils.getDisableTimeType: a null
            // bean gives a null type and an empty summary, and 0 to 3 choose the close, set,
            // change or white-list wording, none of which names anyone.
            133225 -> {
                val instructionAppDisableTime = NotificationGsonUtils.formatInstructionAppDisableTime(notification.senderData)
                val disableType = instructionAppDisableTime?.let {
                    NotificationAppUsageUtils.getDisableTimeType(it)
                }
                summary = when (disableType) {
                    0 -> {
                        context.resources.getString(
                            com.heytap.familyguard.notification.R.string.notification_usage_req_disable_close_summary
                        )
                    }
                    1 -> {
                        context.resources.getString(
                            com.heytap.familyguard.notification.R.string.notification_usage_req_disable_set_summary
                        )
                    }
                    2 -> {
                        context.resources.getString(
                            com.heytap.familyguard.notification.R.string.notification_usage_req_disable_change_summary
                        )
                    }
                    3 -> {
                        context.resources.getString(
                            com.heytap.familyguard.notification.R.string.notification_usage_req_white_list_summary
                        )
                    }
                    else -> {
                        ""
                    }
                }
            }
            // Names the app from the disable-time bean, and the delete wording is used even when
            // parsing fails.
            133226 -> {
                val instructionAppDisableTime = NotificationGsonUtils.formatInstructionAppDisableTime(notification.senderData)
                summary = context.resources.getString(
                    com.heytap.familyguard.notification.R.string.notification_usage_req_disable_delete_summary,
                    instructionAppDisableTime?.appName
                )
            }
            // Both fence types insert createTime through getTimeFormatString, so a zero time shows
            // the current moment. 143119 uses the not-guard wording and 143120 the guard wording.
            143119 -> {
                summary = context.getString(
                    com.heytap.familyguard.notification.R.string.noti_fence_not_guard_info_new,
                    getTimeFormatString(notification.createTime)
                )
            }
            143120 -> {
                summary = context.getString(
                    com.heytap.familyguard.notification.R.string.noti_fence_guard_info_new,
                    getTimeFormatString(notification.createTime)
                )
            }
            // A null list returns the empty summary. Otherwise the list size picks the plural
            // form, and the text names the notification's userName followed by that count.
            153120 -> {
                val securityList = NotificationGsonUtils.formatInstructionSecurity(notification.senderData) ?: return summary
                summary = context.resources.getQuantityString(
                    com.heytap.familyguard.notification.R.plurals.notification_guard_security,
                    securityList.size,
                    notification.userName,
                    securityList.size
                )
            }
            // A null bean returns the empty summary. Without a child avatar, the text comes from
            // getAnotherRequestChildForGuardianContent, keyed on the exact subscribeContent value.
            161204 -> {
                val instructionAnotherSubscribeForAnotherBean = NotificationGsonUtils.formatInstructionAnotherSubscribeForAnother(
                    notification.senderData
                ) ?: return summary
                if (instructionAnotherSubscribeForAnotherBean.childAvatarUrl.isNullOrEmpty()) {
                    summary = getAnotherRequestChildForGuardianContent(instructionAnotherSubscribeForAnotherBean, notification)
                } else {
                    // Writes into the caller's NotificationDetail so the row shows the child's
                    // avatar. The branch is entered only with a non-empty URL, so the empty-string
                    // fallback exists only for the nullable type.
                    notification.userPhoto = instructionAnotherSubscribeForAnotherBean.childAvatarUrl ?: ""
                    // firstShare picks the first-share wording. Otherwise the changed category
                    // comes from the XOR of old and new subscribe content, with the fitness
                    // fallback when no low bit differs.
                    summary = if (instructionAnotherSubscribeForAnotherBean.firstShare) {
                        context.resources.getString(
                            com.heytap.familyguard.notification.R.string.notification_data_share_request_summary,
                            notification.userName
                        )
                    } else {
                        context.resources.getString(
                            com.heytap.familyguard.notification.R.string.notification_detail_data_share_request_share_summary,
                            notification.userName,
                            getShareDataType(
                                instructionAnotherSubscribeForAnotherBean.oldSubscribeContent xor instructionAnotherSubscribeForAnotherBean.subscribeContent,
                                instructionAnotherSubscribeForAnotherBean.oldFitnessSubscribe,
                                instructionAnotherSubscribeForAnotherBean.fitnessSubscribe
                            )
                        )
                    }
                }
            }
            // A failed parse gives an empty summary. With firstShare only the child is named;
            // otherwise the changed category, chosen by getShareDataType with the fitness
            // fallback, follows the child's name.
            161205 -> {
                val bean = NotificationGsonUtils.formatInstructionAnotherSubscribeForAnother(notification.senderData)
                summary = if (bean == null) {
                    ""
                } else {
                    if (bean.firstShare) {
                        context.resources.getString(
                            com.heytap.familyguard.notification.R.string.notification_data_share_guardian_agree_other_summary,
                            bean.childUsername
                        )
                    } else {
                        context.resources.getString(
                            com.heytap.familyguard.notification.R.string.notification_detail_data_share_request_share_agree_other_summary,
                            bean.childUsername, getShareDataType(
                                bean.subscribeContent xor bean.oldSubscribeContent, bean.oldFitnessSubscribe, bean.fitnessSubscribe
                            )
                        )
                    }
                }
            }
            // Refusal counterpart of 161205, with the same structure and the same empty result on
            // a failed parse.
            161206 -> {
                val bean = NotificationGsonUtils.formatInstructionAnotherSubscribeForAnother(notification.senderData)
                summary = if (bean == null) {
                    ""
                } else {
                    if (bean.firstShare) {
                        context.resources.getString(
                            com.heytap.familyguard.notification.R.string.notification_data_share_guardian_refuse_other_summary,
                            bean.childUsername
                        )
                    } else {
                        context.resources.getString(
                            com.heytap.familyguard.notification.R.string.notification_detail_data_share_request_share_refuse_other_summary,
                            bean.childUsername, getShareDataType(
                                bean.subscribeContent xor bean.oldSubscribeContent, bean.oldFitnessSubscribe, bean.fitnessSubscribe
                            )
                        )
                    }
                }
            }
            // Names memberUsername and one category from changedContent. This overload has no
            // fitness fallback, so a changedContent without any of the four low bits leaves that
            // slot empty.
            161207 -> {
                val bean = NotificationGsonUtils.formatInstructionShareDataStop(notification.senderData)
                summary = if (bean != null) {
                    context.resources.getString(
                        com.heytap.familyguard.notification.R.string.notification_detail_data_share_request_stop_agree_summary_new,
                        bean.memberUsername,
                        getShareDataType(bean.changedContent)
                    )
                } else {
                    ""
                }
            }
            // Same as 161207 but names childUsername and uses the other-party agree wording.
            161208 -> {
                val bean = NotificationGsonUtils.formatInstructionShareDataStop(notification.senderData)
                summary = if (bean != null) {
                    context.resources.getString(
                        com.heytap.familyguard.notification.R.string.notification_detail_data_share_request_stop_agree_other_summary_new,
                        bean.childUsername,
                        getShareDataType(bean.changedContent)
                    )
                } else {
                    ""
                }
            }
            // Refusal counterpart of 161207, naming memberUsername and the first changed category.
            161209 -> {
                val bean = NotificationGsonUtils.formatInstructionShareDataStop(notification.senderData)
                summary = if (bean != null) {
                    context.resources.getString(
                        com.heytap.familyguard.notification.R.string.notification_detail_data_share_request_stop_refuse_summary_new,
                        bean.memberUsername,
                        getShareDataType(bean.changedContent)
                    )
                } else {
                    ""
                }
            }
            161210 -> {
                summary = context.resources.getString(
                    com.heytap.familyguard.notification.R.string.notification_data_share_invite_summary
                )
            }
            // Refusal counterpart of 161208, naming childUsername and the first changed category.
            161211 -> {
                val bean = NotificationGsonUtils.formatInstructionShareDataStop(notification.senderData)
                summary = if (bean != null) {
                    context.resources.getString(
                        com.heytap.familyguard.notification.R.string.notification_detail_data_share_request_stop_refuse_other_summary_new,
                        bean.childUsername,
                        getShareDataType(bean.changedContent)
                    )
                } else {
                    ""
                }
            }
            162201 -> {
                summary = context.getString(
                    com.heytap.familyguard.notification.R.string.notification_request_data_permission
                )
            }
            162207 -> {
                summary = context.resources.getString(
                    com.heytap.familyguard.notification.R.string.notification_list_item_content_guardian_view_data
                )
            }
            // A null bean returns the empty summary. Without a guardian avatar the text names the
            // current sender and the notification is left untouched.
            162208 -> {
                val bean = NotificationGsonUtils.formatInstructionAnotherSubscribeForChild(notification.senderData)
                    ?: return summary
                if (bean.guardianAvatarUrl.isNullOrEmpty()) {
                    summary = context.resources.getString(
                        com.heytap.familyguard.notification.R.string.notification_list_item_content_reply_for_child_by_another_apply,
                        notification.userName
                    )
                } else {
                    // Must stay before the reassignments below: notification.userName is read here
                    // and is then overwritten with guardianUsername. As a result, the summary
                    // names the original sender while the row shows the guardian.
                    summary = if (bean.firstShare) {
                        context.resources.getString(
                            com.heytap.familyguard.notification.R.string.notification_data_share_guardian_agree_summary,
                            notification.userName
                        )
                    } else {
                        context.resources.getString(
                            com.heytap.familyguard.notification.R.string.notification_detail_data_share_request_share_agree_content,
                            notification.userName,
                            getShareDataType(
                                bean.subscribeContent xor bean.oldSubscribeContent, bean.oldFitnessSubscribe, bean.fitnessSubscribe
                            )
                        )
                    }
                    // show the guardian as the sender of this item
                    notification.userName = bean.guardianUsername
                    notification.userId = bean.guardianUserId
                    // userPhoto changes only when the guardian avatar is non-null; otherwise the
                    // previous photo stays.
                    bean.guardianAvatarUrl?.let {
                        notification.userPhoto = it
                    }
                }
            }
            162209 -> {
                val instructionObserverInfoList = NotificationGsonUtils.formatInstructionObserverInfoVOList(notification.senderData)
                // Only the first observer is named. A missing or empty list keeps the summary.
                val observerInfoVOList = instructionObserverInfoList?.observerInfoVOList?.takeIf { it.isNotEmpty() } ?: return summary
                summary = context.resources.getString(
                    com.heytap.familyguard.notification.R.string.notification_list_item_content_not_child_tips,
                    observerInfoVOList[0].username
                )
            }
            163202 -> {
                val instructionSubscribeFeedback =
                    NotificationGsonUtils.formatInstructionSubscribeFeedback(notification.senderData)
                // Only status 1 gives the agree wording; any other status, or a failed parse that
                // makes the status null, gives the refuse wording.
                if (instructionSubscribeFeedback?.status == 1) {
                    summary = context.getString(
                        com.heytap.familyguard.notification.R.string.notification_request_data_permission_agree
                    )
                } else {
                    summary = context.getString(
                        com.heytap.familyguard.notification.R.string.notification_request_data_permission_refuse
                    )
                }
            }
            // A failed parse gives an empty summary. Otherwise the old and new subscribe values
            // decide between the opened and closed descriptions.
            163211 -> {
                val instructionShareData = NotificationGsonUtils.formatInstructionShareData(notification.senderData)
                if (instructionShareData != null) {
                    val oldSubscribeContent = instructionShareData.oldSubscribeContent
                    val subscribeContent = instructionShareData.subscribeContent
                    val fitnessSubscribe = instructionShareData.fitnessSubscribe
                    val oldFitnessSubscribe = instructionShareData.oldFitnessSubscribe

                    // Compares the values as plain integers, not bit by bit. Example: old 1 and
                    // new 3 take the add path and name usage; old 3 and new 1 take the close path
                    // and name usage; old 4 and new 3 take the close path and name location, the
                    // first bit of 7. Equal values take the add path and get the health-only text.
                    summary = if (oldSubscribeContent <= subscribeContent) {
                        getAddDataFormatString(oldSubscribeContent, subscribeContent, oldFitnessSubscribe, fitnessSubscribe)
                    } else {
                        getCloseShareDataFormatString(oldSubscribeContent, subscribeContent, oldFitnessSubscribe, fitnessSubscribe)
                    }
                } else {
                    summary = ""
                }
            }
            // Names both the notification's userName and memberUsername, then the first changed
            // category without fitness fallback.
            163212 -> {
                val bean = NotificationGsonUtils.formatInstructionShareDataStop(notification.senderData)
                summary = if (bean != null) {
                    context.resources.getString(
                        com.heytap.familyguard.notification.R.string.notification_detail_data_share_request_stop_content_new,
                        notification.userName,
                        bean.memberUsername,
                        getShareDataType(bean.changedContent)
                    )
                } else {
                    ""
                }
            }
            // A null bean returns the empty summary. With firstShare only the member is named;
            // otherwise the changed category from the XOR of the subscribe values is added, with
            // the fitness fallback.
            163213 -> {
                val instructionMemberBean =
                    NotificationGsonUtils.formatInstructionMember(notification.senderData) ?: return summary
                summary = if (instructionMemberBean.firstShare) {
                    context.resources.getString(
                        com.heytap.familyguard.notification.R.string.notification_data_share_guardian_refuse_summary,
                        instructionMemberBean.memberUsername
                    )
                } else {
                    context.resources.getString(
                        com.heytap.familyguard.notification.R.string.notification_detail_data_share_request_share_refuse_summary,
                        instructionMemberBean.memberUsername,
                        getShareDataType(
                            instructionMemberBean.subscribeContent xor instructionMemberBean.oldSubscribeContent,
                            instructionMemberBean.oldFitnessSubscribe,
                            instructionMemberBean.fitnessSubscribe
                        )
                    )
                }
            }
            171205 -> {
                summary = context.getString(com.heytap.familyguard.notification.R.string.notification_request_exit_group)
            }
            171206 -> {
                summary = context.resources.getString(
                    com.heytap.familyguard.notification.R.string.notification_group_reject_summary
                )
            }
            171207 -> {
                summary = context.resources.getString(
                    com.heytap.familyguard.notification.R.string.notification_group_join_summary
                )
            }
            174209 -> {
                NotificationGsonUtils.formatInstructionRequestExitManagerResponse(notification.senderData)
                summary = context.resources.getString(
                    com.heytap.familyguard.notification.R.string.notification_detail_exit_group_refuse
                )
            }
            231201 -> {
                summary = context.resources.getString(
                    com.heytap.familyguard.notification.R.string.noti_video_call_list_invite_summary
                )
            }
            231202 -> {
                val instructionVideoCallInviteFeedback =
                    NotificationGsonUtils.formatInstructionVideoCallInviteFeedback(notification.senderData)

                // Only status 1 selects the agree wording; every other value, and a failed parse,
                // select the refuse wording.
                if (instructionVideoCallInviteFeedback?.status == 1) {
                    summary = context.resources.getString(
                        com.heytap.familyguard.notification.R.string.noti_video_call_list_invite_agree_summary
                    )
                } else {
                    summary = context.resources.getString(
                        com.heytap.familyguard.notification.R.string.noti_video_call_list_invite_refuse_summary
                    )
                }
            }
            242201 -> {
                summary = context.resources.getString(com.heytap.familyguard.notification.R.string.apply_location_tips)
            }
            // getStringByOs picks between the two usage-permission tips, in the same way it picks
            // the usage labels elsewhere.
            242202 -> {
                summary = getStringByOs(context,
                    com.heytap.familyguard.notification.R.string.apply_uasage_permission_tips_new,
                    com.heytap.familyguard.notification.R.string.apply_uasage_permission_tips_new_14
                )
            }
            242203 -> {
                summary = context.resources.getString(
                    com.heytap.familyguard.notification.R.string.notification_health_open_title,
                    notification.userName
                )
            }
            // Inserts the creation time as hour and minute through getCreateTime, with no
            // substitution for a zero time.
            253101 -> {
                summary = context.resources.getString(
                    com.heytap.familyguard.health.R.string.health_tumble_reminder_notification_detail_tips,
                    getCreateTime(notification.createTime)
                )
            }
            // Delegates to getHealthHeartAbnormalDetailString, so the alarm type decides between
            // the low and high wording; a failed parse gives an empty summary.
            253102 -> {
                val data = NotificationGsonUtils.formatInstructionHeartRateAbnormal(notification.senderData)
                summary = if (data != null) getHealthHeartAbnormalDetailString(data) else ""
            }
            261201 -> {
                summary = context.resources.getString(
                    com.heytap.familyguard.notification.R.string.notification_data_share_update_summary
                )
            }
            // A null bean returns the empty summary. uninstallApp chooses between the uninstall
            // text and the account-exit text, and both are built with appendAppName.
            283201 -> {
                val instructionObserveErrorBean =
                    NotificationGsonUtils.formatInstructionObserveError(notification.senderData) ?: return summary
                summary = if (instructionObserveErrorBean.uninstallApp) {
                    context.appendAppName(com.heytap.familyguard.notification.R.string.app_name_noti_list_unintsall_summary)
                } else {
                    context.appendAppName(com.heytap.familyguard.notification.R.string.app_name_noti_list_exit_account_summary)
                }
            }
            // A null parse result returns the empty summary. An empty parsed value selects the
            // none wording, and any content selects the single-content wording, both from the
            // common module.
            292101, 292102 -> {
                val bean = NotificationGsonUtils.formatInstructionUpdateDorreTra(notification.senderData) ?: return summary
                summary = if (bean.isEmpty()) {
                    context.resources.getString(R.string.notification_admin_update_phone_limit_single_detail_content_none)
                } else {
                    context.resources.getString(R.string.notification_admin_update_phone_limit_single_content)
                }
            }
            // Names underageUsername from the parsed value, or gives an empty summary when parsing
            // fails.
            292210, 292211 -> {
                val bean = NotificationGsonUtils.formatInstructionUpdateDorreTra(notification.senderData)
                summary = if (bean != null) {
                    context.resources.getString(
                        com.heytap.familyguard.notification.R.string.change_parent_phone_limit_list,
                        bean.underageUsername
                    )
                } else {
                    ""
                }
            }
            293203, 293205 -> {
                summary = context.resources.getString(R.string.notification_update_phone_limit_single_detail_content)
            }
            293207 -> {
                summary = context.resources.getString(R.string.notification_update_phone_limit_req_extend_time)
            }
            // A null bean returns the empty summary. unfreezeType selects one of four request
            // kinds, then status 0 picks the refusal title and 1 the agreement title; any other
            // status or kind gives an empty summary.
            302206 -> {
                val bean = NotificationGsonUtils.formatInstructionRemoveLimitResponseData(notification.senderData)
                    ?: return summary
                // Only the uninstall titles go through appendAppName; the other kinds read their
                // resources directly.
                summary = when (bean.unfreezeType) {
                    "UNINSTALL" -> {
                        when (bean.status) {
                            0 -> context.appendAppName(
                                com.heytap.familyguard.notification.R.string.app_name_notification_apply_uninstall_app_refuse_title_no_user
                            )
                            1 -> context.appendAppName(
                                com.heytap.familyguard.notification.R.string.notification_apply_uninstall_app_agree_title_no_user
                            )
                            else -> ""
                        }
                    }

                    "WITHDRAW_PIP_AUTH" -> {
                        when (bean.status) {
                            0 -> context.getString(
                                com.heytap.familyguard.notification.R.string.notification_apply_withdraw_refuse_title_no_user
                            )
                            1 -> context.getString(
                                com.heytap.familyguard.notification.R.string.notification_apply_withdraw_agree_title_no_user
                            )
                            else -> ""
                        }
                    }

                    "SYSTEM_RESET" -> {
                        when (bean.status) {
                            0 -> context.getString(R.string.notification_apply_reset_system_rejected_list_title)
                            1 -> context.getString(R.string.notification_apply_reset_system_agreed_list_title)
                            else -> ""
                        }
                    }

                    "SYSTEM_ACCOUNT_LOGOUT" -> {
                        when (bean.status) {
                            0 -> context.resources.getString(
                                com.heytap.familyguard.notification.R.string.notification_apply_account_logout_refuse_title_no_user
                            )
                            1 -> context.resources.getString(
                                com.heytap.familyguard.notification.R.string.notification_apply_account_logout_agree_title_no_user
                            )
                            else -> ""
                        }
                    }

                    else -> {
                        ""
                    }
                }
            }
            // Parses in two stages, first the close-result bean and then its content field as a
            // close request; either parse failing returns the empty summary. The named category is
            // the first changed low bit of the request's subscribe values, with no fitness
            // fallback.
            302208 -> {
                val bean = NotificationGsonUtils.formatInstructionShareDataCloseResult(notification.senderData) ?: return summary
                val requestData = NotificationGsonUtils.formatInstructionShareDataCloseRequest(bean.content) ?: return summary
                val flags = requestData.subscribeContent
                val type = getShareDataType(requestData.oldSubscribeContent xor flags)
                // status 1 gives the success wording, which names the sender; every other status
                // gives the failure wording with only the category.
                summary = if (bean.status == 1) {
                    context.resources.getString(
                        com.heytap.familyguard.notification.R.string.member_close_share_data_success_content,
                        notification.userName,
                        type
                    )
                } else {
                    context.resources.getString(
                        com.heytap.familyguard.notification.R.string.member_close_share_data_fail_content,
                        type
                    )
                }
            }
            // The parsed request only gates the text: a successful parse gives the common
            // start-guard wording naming userName, and a failure gives an empty summary.
            303202 -> {
                summary = if (NotificationGsonUtils.formatInstructionShareDataCloseRequest(notification.senderData) != null) {
                    context.resources.getString(R.string.notification_start_guard, notification.userName)
                } else {
                    ""
                }
            }
            303204 -> {
                summary = context.resources.getString(
                    com.heytap.familyguard.notification.R.string.member_adult_close_system_limit_content_no_user
                )
            }
            // A null bean returns the empty summary. Each of the four unfreezeType values maps to
            // a fixed request title, with appendAppName used only for uninstall, and any other
            // value gives an empty summary.
            303205 -> {
                val bean = NotificationGsonUtils.formatInstructionRemoveLimitRequestData(notification.senderData)
                    ?: return summary
                summary = when (bean.unfreezeType) {
                    "UNINSTALL" -> {
                        context.appendAppName(com.heytap.familyguard.account.R.string.app_name_apply_for_uninstall_app_dialog_title)
                    }

                    "WITHDRAW_PIP_AUTH" -> {
                        context.resources.getString(R.string.privacy_dialog_title)
                    }

                    "SYSTEM_RESET" -> {
                        context.resources.getString(R.string.notification_apply_reset_system_list_tips)
                    }

                    "SYSTEM_ACCOUNT_LOGOUT" -> {
                        context.resources.getString(
                            com.heytap.familyguard.notification.R.string.notification_apply_account_logout_title_no_user
                        )
                    }

                    else -> {
                        ""
                    }
                }
            }
            // Names the first changed category from the request's old and new subscribe content,
            // without fitness fallback; a failed parse gives an empty summary.
            303207 -> {
                val bean = NotificationGsonUtils.formatInstructionShareDataCloseRequest(notification.senderData)
                summary = if (bean != null) {
                    val shareDataType = getShareDataType(bean.oldSubscribeContent xor bean.subscribeContent)
                    context.resources.getString(
                        com.heytap.familyguard.notification.R.string.member_close_share_data_content,
                        shareDataType
                    )
                } else {
                    ""
                }
            }
            else -> {
                // Unmatched instruction types get text only when notification.type is 2, and that
                // text reuses the singular message wording from the first branch; otherwise the
                // summary stays empty.
                if (notification.type == 2) {
                    summary = context.resources.getQuantityString(
                        com.heytap.familyguard.notification.R.plurals.notification_message_send_mms, 1, 1
                    )
                }
            }
        }

        return summary
    }

    /**
     * Builds the guardian-request text when the child has no avatar. It matches the whole
     * subscribeContent value rather than single bits, so each combination of location, usage and
     * event, 1 to 7, has its own resource. Values 2, 3, 6 and 7, the ones that include the usage
     * bit, resolve their resource id through getResIdByOs. Every resource receives the
     * notification's userName and then the child's username, and any other value, including ones
     * with bit 8, returns an empty string.
     */
    @JvmStatic
    private fun getAnotherRequestChildForGuardianContent(
        des: InstructionAnotherSubscribeForAnotherBean,
        notificationDetail: NotificationDetail
    ): String {
        when (des.subscribeContent) {
            4 -> {
                return context.resources.getString(
                    com.heytap.familyguard.notification.R.string.notification_content_apply_for_guardian_agree_7,
                    notificationDetail.userName, des.childUsername
                )
            }
            5 -> {
                return context.resources.getString(
                    com.heytap.familyguard.notification.R.string.notification_content_apply_for_guardian_agree_4,
                    notificationDetail.userName, des.childUsername
                )
            }
            2 -> {
                return context.resources.getString(
                    getResIdByOs(context,
                        com.heytap.familyguard.notification.R.string.notification_content_apply_for_guardian_agree_5,
                        com.heytap.familyguard.notification.R.string.notification_content_apply_for_guardian_agree_5_14
                    ),
                    notificationDetail.userName, des.childUsername
                )
            }
            3 -> {
                return context.resources.getString(
                    getResIdByOs(context,
                        com.heytap.familyguard.notification.R.string.notification_content_apply_for_guardian_agree_2,
                        com.heytap.familyguard.notification.R.string.notification_content_apply_for_guardian_agree_2_14
                    ),
                    notificationDetail.userName, des.childUsername
                )
            }
            1 -> {
                return context.resources.getString(
                    com.heytap.familyguard.notification.R.string.notification_content_apply_for_guardian_agree_1,
                    notificationDetail.userName, des.childUsername
                )
            }
            7 -> {
                return context.resources.getString(
                    getResIdByOs(context,
                        com.heytap.familyguard.notification.R.string.notification_content_apply_for_guardian_agree_3,
                        com.heytap.familyguard.notification.R.string.notification_content_apply_for_guardian_agree_3_14
                    ),
                    notificationDetail.userName, des.childUsername
                )
            }
            6 -> {
                return context.resources.getString(
                    getResIdByOs(context,
                        com.heytap.familyguard.notification.R.string.notification_content_apply_for_guardian_agree_6,
                        com.heytap.familyguard.notification.R.string.notification_content_apply_for_guardian_agree_6_14
                    ),
                    notificationDetail.userName, des.childUsername
                )
            }
            else -> return ""
        }
    }
}
