/*
 * Checks TimeFormatUtil's limit texts against the app's own resources under Robolectric: a daily
 * duration given in milliseconds, a repeat-day mask held in bits 1 to 7 of an int, and the bit for
 * a calendar day number.
 */
package com.coloros.timemanagement.util

import android.content.Context
import com.coloros.timemanagement.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The limit texts of the app-limit list: daily duration and repeat days. */
@RunWith(RobolectricTestRunner::class)
class TimeFormatUtilTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Bit n of a day mask is the name at index n - 1 of this array.
     */
    private val names = context.resources.getStringArray(R.array.weekday_names)

    @Test
    fun durationDropsSecondsAndPicksTheForm() {
        // Zero takes the minutes form, not the under-a-minute text that 59 999 ms gets; 7 200 059
        // ms is 2 h and 59 ms, so the remainder is dropped and the hours-only form is chosen.
        assertEquals(context.getString(R.string.duration_minutes, 0), TimeFormatUtil.formatDuration(context, 0))
        assertEquals(context.getString(R.string.duration_less_than_one_minute), TimeFormatUtil.formatDuration(context, 59_999))
        assertEquals(context.getString(R.string.duration_hours_minutes, 1L, 30L), TimeFormatUtil.formatDuration(context, 5_400_000))
        assertEquals(context.getString(R.string.duration_hours, 2L), TimeFormatUtil.formatDuration(context, 7_200_059))
        assertEquals(TimeFormatUtil.formatDuration(context, 5_400_000), TimeFormatUtil.formatHourMinute(context, 1, 30))
    }

    @Test
    fun weekdaysTextShortensARunOfThreeOrMore() {
        assertEquals(context.getString(R.string.weekdays_all), TimeFormatUtil.getWeekdaysText(context, 0b11111110))
        assertEquals(context.getString(R.string.weekdays_none), TimeFormatUtil.getWeekdaysText(context, 0))
        val connector = context.getString(R.string.weekdays_range_connector)
        // days 2, 3, 4 are a run; days 2, 3, 5 are listed one by one
        assertEquals(names[1] + " " + connector + " " + names[3], TimeFormatUtil.getWeekdaysText(context, 0b00011100))
        assertEquals(names[1] + " " + names[2] + " " + names[4], TimeFormatUtil.getWeekdaysText(context, 0b00101100))
    }

    @Test
    fun calendarDayOneIsTheHighBit() {
        // Day 2 is bit 1 and day 1 takes the top bit 7; day 8 is out of range and gives 0. In the
        // flag array index i is bit i + 1, so bits 2 and 4 set indexes 1 and 3.
        assertEquals(0b10000000, TimeFormatUtil.weekdayToBit(1))
        assertEquals(0b10, TimeFormatUtil.weekdayToBit(2))
        assertEquals(0, TimeFormatUtil.weekdayToBit(8))
        assertArrayEquals(booleanArrayOf(false, true, false, true, false, false, false),
            TimeFormatUtil.toWeekdayFlags(context, 0b00010100))
    }
}
