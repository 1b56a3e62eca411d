/*
 * Concrete view model over the shared abstract base; it formats weekdays and times through
 * TimeFormatUtil and supplies an empty DisabledTimeSetting as the default. Hilt provides the
 * application and repository, while the caller provides clientUserId through
 * DisabledTimeSettingViewModelFactory, which provideFactory wraps as a ViewModelProvider.Factory.
 */
package com.heytap.familyguard.disabletime.viewmodels

import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.coloros.timemanagement.disabledtime.data.IDisabledTimeRepository
import com.coloros.timemanagement.disabledtime.viewmodels.AbsDisabledTimeSettingViewModel
import com.coloros.timemanagement.util.TimeFormatUtil
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import model.DisabledTimeSetting
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class DisabledTimeSettingViewModel @AssistedInject constructor(
    application: Application,
    repository: IDisabledTimeRepository,
    @Assisted("clientUserId") clientUserId: String
) : AbsDisabledTimeSettingViewModel(
    application,
    repository,
    clientUserId
) {

    override fun parseWeekdayBitsToText(context: Context, getmDaysOfWeek: Int): String {
        return TimeFormatUtil.getWeekdaysText(context, getmDaysOfWeek)
    }

    override fun getFormatTimeOfDayString(hour: Int, minute: Int, is24HourFormat: Boolean): String {
        return TimeFormatUtil.formatTimeOfDay(hour, minute, is24HourFormat)
    }

    override fun getEmptySetting(): DisabledTimeSetting {
        return DisabledTimeSetting()
    }

    /**
     * Emits null into the repository's selected-list flow to clear a pending whitelist edit; if
     * that flow is not a MutableStateFlow the cast yields null and nothing is emitted.
     */
    fun resetEditInfo() {
        viewModelScope.launch {
            (repository.getSelectedListFlow() as? MutableStateFlow<ArrayList<String>?>)?.emit(null)
        }
    }

    companion object {
        fun provideFactory(
            assistedFactory: DisabledTimeSettingViewModelFactory,
            clientUserId: String
        ): ViewModelProvider.Factory {
            return object : ViewModelProvider.Factory {
                /**
                 * modelClass is ignored: every call returns a new view model for the captured
                 * clientUserId, cast unchecked to T.
                 */
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return assistedFactory.create(clientUserId) as T
                }
            }
        }
    }
}
