/*
 * Checks TimeTextUtils, which renders a phone limit's repeat-day mask and its daily hour and
 * minute as list text, against the app's own resources.
 */
package com.coloros.timemanagement.util

import android.content.Context
import com.heytap.familyguard.common.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The weekdays and daily time of a phone limit as its list shows them. */
@RunWith(RobolectricTestRunner::class)
class TimeTextUtilsTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Bit n of the mask is the short name at index n - 1: 0b00111110 sets bits 1 to 5, so days[0]
     * to days[4].
     */
    private val days = context.resources.getStringArray(com.coloros.timemanagement.R.array.color_week_day_short)

    @Test
    fun everyDayAndNoDay() {
        assertEquals(context.getString(com.coloros.timemanagement.R.string.usage_setting_everyday),
            TimeTextUtils.formatWeekdays(context, 0b11111110))
        // An empty mask gives the settings_only_one text, not an empty string.
        assertEquals(context.getString(com.coloros.timemanagement.R.string.settings_only_one),
            TimeTextUtils.formatWeekdays(context, 0))
    }

    @Test
    fun aRunOfDaysIsShortenedAndSingleDaysAreListed() {
        val run = context.getString(R.string.app_usage_setting_running_days)
        assertEquals(days[0] + run + days[4], TimeTextUtils.formatWeekdays(context, 0b00111110))
        assertEquals(days[0] + " " + days[2], TimeTextUtils.formatWeekdays(context, 0b00001010))
    }

    @Test
    fun limitTextNeedsAValidTime() {
        // Hour 24 is out of range and a null context can't load strings; both give an empty
        // string.
        assertEquals("", TimeTextUtils.formatLimitText(context, 24, 0))
        assertEquals("", TimeTextUtils.formatLimitText(null, 1, 0))
        assertEquals(context.getString(R.string.phone_limit_dialog_hour_min, 1, 30),
            TimeTextUtils.formatLimitText(context, 1, 30))
    }
}
