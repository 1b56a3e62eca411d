/*
 * Tests DisabledTimeSetting's weekday bit helpers starting from an empty mask, and isSame between
 * a setting and copies that change the start time or the allowed app list, plus null.
 */
package model

import com.coloros.timemanagement.model.WhiteListApp
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Downtime weekdays are bits 1..7; a draft differs from the published setting once any rule or allowed app changes. */
class DisabledTimeSettingTest {

    @Test
    fun weekdaysSelectedOneByOne() {
        val setting = DisabledTimeSetting().apply { daysOfWeek = 0 }
        assertTrue(setting.isWeekdaySelectedNone)
        // Days 1 to 7 each set one bit; with all seven set, isWeekdaySelectedAll holds.
        for (day in 1..7) {
            setting.setWeekdaySelected(day, true)
        }
        assertTrue(setting.isWeekdaySelectedAll)
        setting.setWeekdaySelected(3, false)
        assertFalse(setting.isWeekdaySelected(3))
        assertFalse(setting.isWeekdaySelectedAll)
        assertFalse(setting.isWeekdaySelectedNone)
    }

    @Test
    fun draftComparedWithPublished() {
        val published = DisabledTimeSetting().apply {
            mWhiteListPackages = arrayListOf(WhiteListApp("com.example.maps", "Maps"))
        }
        val draft = published.copy()
        assertTrue(draft.isSame(published))
        // 20 × 3,600,000 gives 72,000,000 ms; changing only this field makes the copy differ.
        draft.timeStartOfDay = 20 * 3_600_000L
        assertFalse(draft.isSame(published))
        // A fresh copy whose only change is an empty allowed-app list.
        val otherApps = published.copy().apply { mWhiteListPackages = arrayListOf() }
        assertFalse(otherApps.isSame(published))
        assertFalse(published.isSame(null))
    }
}
