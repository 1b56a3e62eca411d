package com.coloros.timemanagement.model

/**
 * The screen time of one slice of a day (an hour, or the whole day when summed): the day it belongs
 * to, the slice's label and the milliseconds used.
 */
data class TimeSlice(
    val dateKey: String,
    var timeStr: String,
    var usageTime: Long
) {
    /** The label a page shows for this slice's day: its date key. */
    val displayDate: String
        get() = dateKey
}
