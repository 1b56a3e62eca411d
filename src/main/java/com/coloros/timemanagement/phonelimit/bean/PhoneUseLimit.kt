package com.coloros.timemanagement.phonelimit.bean

/**
 * One daily phone-use limit as the pages show it: allowed hours and minutes a day, the weekdays it
 * applies to (bit n = weekday n, bits 1..7) and whether it is on. isChecked is the check state of
 * the delete mode of the list.
 */
data class PhoneUseLimit(
    val id: String,
    var hours: Int,
    var minutes: Int,
    var dayInWeek: Int,
    var state: Boolean
) {
    var isChecked: Boolean = false
}
