/*
 * Exercises the fence helpers under Robolectric and checks how they fit together. Repeat days
 * picked in the editor are packed into a mask by FenceUtil, and that mask is read back as day
 * numbers by MapFenceTimeUtil, which then computes the next fence start. The time-based tests
 * change the default time zone through TimeFamily.noon() and restore the returned zone in a
 * finally block, so the change does not leak into later tests. Parsing of "latitude,longitude"
 * strings and the equality rule for stored fences are checked last.
 */
package com.heytap.familyguard.map

import android.app.Activity
import android.widget.FrameLayout
import com.coloros.timemanagement.TimeFamily
import com.heytap.familyguard.map.data.FenceSetData
import com.heytap.familyguard.map.guarded.data.LocationFenceInfo
import com.heytap.familyguard.map.guarded.utils.MapFenceTimeUtil
import com.heytap.familyguard.map.ui.DateEditListAdapter
import com.heytap.familyguard.map.ui.onDateSelectedListener
import com.heytap.familyguard.map.utils.FenceUtil
import com.heytap.familyguard.map.utils.LocationUtils
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

/**
 * The rules a fence request and the guarded side's fence schedule rest on: the repeat days sent
 * as a bit mask, a time range that crosses midnight, the days read back for scheduling, the next
 * start of a repeating fence, and the "latitude,longitude" position string.
 */
@RunWith(RobolectricTestRunner::class)
class FenceRulesTest {

    @Test
    fun aChosenRepeatDayStaysChosenWhenItsRowIsBoundAgainAndLeavesARowReusedForAnotherDay() {
        // The adapter is built from a fully set-up Robolectric activity, so its rows can be
        // inflated without a device.
        val adapter = DateEditListAdapter(Robolectric.buildActivity(Activity::class.java).setup().get())
        // Day numbers here run 1 for Monday to 7 for Sunday, so this set holds only Sunday.
        adapter.selectedNumber = mutableSetOf(7)
        // A listener that does nothing is attached before any bind, so the test watches only the
        // adapter's own selectedNumber set.
        adapter.mOnDateSelectedListener = object : onDateSelectedListener {
            override fun onDateSelected(dates: Set<Int>) {}
        }
        val row = adapter.onCreateViewHolder(FrameLayout(RuntimeEnvironment.getApplication()), 0)
        // Sunday, then Sunday again after the list is refreshed
        adapter.onBindViewHolder(row, 0)
        // Binding the same position twice must neither toggle the day off nor add a duplicate, so
        // the set stays exactly {7}.
        adapter.onBindViewHolder(row, 0)
        assertTrue(row.itemView.isSelected)
        assertEquals(setOf(7), adapter.selectedNumber)
        // the same row scrolled on to Monday, which is not chosen
        adapter.onBindViewHolder(row, 1)
        assertFalse(row.itemView.isSelected)
        // Rebinding a row for Monday only changes the row's look, and Sunday stays chosen.
        assertEquals(setOf(7), adapter.selectedNumber)
    }

    @Test
    fun repeatDaysTravelAsBitMaskAndBack() {
        // index 0 is "once"; indexes 1..7 are Monday..Sunday
        val mondayAndWednesday = booleanArrayOf(false, true, false, true, false, false, false, false)
        // Bit 0 is Monday and bit 2 is Wednesday, which gives 0b101, that is 5. Index 0 of the
        // array (once) has no bit.
        val mask = FenceUtil.convertDateToNet(mondayAndWednesday)
        assertEquals(0b101, mask)
        assertArrayEquals(mondayAndWednesday, FenceUtil.convertDateFromNet(mask))
        // Day numbers come back 1-based: mask 5 gives [1, 3].
        assertEquals(arrayListOf(1, 3), MapFenceTimeUtil.getDayList(mask))
    }

    @Test
    fun onceFenceSendsNoRepeatDays() {
        val once = booleanArrayOf(true, true, true, true, true, true, true, true)
        // When the once flag is set, the mask is 0 even if every weekday is also ticked, and mask
        // 0 gives no days.
        assertEquals(0, FenceUtil.convertDateToNet(once))
        assertTrue(MapFenceTimeUtil.getDayList(0).isEmpty())
    }

    @Test
    fun rangeEndingBeforeItsStartEndsTheNextDay() {
        assertTrue(FenceUtil.isToMorrow("22:00", "06:30"))
        // An end equal to the start also counts as ending the next day.
        assertTrue(FenceUtil.isToMorrow("08:00", "08:00"))
        assertFalse(FenceUtil.isToMorrow("08:00", "18:00"))
    }

    @Test
    fun nextStartOfRepeatingFenceIsOneDayLaterForTomorrow() {
        // each call reads the date anew: the same date for all of them
        val zone = TimeFamily.noon()
        try {
            val now = System.currentTimeMillis()
            val today = MapFenceTimeUtil.getCurrentDay()
            // Wraps Sunday to Monday: 7 % 7 + 1 = 1, while Wednesday gives 3 % 7 + 1 = 4.
            val tomorrow = today % 7 + 1
            val start = "2020-01-01 12:00"
            val onToday = MapFenceTimeUtil.getDuration(start, arrayListOf(today), now)
            val onTomorrow = MapFenceTimeUtil.getDuration(start, arrayListOf(tomorrow), now)
            // Both calls use the same now, so the gap between them must be exactly one DAY.
            assertEquals(MapFenceTimeUtil.DAY, onTomorrow - onToday)
            // with today in the list as well, the nearest day wins
            assertEquals(onToday, MapFenceTimeUtil.getDuration(start, arrayListOf(tomorrow, today), now))
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun nextStartAfterTodaysWindowIsTheNextRepeatDay() {
        val zone = TimeFamily.noon()
        try {
            val now = System.currentTimeMillis()
            val today = MapFenceTimeUtil.getCurrentDay()
            val tomorrow = today % 7 + 1
            val start = "2020-01-01 08:00"
            val onToday = MapFenceTimeUtil.getDuration(start, arrayListOf(today), now)
            // today's window is over: tomorrow's start, or a week on when only today repeats
            assertEquals((onToday + MapFenceTimeUtil.DAY).toDouble(),
                MapFenceTimeUtil.getDurationExceptToday(start, arrayListOf(today, tomorrow)).toDouble(), 1000.0)
            // getDurationExceptToday takes no now and reads the clock itself, so a tolerance of
            // 1000 ms covers the time that passes between calls.
            assertEquals((onToday + 7 * MapFenceTimeUtil.DAY).toDouble(),
                MapFenceTimeUtil.getDurationExceptToday(start, arrayListOf(today)).toDouble(), 1000.0)
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun oneOffFenceIsOpenOnlyOnItsOwnDay() {
        val zone = TimeFamily.noon()
        try {
            val day = SimpleDateFormat("yyyy-MM-dd")
            val once = booleanArrayOf(true, false, false, false, false, false, false, false)
            fun fence(date: Long) = FenceSetData().apply {
                dateChecked = once
                startDate = day.format(Date(date))
                startTime = "08:00"
                endTime = "18:00"
            }
            assertTrue(FenceUtil.isValidTimeFence(fence(System.currentTimeMillis())))
            // The same window dated one day earlier must not be valid, because a once fence only
            // counts on its start date.
            assertFalse(FenceUtil.isValidTimeFence(fence(System.currentTimeMillis() - MapFenceTimeUtil.DAY)))
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun positionIsLatitudeThenLongitude() {
        assertEquals(Pair(22.5, 113.9), LocationUtils.transformLocToLatitudeLongitude("22.5,113.9"))
        // A longitude that cannot be parsed is expected to come back as 0.0, while the latitude is
        // kept.
        assertEquals(Pair(31.2, 0.0), LocationUtils.transformLocToLatitudeLongitude("31.2,x"))
        assertTrue(LocationUtils.checkCoordinateValid(22.5, 113.9))
    }

    @Test
    fun storedFenceChangesOnlyWithItsAreaOrSchedule() {
        // The mask 0b11111 covers bits 0 to 4, which is Monday to Friday.
        val stored = LocationFenceInfo(7, "home", "200001", "22.5,113.9", "street", 500, 0b11111, "08:00", "18:00")
        // The position string is expected to be split into float latitude and longitude fields.
        assertEquals(22.5f, stored.mLat, 0f)
        assertEquals(113.9f, stored.mLon, 0f)
        val renamed = stored.copy(name = "house", positionName = "road")
        // isEqual ignores the fence name and the place name, but a change in radius or end time
        // makes it false.
        assertTrue(stored.isEqual(renamed))
        assertFalse(stored.isEqual(stored.copy(radius = 1000)))
        assertFalse(stored.isEqual(stored.copy(endTime = "20:00")))
    }
}
