package com.heytap.familyguard.notification.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A child asks for more time on an app. delayType: 1 to 4.
 */
@Keep
data class InstructionAppDelayTime(
    @SerializedName("appName")
    var appName: String? = null,
    @SerializedName("delayType")
    var delayType: Int = 0,
    @SerializedName("usedMinute")
    var usedMinute: Int = 0,
    @SerializedName("delayData")
    var delayData: Int = 0
)
