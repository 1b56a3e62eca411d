/*
 * Checks how UsageStatisticsViewModel picks the usage chart's axis maximum from a usage time in
 * milliseconds.
 */
package com.coloros.timemanagement.viewmodels

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The usage chart's axis maximum: 8, 16 or 24 hours, each bound itself still in the lower scale. */
@RunWith(RobolectricTestRunner::class)
class UsageStatisticsViewModelTest {
    /**
     * One hour in milliseconds, the unit chooseTimeScale takes and returns.
     */
    private val hour = 3_600_000

    @Test
    fun chartScaleStepsUpPastEightAndSixteenHours() {
        val viewModel = UsageStatisticsViewModel(RuntimeEnvironment.getApplication())
        assertEquals(8 * hour, viewModel.chooseTimeScale(0))
        assertEquals(8 * hour, viewModel.chooseTimeScale(8 * hour))
        // One millisecond over a bound is enough to move up a scale.
        assertEquals(16 * hour, viewModel.chooseTimeScale(8 * hour + 1))
        assertEquals(16 * hour, viewModel.chooseTimeScale(16 * hour))
        assertEquals(24 * hour, viewModel.chooseTimeScale(16 * hour + 1))
    }
}
