package com.heytap.familyguard.member.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The client's OS and app versions and the features it supports (usableContent bits).
 */
@Keep
data class UpdateVersionRequest(
    @SerializedName("osVersion")
    var osVersion: String = "",
    @SerializedName("appVersion")
    var appVersion: String = "",
    @SerializedName("usableContent")
    var usableContent: Int = 0
)
