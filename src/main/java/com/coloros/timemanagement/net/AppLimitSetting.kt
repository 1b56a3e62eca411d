package com.coloros.timemanagement.net

import com.google.gson.annotations.SerializedName

/**
 * Body of the request that saves the limit of a single app of a guarded member. extraFields holds
 * the round settings and is dropped (null) for the time-only mode.
 */
data class AppLimitSetting(
    @SerializedName("familyId")
    val familyId: Long,
    @SerializedName("clientUserId")
    val clientUserId: String,
    @SerializedName("weekdays")
    val weekdays: Int,
    @SerializedName("limitTime")
    val limitTime: Int,
    @SerializedName("maxRound")
    val maxRound: Int,
    @SerializedName("appPackage")
    val appPackage: String,
    @SerializedName("mode")
    val mode: Int,
    @SerializedName("enable")
    val enable: Boolean
) {
    @SerializedName("extraFields")
    var extraFields: Map<String, Int>? = mapOf("maxRound" to maxRound)
}
