package com.heytap.familyguard.member.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Asks the member identified by userId to share data.
 */
@Keep
data class ShareDataInviteRequest(
    @SerializedName("userId")
    val userId: String
)
