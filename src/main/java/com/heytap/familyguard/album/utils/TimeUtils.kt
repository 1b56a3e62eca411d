/*
 * Date and duration helpers for album display. They provide year, today and yesterday checks in
 * the device's default calendar, plus month-day, hour-minute and mm:ss text built mostly through
 * DateTimeUtils.
 */
package com.heytap.familyguard.album.utils

import android.content.Context
import com.heytap.familyguard.common.utils.DateTimeUtils
import com.coui.appcompat.R
import java.util.Calendar

object TimeUtils {

    @JvmStatic
    private fun getDateFormatY(date: Long): Int {
        val current = Calendar.getInstance()
        current.timeInMillis = date
        return current[Calendar.YEAR]
    }

    @JvmStatic
    fun isThisYear(date: Long): Boolean {
        val paramInt: Int = getDateFormatY(date)
        val calendar = Calendar.getInstance()
        return calendar[Calendar.YEAR] == paramInt
    }

    @JvmStatic
    fun isToday(date: Long): Boolean {
        // A zero timestamp counts as today.
        if (date == 0L) {
            return true
        }
        // Whether two times fall on the same day is decided by comparing the two formatted
        // strings, not by comparing calendar fields.
        val day = DateTimeUtils.formatTimeByDateFormat(date, 2)
        return DateTimeUtils.formatTimeByDateFormat(System.currentTimeMillis(), 2) == day
    }

    @JvmStatic
    fun isYesterday(date: Long): Boolean {
        val day = DateTimeUtils.formatTimeByDateFormat(date, 2)
        val localCalendar = Calendar.getInstance()
        // Subtracting one day through Calendar handles month and year boundaries before the time
        // is formatted.
        localCalendar.add(Calendar.DATE, -1)
        return DateTimeUtils.formatTimeByDateFormat(localCalendar.timeInMillis, 2) == day
    }

    fun getMonthAndDay(context: Context, timeMillis: Long?): String {
        // day suffix string from the picker library
        val day: String = context.getString(R.string.a)
        // A null timeMillis falls back to the current time.
        return DateTimeUtils.formatMMDTime(timeMillis ?: System.currentTimeMillis()) + day
    }

    fun videoDurationText(duration: Long): String {
        var duration = duration
        // Durations under one second are raised to one second, so a short clip shows 00:01 instead
        // of 00:00. Zero stays 00:00.
        if (duration in 1..999) {
            duration = 1000
        }
        duration /= 1000 //ms -> s
        var text = ""
        val second = duration % 60 //s
        // Minutes are not split into hours. For example, 65432 ms gives 65 s, which shows as
        // 01:05, and 6,000,000 ms gives 100:00.
        val minute = duration / 60 //m
        text = if (second < 10) {
            "0$second"
        } else {
            second.toString()
        }
        text = if (minute < 10) {
            "0$minute:$text"
        } else {
            "$minute:$text"
        }
        return text
    }

    fun getHMS(timeMillis: Long?): String {
        // A null timeMillis formats the current time.
        return DateTimeUtils.formatHmTime(timeMillis ?: System.currentTimeMillis())
    }

}
