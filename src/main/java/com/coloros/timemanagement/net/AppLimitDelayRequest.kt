package com.coloros.timemanagement.net

import com.google.gson.annotations.SerializedName

/**
 * Body of the delay request of an app limit: the family, the app, the minutes it has used and the
 * extra time asked for (type, rounds).
 */
data class AppLimitDelayRequest(
    @SerializedName("familyId")
    var familyId: Long,
    @SerializedName("appPackage")
    val appPackage: String?,
    @SerializedName("usedMinute")
    val usedMinute: Int,
    @SerializedName("type")
    val type: Int,
    @SerializedName("rounds")
    val rounds: Int
)
