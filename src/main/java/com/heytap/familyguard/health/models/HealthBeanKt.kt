/*
 * Turns timestamps and durations into display text for health data. formatTime compares a
 * timestamp with local midnight today and yesterday, then picks a month-day label, a "yesterday"
 * label or an hour-minute time, with a placeholder when the value is missing. toTimeString splits
 * a millisecond duration into hours and minutes, picks a minute-only, hour-only or combined string
 * resource, and enlarges the digits with absolute-size spans. The constants at the end hold card
 * text sizes and a minutes-per-hour count.
 */
@file:JvmName("HealthBeanKt")

package com.heytap.familyguard.health.models

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan

import com.heytap.familyguard.common.utils.DateTimeUtils
import com.heytap.familyguard.health.R

import java.util.Calendar
import java.util.Date

fun formatTime(context: Context, time: Long?): String {
    // Null and 0 both count as having no data, so the placeholder is returned instead of a date.
    if (time == null || time == 0L) {
        return context.getString(R.string.health_placeholder_6)
    }
    // Setting the current calendar to 00:00:00.000 gives local midnight today; yesterday is taken
    // to start exactly 24 hours before that.
    val current = Calendar.getInstance()
    current.set(Calendar.HOUR_OF_DAY, 0)
    current.set(Calendar.MINUTE, 0)
    current.set(Calendar.SECOND, 0)
    current.set(Calendar.MILLISECOND, 0)
    val zero = current.timeInMillis
    val yesterdayStart = zero - 24 * 60 * 60 * 1000L

    return when {
        // 更新时间值
        time < yesterdayStart -> {
            // Reuses the calendar to read the timestamp's fields; Calendar.MONTH is zero-based, so
            // a time on January 5 yields month 1 and day 5.
            current.timeInMillis = time
            val month: Int = current.get(Calendar.MONTH) + 1
            val day: Int = current.get(Calendar.DATE)
            context.getString(R.string.health_update_date, month, day)
        }
        // Times from yesterday's midnight up to today's midnight, not including it, get the
        // yesterday label.
        time < zero -> {
            context.getString(R.string.health_update_date_yesterday)
        }
        else -> DateTimeUtils.formatHmTimeByDate(Date(time))
    }
}

private const val MAX_HEART_VALUE_WIDTH = 240

private fun toTimeString(timeMillis: Long, context: Context, textSize: Int): SpannableStringBuilder {
    // Integer division drops the seconds, so 5,400,000 ms gives 1 hour and 30 minutes.
    val hours: Long = timeMillis / 3600000L
    val minutes: Long = timeMillis % 3600000L / 60000L
    return when {
        // Durations under one minute are shown as zero minutes, and only the first character of
        // the text gets the larger size.
        timeMillis < 60000L -> {
            val format = context.getString(R.string.app_usage_min, 0)
            SpannableStringBuilder(format).apply {
                setSpan(
                    AbsoluteSizeSpan(textSize, true),
                    0,
                    1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        hours <= 0 -> {
            val format = context.getString(R.string.app_usage_min, minutes)
            SpannableStringBuilder(format).apply {
                // The span covers the first place where the minute digits appear in the formatted
                // text.
                val minStart = format.indexOf(minutes.toString())
                setSpan(
                    AbsoluteSizeSpan(textSize, true),
                    minStart,
                    minStart + minutes.toString().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        minutes == 0L -> {
            val format = context.getString(R.string.app_usage_hour, hours)
            SpannableStringBuilder(format).apply {
                val hourStart = format.indexOf(hours.toString())
                setSpan(
                    AbsoluteSizeSpan(textSize, true),
                    hourStart,
                    hourStart + hours.toString().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        else -> {
            val format: String = context.getString(R.string.main_usage_time, hours, minutes)
            SpannableStringBuilder(format).apply {
                val hourStart = format.indexOf(hours.toString())
                setSpan(
                    AbsoluteSizeSpan(textSize, true),
                    hourStart,
                    hourStart + hours.toString().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                // lastIndexOf finds the minute digits from the end, so when hours and minutes
                // share digits (for example 1 h 1 min) and the hours come first, this span lands
                // on the minutes and not on the hour digits.
                val minuteStart: Int = format.lastIndexOf(minutes.toString())
                setSpan(
                    AbsoluteSizeSpan(textSize, true),
                    minuteStart,
                    minuteStart + minutes.toString().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

            }
        }
    }
}

const val TEXT_SIZE_BIG_CARD = 24

const val TEXT_SIZE_SMALL_CARD = 24

const val MINUTES_PER_HOUR = 60
