package com.heytap.familyguard.member.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Sender data of the answer to a follow-permission request: the data mask now granted.
 */
@Keep
data class InstructionSubscribeFeed(
    @SerializedName("subscribeContent")
    val subscribeContent: Int = 0
)
