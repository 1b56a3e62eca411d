package com.coloros.timemanagement.net

import com.google.gson.annotations.SerializedName

/**
 * Body of the request that saves one limit for several apps of a guarded member. extraFields holds
 * the round settings and is dropped (null) for the time-only mode.
 */
data class AppLimitSaveRequest(
    @SerializedName("familyId")
    var familyId: Long,
    @SerializedName("clientUserId")
    val clientUserId: String,
    @SerializedName("packageList")
    val packageList: List<String>,
    @SerializedName("mode")
    val mode: Int,
    @SerializedName("weekdays")
    val weekdays: Int,
    @SerializedName("limitTime")
    val limitTime: Int,
    @SerializedName("maxRound")
    val maxRound: Int,
    @SerializedName("enable")
    val enable: Boolean
) {
    @SerializedName("extraFields")
    var extraFields: Map<String, Int>? = mapOf("maxRound" to maxRound)
}
