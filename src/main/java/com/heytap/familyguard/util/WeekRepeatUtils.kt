/*
 * Converts a repeat-days bitmask to a seven-slot boolean array and back, taking each day's bit
 * from TimeFormatUtil.weekdayToBit.
 */
package com.heytap.familyguard.util

import com.coloros.timemanagement.util.TimeFormatUtil

/**
 * 将按位存储的重复日期转换为七天的布尔数组
 */
fun dayOfWeekCoverToRepeatDate(dayOfWeek: Int): BooleanArray {
    val dateArray = BooleanArray(7)
    var index = 0
    for (dateOfWeek in dateArray) {
        // index++ is evaluated before the right side, so slot 0 is tested against weekdayToBit(1)
        // and slot 6 against weekdayToBit(7). This matches the ++index pairing in
        // repeatDayCoverToDayOfWeek.
        dateArray[index++] = dayOfWeek and TimeFormatUtil.weekdayToBit(index) != 0
    }
    return dateArray
}

/**
 * 将七天的布尔数组转换为按位存储的重复日期
 */
fun repeatDayCoverToDayOfWeek(dateArray: BooleanArray): Int {
    var dayOfWeek = 0
    var index = 0
    for (dateOfWeek in dateArray) {
        val week = TimeFormatUtil.weekdayToBit(++index)
        dayOfWeek = if (dateOfWeek) {
            dayOfWeek or week
        } else {
            dayOfWeek and week.inv()
        }
    }
    return dayOfWeek
}
