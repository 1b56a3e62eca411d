package com.coloros.timemanagement.guareded

import com.google.gson.annotations.SerializedName

/**
 * The usage of one hour of a day (0..23) on the guarded device, in milliseconds.
 */
data class HourUsageInfo(
    @SerializedName("hour")
    val hour: Int,
    @SerializedName("usedMillis")
    val usedTime: Long
)
