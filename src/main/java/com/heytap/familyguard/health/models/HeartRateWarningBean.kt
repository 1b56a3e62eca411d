/*
 * Gson-mapped heart-rate alarm record. HeartRateInfoBean reads only heartRateValueMax and
 * heartRateValueMin, and only from the first record, and flags a value outside them; every field
 * defaults to zero when the constructor is called without arguments.
 */
package com.heytap.familyguard.health.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class HeartRateWarningBean(
    @SerializedName("heartRateAlarmType")
    val heartRateAlarmType: Int = 0,
    @SerializedName("heartRateType")
    val heartRateType: Int = 0,
    @SerializedName("heartRateValueMax")
    val heartRateValueMax: Int = 0,
    @SerializedName("heartRateValueMin")
    val heartRateValueMin: Int = 0,
    @SerializedName("heartRateHighest")
    val heartRateHighest: Int = 0,
    @SerializedName("heartRateLowest")
    val heartRateLowest: Int = 0,
    @SerializedName("startTimestamp")
    val startTimestamp: Long = 0,
    @SerializedName("endTimestamp")
    val endTimestamp: Long = 0
)
