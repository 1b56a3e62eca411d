/*
 * Time helpers for map fences: they check whether single or daily-repeating fence windows are
 * valid and active now, compute delays in milliseconds until a "yyyy-MM-dd HH:mm" time on the
 * nearest chosen weekday, and decide whether a zero-hour guard-status query is needed. Weekdays
 * are numbered 1 for Monday through 7 for Sunday by getCurrentDay and its two siblings, and
 * getDayList decodes a bitmask into that same numbering. Formatted times are parsed in the default
 * time zone, while isActiveRepeatFence works on UTC time-of-day offsets.
 */
package com.heytap.familyguard.map.guarded.utils

import com.heytap.familyguard.common.log.OppoLog
import androidx.annotation.Keep
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.abs
import kotlin.math.min

@Keep
object MapFenceTimeUtil {
    /**
     * Safety margin in milliseconds: a window ending within 5 seconds of now counts as expired or
     * inactive.
     */
    const val MIN_ALARM_ENABLE_TIME = 5000L
    
    private const val TAG = "FenceMap_MapFenceTimeUtil"
    private const val WEEK_DAY_SIZE = 7
    private const val MAP_FENCE_DATE_FORMAT = "yyyy-MM-dd HH:mm"
    
    /**
     * Used to map Calendar.DAY_OF_WEEK (Sunday 1 .. Saturday 7) to Monday 1 .. Sunday 7.
     */
    private const val NUMBER_6 = 6
    private const val NUMBER_8 = 8
    
    const val SECOND: Long = 1000
    const val MIN = SECOND * 60
    const val HOUR = MIN * 60
    const val DAY = HOUR * 24

    fun isEffectSingleFence(beginTime: Long, endTime: Long): Boolean {
        // Rejects non-positive times, reversed windows and spans of a full day or more.
        if (beginTime <= 0 || endTime <= 0 || beginTime > endTime || abs(beginTime - endTime) >= DAY) {
            OppoLog.e(TAG, "setMapFenceStartAlarm() Single error time set! beginTime: $beginTime, endTime: $endTime")
            return false
        }

        val currentTime = System.currentTimeMillis()
        if (endTime < currentTime + MIN_ALARM_ENABLE_TIME) {
            OppoLog.w(TAG, "setMapFenceStartAlarm() Single it is out of date! currentTime: $currentTime, endTime: $endTime")
            return false
        }

        return true
    }

    /**
     * Same bounds as the single check, but with no comparison to now, because the window recurs
     * daily.
     */
    fun isEffectRepeatFence(beginTime: Long, endTime: Long): Boolean {
        if (beginTime <= 0 || endTime <= 0 || beginTime > endTime || abs(beginTime - endTime) >= DAY) {
            OppoLog.e(TAG, "setMapFenceStartAlarm() Repeat error time set! beginTime: $beginTime, endTime: $endTime")
            return false
        }

        return true
    }

    fun isActiveSingleFence(beginTime: Long, endTime: Long): Boolean {
        if (isEffectSingleFence(beginTime, endTime)) {
            val currentTime = System.currentTimeMillis()
            // Active means now is in [beginTime, endTime - 5000).
            if (currentTime < endTime - MIN_ALARM_ENABLE_TIME && currentTime >= beginTime) {
                return true
            }
        }

        return false
    }

    fun isActiveRepeatFence(beginTime: Long, endTime: Long): Boolean {
        if (isEffectRepeatFence(beginTime, endTime)) {
            val currentTime = System.currentTimeMillis()
            // Only the time of day is kept; repeatEndTime is shifted by the same amount and can
            // exceed DAY when the window crosses UTC midnight.
            val repeatBeginTime = beginTime.rem(DAY)
            val repeatEndTime = endTime - (beginTime - repeatBeginTime)
            val todayTime = currentTime.rem(DAY) // GMT+0
            //处于日内开始时间、结束时间之内的情况，有效的
            if ((todayTime >= repeatBeginTime &&
                todayTime <= repeatEndTime - MIN_ALARM_ENABLE_TIME) ||
                (todayTime + DAY >= repeatBeginTime &&
                todayTime + DAY <= repeatEndTime - MIN_ALARM_ENABLE_TIME)) {
                return true
            }
        }

        return false
    }

    @JvmStatic
    fun getDuration(formatTime: String, dayList: ArrayList<Int>, baseTime: Long): Long {
        val cur = Calendar.getInstance()
        // With no weekdays given, the time is a one-off absolute date measured from baseTime.
        if (dayList.size == 0) {
            return getTimeMillisByNow(formatTime, baseTime)
        }
        val time = getTimeMillisByWeek(formatTime, baseTime)
        // Monday gives (2+6)%8 = 0, then 1; Sunday gives (1+6)%8 = 7 and stays 7.
        var currentDay = (cur.get(Calendar.DAY_OF_WEEK) + NUMBER_6) % NUMBER_8
        if (currentDay < WEEK_DAY_SIZE) ++currentDay
        OppoLog.d(TAG, " getDuration dayList size : ${dayList.size} currentDay :$currentDay")
        var duration = WEEK_DAY_SIZE + 1
        var day: Int
        for (dayItem in dayList) {
            // Days until dayItem, 0 when it is today: today Wednesday (3) with list [1,5] gives 5
            // and 2, so the minimum is 2 days.
            day = (dayItem - currentDay + WEEK_DAY_SIZE) % WEEK_DAY_SIZE
            duration = min(duration, day)
        }
        OppoLog.d(TAG, "getDuration result  min $duration ")
        return time + duration * DAY
    }

    /**
     * 不考虑当天的持续时间
     */
    fun getDurationExceptToday(formatTime: String, dayList: ArrayList<Int>): Long {
        val time = getTimeMillisByWeek(formatTime, System.currentTimeMillis())
        var currentDay = getCurrentDay()
        // An empty list leaves this at 8, which adds eight days.
        var duration = NUMBER_8
        var day: Int
        for (dayItem in dayList) {
            // Days from today to dayItem, 1..7: today itself counts as a week later.
            day = (dayItem - currentDay + WEEK_DAY_SIZE - 1) % WEEK_DAY_SIZE + 1
            duration = min(duration, day)
        }
        return time + duration * DAY
    }

    /**
     * 获取格式化当前年月日时分的时间
     */
    fun getFormatCurrentTime(): String {
        // Output uses the same pattern that getTimeFromFormat parses.
        val simpleDateFormat = SimpleDateFormat(MAP_FENCE_DATE_FORMAT)
        val date = Date()
        date.time = System.currentTimeMillis()
        return simpleDateFormat.format(date)
    }

    @JvmStatic
    fun getTimeFromFormat(formatTime: String?): Long {
        val sdf = SimpleDateFormat(MAP_FENCE_DATE_FORMAT, Locale.getDefault())
        val format = try {
            // A failed parse returns null, so reading time throws and is caught; a null input also
            // throws here, so any failure yields 0.
            sdf.parse(formatTime, ParsePosition(0)).time
        } catch (e: Exception) {
            OppoLog.e(TAG, "getTimeFromFormat() formatTime: $formatTime, e: $e")
            return 0
        }
        return format
    }

    @JvmStatic
    fun getTimeMillisByNow(formatTime: String, baseTime: Long): Long {
        var cDate = Date(baseTime)
        val sdf = SimpleDateFormat(MAP_FENCE_DATE_FORMAT, Locale.getDefault())
        try {
            // If parsing fails, cDate stays at baseTime and the result is 0.
            cDate = sdf.parse(formatTime)
        } catch (e: Exception) {
            OppoLog.d(TAG, "getTimeFromFormat() formatTime: $formatTime e : $e")
        }
        OppoLog.d(TAG, "getTimeFromFormat  formatTime $formatTime calendar.timeInMillis ${cDate.time}")
        return cDate.time - baseTime
    }

    fun getTimeMillisByWeek(formatTime: String, baseTime: Long): Long {
        // Keeps only the text after the last space, the HH:mm part.
        val time = formatTime.split(" ").last()
        val calendar = Calendar.getInstance()
        val sdf = SimpleDateFormat(MAP_FENCE_DATE_FORMAT, Locale.getDefault())
        var cDate = Date(baseTime)
        // Rebuilds today's date from the current clock rather than from baseTime; the month is
        // 0-based in Calendar, hence +1, and month and day are not zero-padded, which numeric
        // parsing accepts.
        val ymd: String = StringBuffer().append(calendar.get(Calendar.YEAR)).append('-').append(calendar.get(Calendar.MONTH) + 1).append('-').append(calendar.get(Calendar.DAY_OF_MONTH)).append(' ').append(time).toString()
        try {
            cDate = sdf.parse(ymd)
        } catch (e: Exception) {
            OppoLog.d(TAG, "getTimeFromFormat() formatTime: $formatTime, ymd $ymd e: $e")
        }
        OppoLog.d(TAG, "getTimeFromFormat  formatTime $formatTime  ymd $ymd  calendar.timeInMillis ${cDate.time} duration:${cDate.time - baseTime}")
        return cDate.time - baseTime
    }

    /**
     * 获取当天是周几
     */
    @JvmStatic
    fun getCurrentDay(): Int {
        val cur = Calendar.getInstance()
        var currentDay = (cur[Calendar.DAY_OF_WEEK] + NUMBER_6) % NUMBER_8
        if (currentDay < 7) {
            currentDay += 1
        }
        return currentDay
    }

    /**
     * 获取明天是周几
     */
    @JvmStatic
    fun getNextDayOfWeek(): Int {
        val cur = Calendar.getInstance()
        // Calendar is lenient by default, so day 32 rolls into the next month and the weekday
        // stays correct.
        cur[Calendar.DAY_OF_MONTH] = cur[Calendar.DAY_OF_MONTH] + 1
        var currentDay = (cur.get(Calendar.DAY_OF_WEEK) + NUMBER_6) % NUMBER_8
        if (currentDay < 7) {
            currentDay += 1
        }
        return currentDay
    }


    /**
     * 获取昨天是周几
     */
    @JvmStatic
    fun getBeforeDayOfWeek(): Int {
        val cur = Calendar.getInstance()
        // Day 0 rolls back to the previous month's last day in the same lenient way.
        cur[Calendar.DAY_OF_MONTH] = cur[Calendar.DAY_OF_MONTH] - 1
        var currentDay = (cur.get(Calendar.DAY_OF_WEEK) + NUMBER_6) % NUMBER_8
        if (currentDay < 7) {
            currentDay += 1
        }
        return currentDay
    }

    /**
     * 开始时间是否 时分的情况，永远主动设置
     */
    fun getExpirationTime(begin: String, end: String): Long {
        val beginTime = getTimeFromFormat(begin)
        // An end 20 hours before begin gives -20h + 24h = 4 hours; equal begin and end give DAY.
        return (getTimeFromFormat(end) - beginTime + DAY) % (DAY + 1)
    }

    @JvmStatic
    fun getDayList(day: Int): ArrayList<Int> {
        var dayVal = day
        val dayList = ArrayList<Int>()
        for (i in 0 until WEEK_DAY_SIZE) {
            // Bit i maps to weekday i+1: day = 5 (binary 101) gives [1, 3], always in ascending
            // order.
            if (dayVal and 1 == 1) {
                dayList.add(i + 1)
            }
            dayVal /= 2
        }
        return dayList
    }

    @JvmStatic
    fun shouldQueryGuardStatusInZeroHour(startTime: String, endTime: String, dayList: ArrayList<Int>, guardStatus: Int): Boolean {
        OppoLog.i(TAG, "shouldQueryGuardStatusInZeroHour $guardStatus $startTime $endTime $dayList")
        // A single weekday or none always triggers the query.
        if (dayList.size < 2) {
            OppoLog.i(TAG, "shouldQueryGuardStatusInZeroHour size < 2")
            return true
        }
        var continueDay: Boolean
        continueDay = dayList.size == WEEK_DAY_SIZE
        val currentDay: Int = getCurrentDay()
        if (!continueDay) {
            // Status 2 checks that today and tomorrow are both listed; status 1 checks yesterday
            // and today. Any other status leaves continueDay false, so the method returns true.
            if (guardStatus == 2) {
                continueDay = cancelWorkMangerIsContinue(dayList)
            } else if (guardStatus == 1) {
                continueDay = setWorkMangerIsContinue(dayList)
            }
        }
        OppoLog.i(TAG, "shouldQueryGuardStatusInZeroHour currentDay:$currentDay continueDay:$continueDay")
        val beginTime: Long = getTimeFromFormat(startTime)
        val endTimeMillis: Long = getTimeFromFormat(endTime)
        var isZero = false
        // Returns false only for continuous days with a window of exactly one day starting at
        // 00:00; currentDay is used only for logging.
        if (continueDay && endTimeMillis - beginTime == DAY) {
            val timeSplit = startTime.split(" ")
            if (timeSplit.size > 1 && timeSplit[1] == "00:00") {
                isZero = true
            }
        }
        OppoLog.i(TAG, "shouldQueryGuardStatusInZeroHour ${!isZero}")
        return !isZero
    }

    @JvmStatic
    fun cancelWorkMangerIsContinue(dayList: ArrayList<Int>): Boolean {
        //判断当前天和下一天是否相邻
        val currentDay = getCurrentDay()
        for ((index, item) in dayList.withIndex()) {
            if (item == currentDay) {
                // This relies on the ascending order from getDayList: with [1,2,7] and today
                // Sunday (7), it wraps to dayList[0] = 1, which is Monday, tomorrow.
                return if (index >= dayList.size - 1) {
                    dayList[0] == getNextDayOfWeek()
                } else {
                    dayList[index + 1] == getNextDayOfWeek()
                }
            }
        }
        // Today not being in the list means there is no continuation.
        return false
    }

    @JvmStatic
    fun setWorkMangerIsContinue(dayList: ArrayList<Int>): Boolean {
        val currentDay = getCurrentDay()
        for ((index, item) in dayList.withIndex()) {
            if (item == currentDay) {
                return if (index == 0) {
                    // With [1,5,7] and today Monday, index 0 wraps to the last entry, 7, which
                    // matches Sunday as yesterday.
                    dayList[dayList.size - 1] == getBeforeDayOfWeek()
                } else {
                    dayList[index - 1] == getBeforeDayOfWeek()
                }
            }
        }
        return false
    }
}
