/*
 * Builds display strings for time limits and weekday sets. formatLimitText picks an hours,
 * minutes, or hours-and-minutes template, and returns an empty string for a null context or
 * out-of-range values. formatWeekdays hands the days value to DisabledTimeSetting. It renders
 * every day, no day, a first-to-last range, or a space-separated list.
 */
package com.coloros.timemanagement.util

import android.annotation.SuppressLint
import android.content.Context
import androidx.annotation.VisibleForTesting
import com.coloros.timemanagement.R.array as StringArrayResources
import com.coloros.timemanagement.R.string as StringRes
import com.heytap.familyguard.common.R
import model.DisabledTimeSetting

object TimeTextUtils {


    /**
     * 格式化子设备应用时间管理显示的时间
     *
     * @param context
     * @param h 0-24
     * @param m 0-60
     */
    @JvmStatic
    @SuppressLint("StringFormatInvalid")
    fun formatLimitText(context: Context?, h: Int, m: Int): String {
        return context?.run {
            when {
                // Only hours 0..23 and minutes 0..59 pass, so h=24 or m=60 yields an empty string.
                // With h=0 and m=0, the minutes template is used and shows 0.
                isInvalidTime(h, m) -> ""
                h == 0 -> getString(R.string.phone_limit_dialog_min, m)
                m == 0 -> getString(R.string.phone_limit_dialog_hour, h)
                else -> getString(R.string.phone_limit_dialog_hour_min, h, m)
            }
        } ?: ""
    }

    @JvmStatic
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun isInvalidTime(h: Int, m: Int): Boolean {

        return h !in 0..23 || m !in 0..59
    }

    @JvmStatic
    fun formatWeekdays(context: Context, days: Int): String {
        var newDays = days
        val weekdaysShort = context.resources.getStringArray(StringArrayResources.color_week_day_short)
        val disabledTimeSetting = DisabledTimeSetting()
        disabledTimeSetting.daysOfWeek = newDays
        return if (disabledTimeSetting.isWeekdaySelectedAll) {
            context.resources.getString(StringRes.usage_setting_everyday)
        } else if (disabledTimeSetting.isWeekdaySelectedNone) {
            context.resources.getString(StringRes.settings_only_one)
        } else {
            val strList = ArrayList<String>()
            //指示连续选中的天数
            var countWeek = 0
            var frontIndex = -1
            // Index 0..6 reads weekdaysShort[index] and checks day number index+1. countWeek grows
            // only while each selected day directly follows frontIndex. A gap resets countWeek to
            // 0 but leaves frontIndex unchanged, so the count never restarts after a gap.
            for (index in 0..6) {
                if (disabledTimeSetting.isWeekdaySelected(index + 1)) {
                    if (frontIndex != index - 1 && frontIndex != -1) {
                        //非连续
                        countWeek = 0
                    } else {
                        countWeek++
                        frontIndex = index
                    }
                    strList.add(weekdaysShort[index])
                }
            }
            var timeBetween: String? = null
            // Selecting indexes 0-4 gives count 5 and produces first + range text + last. Indexes
            // 0,1,2,4 reset the count to 0, so all four names are listed with spaces.
            if (countWeek > 2 && strList.size > 2) {
                timeBetween = context.getString(R.string.app_usage_setting_running_days)
                strList[0] + timeBetween + strList[strList.size - 1]
            } else if (strList.size > 0) {
                val sb = StringBuilder()
                for (i in 0 until strList.size) {
                    sb.append(strList[i])
                    if (i < strList.size - 1) {
                        sb.append(" ")
                    }
                }
                sb.toString()
            } else {
                ""
            }
        }
    }
}
