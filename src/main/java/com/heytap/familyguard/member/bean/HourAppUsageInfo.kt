package com.heytap.familyguard.member.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * App usage within one hour of the day (0..23), in milliseconds.
 */
@Keep
data class HourAppUsageInfo(
    @SerializedName("hour")
    val hour: Int,
    @SerializedName("usedMills")
    val usedMills: Long
)
