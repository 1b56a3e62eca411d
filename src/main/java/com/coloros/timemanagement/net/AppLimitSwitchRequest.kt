package com.coloros.timemanagement.net

import com.google.gson.annotations.SerializedName

/**
 * Body of the request that turns the app limit of a guarded member on or off.
 */
data class AppLimitSwitchRequest(
    @SerializedName("familyId")
    var familyId: Long,
    @SerializedName("enable")
    val enable: Boolean,
    @SerializedName("clientUserId")
    val clientUserId: String?
)
