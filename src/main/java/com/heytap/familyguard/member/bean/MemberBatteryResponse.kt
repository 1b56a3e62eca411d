package com.heytap.familyguard.member.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Battery level of a member. While waitting is set the device has not answered yet; a positive
 * delayMillis asks the caller to query again after that delay.
 */
@Keep
data class MemberBatteryResponse(
    @SerializedName("waitting")
    val waitting: Boolean = false,
    @SerializedName("electricity")
    val electricity: String? = null,
    @SerializedName("delayMillis")
    val delayMillis: Long = 0L
)
