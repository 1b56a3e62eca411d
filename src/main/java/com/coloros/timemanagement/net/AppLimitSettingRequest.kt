package com.coloros.timemanagement.net

import com.google.gson.annotations.SerializedName

/**
 * Body of the app-limit add/delete requests: the family, the guarded member and the packages.
 */
data class AppLimitSettingRequest(
    @SerializedName("familyId")
    var familyId: Long,
    @SerializedName("clientUserId")
    val clientUserId: String?,
    @SerializedName("packageList")
    var packageList: List<String>,
    @SerializedName("enable")
    var enable: Boolean = true
)
