package com.heytap.familyguard.dorretra

import com.coloros.timemanagement.phonelimit.bean.PhoneUseLimit
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.dorretra.core.DorreTraViewModel
import com.heytap.familyguard.util.repeatDayCoverToDayOfWeek
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Saving a phone limit: a setting that shares a day with another one asks before saving, an
 * unchanged setting closes without saving, and one on days of its own saves at once.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = BaseApplication::class)
class DorreTraViewModelTest {

    private fun days(vararg slots: Int) = repeatDayCoverToDayOfWeek(BooleanArray(7) { it in slots })

    private val viewModel = DorreTraViewModel(BaseApplication.application).apply {
        allData.add(PhoneUseLimit("1", 2, 0, days(1, 3), true))
        allData.add(PhoneUseLimit("2", 1, 30, days(6), true))
    }

    @Test
    fun aSharedDayAsksBeforeSaving() {
        viewModel.resetSettingData(PhoneUseLimit(DorreTraViewModel.DEFAULT_ID, 1, 0, days(1, 2), true))

        assertEquals(DorreTraViewModel.REPEAT_TYPE_INCLUDE, viewModel.isRepeat())
    }

    @Test
    fun anUnchangedSettingClosesAndOwnDaysSaveAtOnce() {
        viewModel.resetSettingData(viewModel.allData[0])
        assertEquals(DorreTraViewModel.REPEAT_TYPE_ALL, viewModel.isRepeat())

        viewModel.resetSettingData(PhoneUseLimit(DorreTraViewModel.DEFAULT_ID, 1, 0, days(0, 2), true))
        assertEquals(-1, viewModel.isRepeat())
    }
}
