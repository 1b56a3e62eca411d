package com.heytap.familyguard.notification.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Abnormal heart rate alarm; heartRateAlarmType 6 is low.
 */
@Keep
data class InstructionHeartAbnormalBean(
    @SerializedName("startTimestamp")
    var startTimestamp: Long = 0L,
    @SerializedName("endTimestamp")
    var endTimestamp: Long = 0L,
    @SerializedName("heartRateAlarmType")
    var heartRateAlarmType: Int = 0,
    @SerializedName("heartRateLowest")
    var heartRateLowest: Int = 0,
    @SerializedName("heartRateHighest")
    var heartRateHighest: Int = 0
)
