package com.heytap.familyguard.member.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Sender data of a follow-content change: the observer's user id and the new data mask.
 */
@Keep
data class InstructionUpdateFollowContent(
    @SerializedName("userId")
    val userId: String = "",
    @SerializedName("subscribeContent")
    val subscribeContent: Int = 0
)
