/*
 * Adapts the shared app-limit settings view model to AppInfoBean lists, handing weekday and time
 * formatting to TimeFormatUtil and debug logs to OppoLog. Instances come from an injected
 * AppLimitSettingViewModelFactory through provideFactory. loadUsageAppListAndLimitListInSellModel
 * fills the inherited live values from fixed AppDataConfig data instead of the repository.
 */
package com.heytap.familyguard.applimit.viewmodels

import android.app.Application
import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.coloros.timemanagement.applimit.viewmodels.AbsAppLimitSettingViewModel
import com.coloros.timemanagement.data.AppDataConfig
import com.coloros.timemanagement.util.TimeFormatUtil
import com.heytap.familyguard.common.bean.network.BaseResponse
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.util.AppComparator

import com.heytap.familyguard.applimit.data.IAppLimitRepository

import com.coloros.timemanagement.model.AppInfoBean

class AppLimitSettingViewModel(application: Application, repository: IAppLimitRepository<AppInfoBean>, clientUserId: String) : AbsAppLimitSettingViewModel<AppInfoBean, AppInfoBean>(application, repository, clientUserId) {

    companion object {
        fun provideFactory(
            assistedFactory: AppLimitSettingViewModelFactory,
            clientUserId: String
        ): ViewModelProvider.Factory {

            // The returned factory ignores modelClass and casts the created instance to T
            // unchecked, so it must only serve requests for this view model.
            return object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return assistedFactory.create(clientUserId) as T
                }
            }
        }
    }

    /**
     * A new AppComparator is built on every read of this property.
     */
    override val comparator: Comparator<AppInfoBean>
        get() = AppComparator()

    override fun iterateCalendarWeekdays(): Iterator<Int> {
        return TimeFormatUtil.getWeekDayIterator()
    }

    override fun formatHourMinuteText(context: Context, hour: Int, minute: Int): String {
        return TimeFormatUtil.formatHourMinute(context, hour, minute)
    }

    override fun parseWeekdayBitsToText(context: Context, daysOfWeekInt: Int): String {
        return TimeFormatUtil.getWeekdaysText(context, daysOfWeekInt)
    }

    override fun filterLimitedApp(list: List<AppInfoBean>): MutableList<AppInfoBean> {
        // Only an explicit true counts, so a null isLimited is dropped.
        return list.filter { it.isLimited == true  }.toMutableList()
    }

    override fun filterLimitedAppIgnoreSwitch(list: List<AppInfoBean>): MutableList<AppInfoBean> {
        // Also keeps apps whose switch is off but whose limit time is positive: isLimited false
        // with limitTime 30 stays, while a null limitTime counts as 0 and is dropped.
        return list.filter { it.isLimited == true || it.limitTime?:0 > 0 }.toMutableList()
    }

    override fun parseCalendarWeekDayToBit(weekDay: Int) = TimeFormatUtil.weekdayToBit(weekDay)
    override fun logd(tag: String, message: String) {
        OppoLog.d(tag, message)
    }

    override fun loadUsageAppListAndLimitListInSellModel() {
        // Only the planId4 client gets the switch on and the single-app list; any other client
        // gets the switch off, and limitedAppList keeps its previous value.
        if (clientUserId == AppDataConfig.planId4) {
            appLimitSwitchStatus.postValue(true)
            limitedAppList.postValue(AppDataConfig.singleApps)
        } else {
            appLimitSwitchStatus.postValue(false)
        }
        appListWithUsageMills.postValue(
            AppDataConfig.defaultApps
        )
        // Reports a response with code 0 and an empty message after both lists are posted.
        appListResponse.postValue(BaseResponse(0, ""))
    }
}
