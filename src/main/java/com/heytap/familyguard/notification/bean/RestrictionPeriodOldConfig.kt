package com.heytap.familyguard.notification.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A downtime setting as it was before a change.
 */
@Keep
data class RestrictionPeriodOldConfig(
    @SerializedName("restrictionPeriodSwitch")
    var restrictionPeriodSwitch: Int = 0,
    @SerializedName("restrictionStartTime")
    var restrictionStartTime: Int = 0,
    @SerializedName("restrictionEndTime")
    var restrictionEndTime: Int = 0,
    @SerializedName("limitDayOfWeek")
    var limitDayOfWeek: Int = 0,
    @SerializedName("whiteApps")
    var whiteApps: List<App>? = null
)
