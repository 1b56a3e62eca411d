package com.coloros.timemanagement.model

/**
 * The limit of one app as the app-limit edit dialog shows it: daily time as hours and minutes,
 * the weekdays (bits 1..7), the limit type and rounds, and whether the limit is on and active.
 */
class AppLimitSetting {
    var appName: String? = null
    var packageName: String? = null
    var isEnabled: Boolean = false
    var limitType: Int = 0
    var limitRound: Int = 0
    var hour: Int = 0
    var minute: Int = 0
    var limitActiveFlag: Int = 0
    var weekdayBits: Int = 0

    /** The rounds are limited when a round count is set, as the save picks the mode from it. */
    val isLimitRound: Boolean
        get() = limitRound > 0

    /** The round count as the round picker shows it. */
    val roundValue: Int
        get() = limitRound

    /** Day 1..7 is bit 1..7, as the downtime setting keeps its weekdays. */
    fun setWeekdayEnabled(day: Int, enabled: Boolean) {
        weekdayBits = if (enabled) weekdayBits or (1 shl day) else weekdayBits and (1 shl day).inv()
    }

    fun calculateWeekdayBits(): Int = weekdayBits

    fun copy(): AppLimitSetting = AppLimitSetting().also {
        it.appName = appName
        it.packageName = packageName
        it.isEnabled = isEnabled
        it.limitType = limitType
        it.limitRound = limitRound
        it.hour = hour
        it.minute = minute
        it.limitActiveFlag = limitActiveFlag
        it.weekdayBits = weekdayBits
    }
}
