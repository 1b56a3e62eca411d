package com.coloros.timemanagement.guareded

import com.google.gson.annotations.SerializedName

/**
 * One day of the seven-day usage answer: the date, the usage of each app and of each hour.
 */
data class DailyAppUsageInfo(
    @SerializedName("day")
    val day: String,
    @SerializedName("appUsageList")
    val appUsageList: List<AppDetailInfo> = emptyList(),
    @SerializedName("hourUsageList")
    val hourUsageList: List<HourUsageInfo> = emptyList()
)
