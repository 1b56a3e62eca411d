/*
 * Converts epoch milliseconds to display strings and parses a few fixed patterns back to
 * milliseconds, using the default locale and time zone. Each method builds a fresh
 * SimpleDateFormat or DateFormat per call, so no formatter instance is shared between threads.
 * Parse methods pair with a format method of the same pattern. The lenient ones return a
 * caller-supplied fallback when parsing fails, while parseHorizontalYMDTimeThrowException lets
 * ParseException reach the caller.
 */
package com.heytap.familyguard.common.utils

import android.content.Context
import android.text.format.DateUtils
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateTimeUtils {

    @JvmStatic
    fun formatHTime(time: Long): String {
        // HH is the 24-hour hour, 00 to 23, with no minutes.
        return SimpleDateFormat("HH", Locale.getDefault()).format(Date(time))
    }

    @JvmStatic
    fun formatMMDTime(time: Long): String {
        // MMM gives the locale's abbreviated month name, followed by the two-digit day with no
        // separator.
        return SimpleDateFormat("MMMdd", Locale.getDefault()).format(Date(time))
    }

    /**
     * yyyy-MM-dd
     * @param date 格式化后的时间
     * @param time 解析失败时返回的时间戳
     */
    @JvmStatic
    fun parseHorizontalYMDTime(date: String, time: Long = 0): Long {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        return try {
            // A ParseException or a null result both yield the fallback, which defaults to 0.
            simpleDateFormat.parse(date)?.time ?: time
        } catch (e: ParseException) {
            time
        }
    }

    /**
     * yyyy-MM-dd
     */
    @JvmStatic
    @Throws(ParseException::class)
    fun parseHorizontalYMDTimeThrowException(date: String): Long? {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        // Unparsable text throws here instead of falling back, so callers must handle
        // ParseException.
        return simpleDateFormat.parse(date)?.time
    }

    /**
     * MM/dd HH:mm
     * @param time
     */
    @JvmStatic
    fun formatSlashMDAndHMTime(time: Long): String {
        val simpleDateFormat = SimpleDateFormat("MM/dd HH:mm", Locale.getDefault())
        return simpleDateFormat.format(Date(time))
    }

    /**
     * yyyy/MM/dd
     * @param time
     */
    @JvmStatic
    fun formatSlashYMD(time: Long): String {
        val simpleDateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
        return simpleDateFormat.format(Date(time))
    }

    /**
     * yyyy/MM/dd HH:mm
     */
    @JvmStatic
    fun formatSlashYMDAndHMTime(time: Long): String {
        val simpleDateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault())
        return simpleDateFormat.format(Date(time))
    }

    /**
     * yyyy-MM-dd HH:mm
     */
    @JvmStatic
    fun formatHorizontalYMDAndHMTime(time: Long): String {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
        return simpleDateFormat.format(Date(time))
    }

    /**
     * 16:34 24h格式
     * @param time
     */
    @JvmStatic
    fun formatHmTime(time: Long): String {
        val simpleDateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        return simpleDateFormat.format(Date(time))
    }

    /**
     * 16:34 24h格式
     * @param date
     */
    @JvmStatic
    fun formatHmTimeByDate(date: Date): String {
        val simpleDateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        return simpleDateFormat.format(date)
    }

    @JvmStatic
    fun formatUpdateTime(time: Long): String {
        // Alias for the yyyy/MM/dd HH:mm form, whose leading year-and-slash formatTimeWithOutYear
        // relies on.
        return formatSlashYMDAndHMTime(time)
    }

    @JvmStatic
    fun formatTimeWithOutYear(time: Long): String {
        val timeStamp = formatUpdateTime(time)
        // Drops everything through the first slash, so yyyy/MM/dd HH:mm becomes MM/dd HH:mm; with
        // no slash, indexOf gives -1 and the whole string is kept.
        return timeStamp.substring(timeStamp.indexOf('/') + 1)
    }

    /**
     * 格式化时间 yyyyMMdd
     * @param time 需要格式化的时间戳
     * @return 格式化结果
     */
    @JvmStatic
    fun formatCompactYMDTime(time: Long): String {
        val dataTimeFormat = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
        return dataTimeFormat.format(Date(time))
    }

    /**
     * 格式化时间 yyyyMMdd
     * @param date 需要格式化的时间
     * @return 格式化结果
     */
    @JvmStatic
    fun formatCompactYMDTimeByDate(date: Date): String {
        return SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(date)
    }

    /**
     * 格式化时间 yyyyMMdd HH:mm:ss
     * @param time 需要格式化的时间
     * @return 格式化结果
     */
    @JvmStatic
    fun formatCompactYMDHmsTime(time: Long): String {
        val dataTimeFormat = SimpleDateFormat("yyyyMMdd HH:mm:ss", Locale.getDefault())
        return dataTimeFormat.format(Date(time))
    }

    /**
     * 格式化时间 yyyyMMddHHmmsss
     * @param time 需要格式化的时间
     * @return 格式化结果
     */
    @JvmStatic
    fun formatCompactYMDHmsNoBlankTime(time: Long): String {
        val dataTimeFormat = SimpleDateFormat("yyyyMMddHHmmsss", Locale.getDefault())
        return dataTimeFormat.format(Date(time))
    }

    /**
     * 将formatCompactYMDHmsTime格式化后的时间还原为时间戳
     * @param date 格式化后的时间
     * @param time 解析失败时返回的时间戳
     * @return 解析后的时间戳
     */
    @JvmStatic
    fun parseCompactYMDHmsTime(date: String, time: Long = 0): Long {
        val dataTimeFormat = SimpleDateFormat("yyyyMMdd HH:mm:ss", Locale.getDefault())
        return try {
            // Expects the exact shape formatCompactYMDHmsTime produces; text that does not match
            // returns the fallback.
            dataTimeFormat.parse(date)?.time ?: time
        } catch (e: ParseException) {
            time
        }
    }

    /**
     * 将formatCompactYMDHmsNoBlankTime格式化后的时间还原为时间戳
     * @param date 格式化后的时间
     * @param time 解析失败时返回的时间戳
     * @return 解析后的时间戳
     */
    @JvmStatic
    fun parseCompactYMDHmsNoBlankTime(date: String, time: Long = 0): Long {
        val dataTimeFormat = SimpleDateFormat("yyyyMMddHHmmsss", Locale.getDefault())
        return try {
            // Uses the same pattern string as formatCompactYMDHmsNoBlankTime, so values from it
            // parse back.
            dataTimeFormat.parse(date)?.time ?: time
        } catch (e: ParseException) {
            time
        }
    }

    @JvmStatic
    fun formatTimeByDateFormat(time: Long, style: Int): String {
        val date = Date(time)
        // style is a DateFormat constant such as SHORT, MEDIUM, LONG or FULL; only the date part
        // is formatted.
        val df = DateFormat.getDateInstance(style, Locale.getDefault())
        return df.format(date)
    }

    @JvmStatic
    fun formatShortTimeByDateFormat(time: Long): String {
        return formatTimeByDateFormat(time, DateFormat.SHORT)
    }

    @JvmStatic
    fun formatMDTime(time: Long): String {
        val dataTimeFormat = SimpleDateFormat("MMdd", Locale.getDefault())
        // Numeric two-digit month and day, unlike formatMMDTime, which spells the month.
        return dataTimeFormat.format(Date(time))
    }

    @JvmStatic
    fun formatMdTime(context: Context, time: Long): String {
        // The platform chooses the date layout for the given Context, with month and weekday names
        // abbreviated.
        return DateUtils.formatDateTime(context, time, DateUtils.FORMAT_ABBREV_ALL)
    }

    /**
     * 按照当前Locale，以长日期、短时间的格式格式化
     */
    @JvmStatic
    fun formatDateTimeByShortFormat(time: Long): String {
        // Long date style plus short time style, so the time has no seconds.
        val df: DateFormat =
            DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT, Locale.getDefault())
        val date = Date(time)
        return df.format(date)
    }

    @JvmStatic
    fun formatDateTimeByShortFormatNoLocale(time: Long): String {
        // Without an explicit locale, DateFormat uses the JVM's default format locale.
        val df: DateFormat = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT)
        val date = Date(time)
        return df.format(date)
    }

}
