package com.heytap.familyguard.member.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * remainingTime: milliseconds until the member can be invited again.
 */
@Keep
data class ShareDataInviteResponse(
    @SerializedName("remainingTime")
    val remainingTime: Long = 0L
)
