/*
 * Loads seven days of usage and keeps it in one private LiveData pair of per-day time slices and
 * per-day app lists. The data comes either from UsageRepository on a coroutine or, in sell mode,
 * from built-in AppDataConfig data. Three LiveData values are mapped from that pair: 24 chart bars
 * per day, one summed TimeSlice per day, and app lists sorted by descending usage. The daily
 * mapping also posts Success, rebuilds the setting entries and republishes the selected day's app
 * list. selectPosition and updateSelectedApp read the mapped values, and these are only computed
 * while they have an active observer.
 */
package com.coloros.timemanagement.viewmodels

import android.app.Application
import android.text.format.DateUtils
import android.util.Pair
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.coloros.timemanagement.data.AppDataConfig
import com.coloros.timemanagement.data.UsageRepository
import com.coloros.timemanagement.model.AppTimeUsageItemBean
import com.coloros.timemanagement.util.TaskResult
import com.coloros.timemanagement.util.TimeFormatUtil
import com.heytap.familyguard.common.extension.context
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.utils.SellModeUtil
import com.oplus.timeusage.view.UsageChartView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.coloros.timemanagement.R.string as StringRes
import com.coloros.timemanagement.model.TimeSlice
import com.coloros.timemanagement.model.UsageTimeInfo
import java.util.Collections

class UsageStatisticsViewModel(application: Application) :
    UsageStatisticsBaseViewModel(application) {

    /**
     * Both lists are indexed by day in the same order, and each app-list index is used to pick the
     * slice list for the same day.
     */
    private val rawUsageData: MutableLiveData<Pair<List<List<TimeSlice>>, List<List<AppTimeUsageItemBean>>>> =
        MutableLiveData()

    // 屏幕使用
    val chartData: LiveData<List<List<UsageChartView.UsageData>>> =
        rawUsageData.map { data ->
            OppoLog.d(
                "UsageStatisticsViewModel",
                "map ViewPager List"
            )
            val result = mutableListOf<List<UsageChartView.UsageData>>()
            for (entry in data.first) {
                val dayList = mutableListOf<UsageChartView.UsageData>()
                // Each day starts as 24 zero bars, and a slice with timeStr "14" puts its
                // usageTime into index 14 as the fifth value; timeStr must parse to an hour from 0
                // to 23, or toInt or the index assignment throws.
                padChartEntries(dayList)
                // put each slice's usage at the position given by its time
                for (slice in entry) {
                    dayList[slice.timeStr.toInt()] = UsageChartView.UsageData(
                        0f, 0f, 0f, 0f,
                            slice.usageTime.toFloat()
                    )
                }
                result.add(dayList)
            }
            result
        }

    val dailyUsage: LiveData<List<TimeSlice>> =
        rawUsageData.map { data ->
            // sum the usage of all slices of each day
            val result = mutableListOf<TimeSlice>()
            for (timeSlices in data.first) {
                // The total takes the first slice's dateKey, or an empty key for a day without
                // slices, and ends with the last slice's timeStr; for example, slices of 600,000
                // and 1,200,000 ms give 1,800,000.
                val dailyTotal = TimeSlice(
                    timeSlices.getOrNull(0)?.dateKey ?: "",
                    "", 0
                )
                for (slice in timeSlices) {
                    dailyTotal.timeStr = slice.timeStr
                    dailyTotal.usageTime = dailyTotal.usageTime + slice.usageTime
                }
                result.add(dailyTotal)
            }
            // update ViewModel state
            @Suppress("UNCHECKED_CAST")
            resultState.postValue(TaskResult.Success<Any?>(null) as TaskResult<Any>)
            // rebuild setting items and the selected day's app list
            buildSettingItems()
            // Both calls use postValue, so their results reach observers on a later main-thread
            // pass.
            updateSelectedApp()
            result
        }

    private val settingItems = MutableLiveData<List<UsageTimeInfo>>()

    val appUsageLists: LiveData<List<List<AppTimeUsageItemBean>>> =
        rawUsageData.map { data ->
            OppoLog.d(
                "UsageStatisticsViewModel",
                "statisticsAppList " + data.second.toString()
            )
            // sort app list
            val comparator =
                Comparator { o1: AppTimeUsageItemBean, o2: AppTimeUsageItemBean -> o2.appUsedMills.compareTo(o1.appUsedMills) }
            // Each day's list is sorted in place, descending by appUsedMills, so the lists held in
            // rawUsageData are reordered too; the cast needs the lists to be mutable at runtime.
            for (appList in data.second) {
                Collections.sort(appList as MutableList<AppTimeUsageItemBean>, comparator)
            }
            // return res
            data.second
        }

    /**
     * -1 means that no day is selected; only selectPosition changes it, and the same index is used
     * for dailyUsage and appUsageLists.
     */
    var selectedIndex: Int = -1
        private set

    /**
     * Read only when the setting items are built, so a change shows up after the next dailyUsage
     * mapping.
     */
    var appLimitEnabled: Boolean = false

    var dorreTraEnabled: Boolean = false

    val settingItemsLive: MutableLiveData<List<UsageTimeInfo>> =
        settingItems

    private val selectedAppUsage = MutableLiveData<List<AppTimeUsageItemBean>>()
    val selectedAppUsageLive: MutableLiveData<List<AppTimeUsageItemBean>> =
        selectedAppUsage

    private fun buildSettingItems() {
        val ctx = context
                val items = mutableListOf<UsageTimeInfo>()
            
            // The phone limit entry, type 3, is listed first and only when dorreTraEnabled is
            // set. App limit (1) and disabled time (2) are always listed.
            if (dorreTraEnabled) {
                 items.add(
                     UsageTimeInfo(
                         ctx.getString(com.heytap.familyguard.common.R.string.phone_limit),
                         3,
                         ctx.getString(com.heytap.familyguard.common.R.string.screen_limit_phone_summary_manager),
                         appLimitEnabled
                     )
                 )
            }
            
            // The app limit and disabled time entries follow the optional phone entry, giving
            // three items when dorreTraEnabled is set and two otherwise.
            items.add(
                UsageTimeInfo(
                    ctx.getString(StringRes.main_app_limit_time),
                    1,
                     ctx.getString(com.heytap.familyguard.common.R.string.screen_limit_app_summary_manager),
                    appLimitEnabled
                )
            )
            items.add(
                UsageTimeInfo(
                   ctx.getString(StringRes.disabled_time),
                   2,
                   ctx.getString(StringRes.disabled_time_out_screen),
                   appLimitEnabled
                )
            )
            
            settingItems.postValue(items)
    }

    private fun describeItemAt(position: Int, allUsage: List<TimeSlice>): String {
        val count = allUsage.size
        // The millisecond gap is divided by 60,000 and truncated, so a gap of 150,000 ms reports 2
        // minutes and a gap under a minute reports equal; a single day shows only its displayDate.
        return when {
            // last one, today
            position == count - 1 -> {
                if (count > 1) {
                    formatTodayComparison(
                        ((allUsage[position].usageTime
                                - allUsage[position - 1].usageTime) / DateUtils.MINUTE_IN_MILLIS).toInt()
                    )
                } else {
                    allUsage[position].displayDate
                }
            }
            // first one
            position == 0 -> {
                allUsage[position].displayDate
            }
            // others, compare with prev day
            else -> {
                // For example, 3,600,000 ms against 2,400,000 ms on the previous day gives 20
                // minutes more.
                var diffInMinutes = ((allUsage[position].usageTime
                        - allUsage[position - 1].usageTime) / DateUtils.MINUTE_IN_MILLIS).toInt()
                formatDailyComparison(allUsage[position].displayDate, diffInMinutes)
            }
        }
    }

    /**
     * Returns a pair of chart slices and app usage lists without the leading days
     * that have no app usage. If no day is left, the last day is kept.
     */
    private fun filterEmptyUsage(oldPair: Pair<List<List<TimeSlice>>, List<List<AppTimeUsageItemBean>>>): Pair<List<List<TimeSlice>>, List<List<AppTimeUsageItemBean>>> {
        // firstEmpty turns false at the first day with app usage, and empty days after it are
        // kept; app lists [], [], [a], [] keep days 2 and 3, and oldPair.first must have at least
        // as many days as oldPair.second.
        var firstEmpty = true
        val newTimeSlices = mutableListOf<List<TimeSlice>>()
        val newAppLists = mutableListOf<List<AppTimeUsageItemBean>>()
        for ((index, appList) in oldPair.second.withIndex()) {
            if (appList.isEmpty() && firstEmpty) {
                OppoLog.i(
                    "UsageStatisticsViewModel",
                    "filter index = $index  count = ${appList.size}"
                )
            } else {
                newAppLists.add(appList)
                newTimeSlices.add(oldPair.first[index])
                firstEmpty = false
            }
        }
        // Each half falls back to its own last entry, so the pair still holds one day.
        if (newAppLists.isEmpty()) {
            if (oldPair.second.isNotEmpty()) {
                newAppLists.add(oldPair.second[oldPair.second.lastIndex])
            }
        }
        if (newTimeSlices.isEmpty()) {
            if (oldPair.first.isNotEmpty()) {
                newTimeSlices.add(oldPair.first[oldPair.first.lastIndex])
            }
        }
        return Pair<List<List<TimeSlice>>, List<List<AppTimeUsageItemBean>>>(newTimeSlices, newAppLists)
    }


    /**
     * Only appends entries; chartData passes a new empty list each time, which gives exactly 24
     * zero bars.
     */
    private fun padChartEntries(dayList: MutableList<UsageChartView.UsageData>) {
        if (dayList.size < 24) {
            for (i in dayList.size until 24) {
                dayList.add(
                    UsageChartView.UsageData(
                        0f, 0f, 0f, 0f, 0f
                    )
                )
            }
        }
    }

    fun startRefresh() {
        // Posts Empty first, and the load later reports Success through dailyUsage or Failure from
        // refreshData.
        resultState.postValue(TaskResult.Empty())
        refreshData()
    }

    fun refreshData() {
        // Sell mode sets the built-in data synchronously; otherwise the query runs in
        // viewModelScope, which is cancelled together with the ViewModel.
        if (SellModeUtil.isSellMode(getApplication())) {
            loadUsageData()
        } else {
            viewModelScope.launch {
                val data =
                    UsageRepository.getInstance().querySevenDayUsages()

            // viewModelScope resumes on the main dispatcher, so setting value here is on the main
            // thread; a null result keeps any data loaded earlier.
            if (data != null) {
                // filter empty data if first value set
                rawUsageData.value = filterEmptyUsage(data)
            } else if (rawUsageData.value == null) {
                // no data loaded yet, report failure
                resultState.postValue(TaskResult.Failure(null))
            }
            }
        }
    }

    fun updateSelectedApp() {
        // Returns without posting while the sorted lists have not been computed, for example when
        // appUsageLists has no observer.
        val appUsages = appUsageLists.value ?: return
        if (selectedIndex >= 0 && selectedIndex < appUsages.size) {
            selectedAppUsage.postValue(appUsages[selectedIndex])
        }
    }

    fun selectPosition(position: Int, timeScale: Int) {
        // Until dailyUsage has data, only updateSelectedApp runs; an out-of-range position keeps
        // the previous selection.
        val allUsage = dailyUsage.value
        // set DetailViewData
        if (position >= 0 && allUsage != null && position < allUsage.size) {
            selectedIndex = position
            // dateText receives the day's total usage duration rather than a date.
            dateText.set(
                TimeFormatUtil.formatDuration(
                    context, allUsage[position].usageTime
                )
            )
            timeRangeText.set(
                describeItemAt(
                    position, allUsage
                )
            )
            subtitleText.set(" ")

            // label strings
            refreshLabels(timeScale)
        }
        updateSelectedApp()
    }

    /**
     * Loads the built-in usage data for the current client user.
     */
    fun loadUsageData() {
        val clientUserId = this.getClientUserId()
        val data: Pair<List<List<TimeSlice>>, List<List<AppTimeUsageItemBean>>>
        // Each known plan id picks its own timeline and usage data, and planId4 picks the full
        // set; any other id falls back to the first short set, and no empty-day filtering is
        // applied.
        if (clientUserId == AppDataConfig.planId1) {
            data = Pair(
                AppDataConfig.timelineShort,
                AppDataConfig.usageShort
            )
        } else if (clientUserId == AppDataConfig.planId2) {
            data = Pair(
                AppDataConfig.timelineShort2,
                AppDataConfig.usageShort2
            )
        } else if (clientUserId == AppDataConfig.planId3) {
            data = Pair(
                AppDataConfig.timelineShort3,
                AppDataConfig.usageShort3
            )
        } else if (clientUserId == AppDataConfig.planId4) {
            data = Pair(
                AppDataConfig.timelineFull,
                AppDataConfig.usageFull
            )
        } else {
            data = Pair(
                AppDataConfig.timelineShort,
                AppDataConfig.usageShort
            )
        }
        // Set through value, so loadUsageData must be called on the main thread.
        rawUsageData.value = data
    }

    fun getClientUserId(): String {
        return UsageRepository.getInstance().clientUserId
    }

    /**
     * Runs the repository check on the IO dispatcher and returns its result to the suspended
     * caller.
     */
    suspend fun checkSharedDataPermission() = withContext(Dispatchers.IO) {
        UsageRepository.getInstance().checkSharedDataPermission(getClientUserId())
    }


    companion object
}
