/*
 * Time helpers for reminders. Two of them round a Calendar to whole minutes in place, one builds a
 * reminder line from a NoteInfoVO, and the rest format a timestamp with Android DateUtils, adding
 * the year only when it differs from the current year. setDateText combines that formatting with
 * RepeatManage's repeat hint to fill a TextView's text and accessibility description.
 */
package com.heytap.familyguard.leavemessage.hepler

import android.content.Context
import android.text.format.DateUtils
import android.widget.TextView
import com.heytap.familyguard.leavemessage.R
import com.heytap.familyguard.leavemessage.network.bean.NoteInfoVO
import com.heytap.familyguard.leavemessage.remind.RepeatManage
import com.heytap.familyguard.leavemessage.remind.bean.ToDo
import java.util.Calendar

/**
 * Description : 提供一些常用的方法
 */
object OppoDateUtils {
    /**
     * 获取精确到分钟.
     * 秒以后全部移除
     * @param calendar
     * @return
     */
    fun calendarSwitchByMinute(calendar: Calendar?): Calendar? {
        // Integer division drops seconds and milliseconds, so 90_500 ms becomes 60_000; the given
        // Calendar is changed and returned, and null gives null.
        return if (calendar != null) {
            val time = calendar.timeInMillis / 1000 / 60 * 60 * 1000
            calendar.timeInMillis = time
            calendar
        } else {
            null
        }
    }

    fun calendarSwitchByMinuteAddOneMinute(calendar: Calendar?): Calendar? {
        return if (calendar != null) {
            // Rounds down to the minute, then adds one, so 90_500 becomes 120_000 and even an
            // exact 60_000 becomes 120_000.
            val time = (calendar.timeInMillis / 1000 / 60 + 1) * 60 * 1000
            calendar.timeInMillis = time
            calendar
        } else {
            null
        }
    }

    fun getReminderTime(context: Context, noteInfoVO: NoteInfoVO): String {
        val timeStr = StringBuilder(context.getString(R.string.leave_msg_reminder))
            .append(timeMillsSwitchSimpleTimeStr(context, noteInfoVO.remindTime))

        // Frequencies 0 to 5 add a comma and a repeat label; any other value leaves only the
        // prefix and the time.
        when (noteInfoVO.repeatFrequency) {
            0 -> timeStr.append(", ").append(context.getString(R.string.does_not_repeat))
            1 -> timeStr.append(", ").append(context.getString(R.string.daily))
            2 -> timeStr.append(", ").append(context.getString(R.string.weekly_plain))
            3 -> timeStr.append(", ").append(context.getString(R.string.every_two_weeks))
            4 -> timeStr.append(", ").append(context.getString(R.string.monthly))
            5 -> timeStr.append(", ").append(context.getString(R.string.yearly_plain))
        }

        return timeStr.toString()
    }

    /***
     * @param dateTv    用于显示日期的textView
     * 若不是当年,同时显示年份.
     */
    fun setDateText(context: Context?, dateTv: TextView?, todo: ToDo?) {
        // If any argument is null, the method returns without touching the view, so the old text
        // stays.
        if (todo == null || context == null || dateTv == null) {
            return
        }
        val formatData = todo.alarmTime
        // The same repeat hint is appended to both the visible text and the description.
        val periodicityStr = RepeatManage.getRepeatHintStr(context, todo.repeatData)
        // When alarmTime is null the text and description are cleared.
        if (formatData != null) {
            dateTv.text = timeMillsSwitchSimpleTimeStr(context, formatData.time) + periodicityStr
            dateTv.contentDescription = timeMillsSwitchSimpleTimeContentDescriptionStr(
                context,
                formatData.time
            ) + periodicityStr
        } else {
            dateTv.text = ""
            dateTv.contentDescription = ""
        }
    }

    /**
     * 时间戳转化为时间字符串
     *
     * @param timeMills
     */
    fun timeMillsSwitchSimpleTimeStr(context: Context, timeMills: Long): String {
        val createL = Calendar.getInstance().apply {
            timeInMillis = timeMills
        }

        // A timestamp in a different calendar year from now includes the year, for example a
        // reminder dated last December viewed in January.
        val finalFlags = if (createL.get(Calendar.YEAR) != Calendar.getInstance()
                .get(Calendar.YEAR)
        ) {
            DateUtils.FORMAT_NUMERIC_DATE or DateUtils.FORMAT_SHOW_DATE or
                    DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_SHOW_TIME
        } else {
            DateUtils.FORMAT_NUMERIC_DATE or DateUtils.FORMAT_SHOW_DATE or
                    DateUtils.FORMAT_SHOW_TIME
        }
        return DateUtils.formatDateTime(
            context,
            timeMills,
            finalFlags
        )
    }

    /**
     * 时间戳转化为时间字符串
     *
     * @param timeMills
     */
    fun timeMillsSwitchSimpleTimeContentDescriptionStr(context: Context, timeMills: Long): String {
        val createL = Calendar.getInstance().apply {
            timeInMillis = timeMills
        }
        val finalFlags = if (createL.get(Calendar.YEAR) != Calendar.getInstance()
                .get(Calendar.YEAR)
        ) {
            // Without FORMAT_NUMERIC_DATE the description writes the date out, where the visible
            // text uses digits.
            DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_SHOW_TIME
        } else {
            DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME
        }
        return DateUtils.formatDateTime(
            context,
            timeMills,
            finalFlags
        )
    }
}
