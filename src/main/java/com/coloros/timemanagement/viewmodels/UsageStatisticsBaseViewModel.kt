/*
 * Holds the observable state and text formatting shared by usage-statistics screens. This state is
 * made of bound text fields, three chart labels, chart bounds and a task-result LiveData that
 * subclasses post to. Subclasses fill the text fields and call the protected comparison
 * formatters. Those formatters choose a more, less or equal resource string from the sign of a
 * minute delta. The label and x-axis helpers read resources through the application context.
 * chooseTimeScale maps a duration onto one of three window sizes in milliseconds.
 */
package com.coloros.timemanagement.viewmodels

import android.app.Application
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.coloros.timemanagement.util.TaskResult
import com.heytap.familyguard.common.extension.context
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import com.coloros.timemanagement.R.array as StringArrayResources
import com.coloros.timemanagement.R.string as StringRes

abstract class UsageStatisticsBaseViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * UsageStatisticsViewModel sets dateText to the selected day's formatted duration and
     * timeRangeText to a comparison sentence.
     */
    val dateText = ObservableField<String>()
    val timeRangeText = ObservableField<String>()
    val subtitleText = ObservableField<String>()

    val firstLabel = MutableLiveData<String>()
    val secondLabel = MutableLiveData<String>()
    val thirdLabel = MutableLiveData<String>()
    val chartMaximum = MutableLiveData<Float>()
    val chartMinimum = MutableLiveData<Float>()
    
    /**
     * Observers first receive Empty when a refresh starts, then Success or Failure from the
     * subclass.
     */
    val resultState = MutableLiveData<TaskResult<Any>>()

    fun refreshLabels(timeScale: Int) {
        val ctx = context
            // These assignments use value, so callers must be on the main thread.
            firstLabel.value = ctx.getString(StringRes.chart_label_first)
            secondLabel.value = ctx.getString(StringRes.chart_label_second)
            thirdLabel.value = ctx.getString(StringRes.chart_label_third)
    }

    protected fun formatDailyComparison(date: String, deltaMinutes: Int): String {
        val ctx = context
        return when {
            // The sign of deltaMinutes picks the resource, and a negative delta is passed as its
            // absolute value, so -15 fills the less-than string with 15.
            deltaMinutes > 0 -> ctx.getString(StringRes.compare_more_than_daily, date, deltaMinutes)
            deltaMinutes < 0 -> ctx.getString(StringRes.compare_less_than_daily, date, abs(deltaMinutes))
            else -> ctx.getString(StringRes.compare_equal_daily, date)
        }
    }

    protected fun formatTodayComparison(deltaMinutes: Int): String {
        val ctx = context
        return when {
            deltaMinutes > 0 -> ctx.getString(StringRes.compare_today_more_than, deltaMinutes)
            deltaMinutes < 0 -> ctx.getString(StringRes.compare_today_less_than, abs(deltaMinutes))
            else -> ctx.getString(StringRes.compare_today_equal)
        }
    }

    fun getChartXLabels(chartInterval: Int): MutableList<String> {
        // Returns a new mutable copy, so callers can edit it without touching the resource array.
        val labels = context.resources.getStringArray(StringArrayResources.chart_mark_x_day_global)
        return labels.toMutableList()
    }

    /**
     * Select time scale based on timestamp duration.
     */
    fun chooseTimeScale(durationMills: Int): Int {
        // The thresholds are 16h = 57,600,000 ms and 8h = 28,800,000 ms; for example 10 hours
        // (36,000,000) takes the middle branch and yields 57,600,000, and one day (86,400,000)
        // still fits in an Int.
        return when {
            durationMills > 16 * TimeUnit.HOURS.toMillis(1) -> TimeUnit.DAYS.toMillis(1).toInt()
            durationMills > 8 * TimeUnit.HOURS.toMillis(1) -> TimeUnit.HOURS.toMillis(16).toInt()
            else -> TimeUnit.HOURS.toMillis(8).toInt()
        }
    }
}
