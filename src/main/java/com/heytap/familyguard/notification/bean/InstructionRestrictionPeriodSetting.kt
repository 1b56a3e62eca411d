/*
 * Gson-mapped restriction-period setting with Int switch, start time, end time and day-of-week
 * values defaulting to 0, an optional app whitelist, the prior config and the underage user.
 */
package com.heytap.familyguard.notification.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class InstructionRestrictionPeriodSetting(
    @SerializedName("restrictionPeriodSwitch")
    val restrictionPeriodSwitch: Int = 0,
    @SerializedName("restrictionStartTime")
    val restrictionStartTime: Int = 0,
    @SerializedName("restrictionEndTime")
    val restrictionEndTime: Int = 0,

    @SerializedName("limitDayOfWeek")
    val limitDayOfWeek: Int = 0,
    @SerializedName("whiteListApp")
    val whiteListApp: List<App>? = null,
    @SerializedName("oldConfig")
    var oldConfig: RestrictionPeriodOldConfig? = null,
    @SerializedName("underageUserId")
    var underageUserId: String = "",
    @SerializedName("underageUsername")
    var underageUsername: String = ""
)
