/*
 * Turns restriction instruction beans into values for notification text. Three compare methods
 * sort a restriction-period change into a code: 0 when the new switch is off, 1 when there is no
 * old setting or it goes from off to on, 3 when start, end and days all match, and 2 otherwise.
 * Two formatters render a weekday bitmask as labels taken from string arrays. No state is shared;
 * each method reads only its arguments and the resources.
 */
package com.heytap.familyguard.notification.utils

import android.content.Context
import com.heytap.familyguard.notification.R
import com.heytap.familyguard.notification.bean.InstructionAppDisableTime
import com.heytap.familyguard.notification.bean.InstructionRestrictionPeriodParentSetting
import com.heytap.familyguard.notification.bean.InstructionRestrictionPeriodSetting
import androidx.annotation.Keep

@Keep
object NotificationAppUsageUtils {

    @JvmStatic
    fun compareDisableChangeParentType(select: InstructionRestrictionPeriodParentSetting) : Int {
        val newSetting = select.newSetting
        val oldSetting = select.oldSetting
        // A null newSetting does not match 0 here, so it falls through, and the later checks
        // compare the old values against 0. For example, old switch 1 with start, end and days all
        // 0 gives 3.
        if (newSetting?.restrictionPeriodSwitch == 0) {
            // 改为关闭
            return 0
        } else if (oldSetting == null || (oldSetting.restrictionPeriodSwitch == 0 && newSetting?.restrictionPeriodSwitch == 1)) {
            // 无旧设置或由关闭改为开启
        } else if (oldSetting.restrictionStartTime == (newSetting?.restrictionStartTime ?: 0)
            && oldSetting.restrictionEndTime == (newSetting?.restrictionEndTime ?: 0)
            && oldSetting.limitDayOfWeek == (newSetting?.limitDayOfWeek ?: 0)) {
            // 限制时段和星期一样
           return 3
        } else {
            return 2
        }
        // Reached only from the empty branch above, so a missing old setting and a switch from off
        // to on both give 1.
        return 1
    }

    @JvmStatic
    fun compareDisableChangeType(select: InstructionRestrictionPeriodSetting) : Int {
        val oldConfig = select.oldConfig
        // Same codes as the parent variant, but the new values are read from select itself and the
        // old ones from oldConfig.
        if (select.restrictionPeriodSwitch == 0) {
            // 改为关闭
            return 0
        } else if (oldConfig == null || (oldConfig.restrictionPeriodSwitch == 0 && select.restrictionPeriodSwitch == 1)) {
            // 无旧设置或由关闭改为开启
        } else if (oldConfig.restrictionStartTime == select.restrictionStartTime
            && oldConfig.restrictionEndTime == select.restrictionEndTime
            && oldConfig.limitDayOfWeek == select.limitDayOfWeek) {
            // 限制时段和星期一样
           return 3
        } else {
            return 2
        }
        return 1
    }

    @JvmStatic
    fun getAppUsageWeekDay(context: Context, select: Int): String {
        // A mask of 0 means no day is chosen, and the first entry of the repeat array is shown
        // instead.
        return if (select == 0) {
            val strings = context.resources.getStringArray(R.array.notification_detail_message_repeat)
            strings[0]
        } else {
            val strings = context.resources.getStringArray(R.array.notification_detail_usage_group)
            val news = StringBuilder()
            for (i in strings.indices) {
                // Bit i maps to strings[i], so a mask of 5 (bits 0 and 2) yields strings[0] and
                // strings[2], each followed by a space, which leaves a trailing space.
                if ((select shr i).and(1) != 0)
                    news.append(strings[i]).append(" ")
            }
            news.toString()
        }
    }

    @JvmStatic
    fun getPhoneUsageWeekDay(context: Context, select: Int): String {
        return if (select == 0) {
            val strings = context.resources.getStringArray(R.array.notification_detail_message_repeat)
            strings[0]
        } else {
            val strings = context.resources.getStringArray(R.array.notification_detail_usage_group)
            val newList = mutableListOf<String>()
            // Here bit i+1 maps to strings[i], so bit 0 is never read; a mask of 6 (bits 1 and 2)
            // yields strings[0] and strings[1].
            newList.addAll(strings.filterIndexed{ index, _ -> isSelected(select, index + 1)})
            val news = StringBuilder()
            for (i in newList.indices) {
                   news.append(newList[i])
                // The separator is skipped after the last label, so this result has no trailing
                // space, unlike the app variant.
                if (i != newList.size - 1)
                        news.append(" ")
            }
            news.toString()
        }
    }

    private fun isSelected(select: Int, bit: Int): Boolean {
        return (1 shl bit).and(select) != 0
    }

    fun getDisableTimeType(setting: InstructionAppDisableTime): Int {
        // Unlike the compare methods, a missing new setting returns 0 directly.
        val newSetting = setting.newSetting ?: return 0
        if (newSetting.restrictionPeriodSwitch == 0) {
            return 0
        }
        // A missing old setting, or an old switch of 0, gives 1.
        val oldSetting = setting.oldSetting ?: return 1
        if (oldSetting.restrictionPeriodSwitch == 0) {
            return 1
        } else if (oldSetting.restrictionStartTime == newSetting.restrictionStartTime
                && oldSetting.restrictionEndTime == newSetting.restrictionEndTime
                && oldSetting.limitDayOfWeek == newSetting.limitDayOfWeek) {
            return 3
        }
        // Both switches are on here and at least one of start, end or days differs.
        return 2
    }
}
