package com.heytap.familyguard.notification.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A member's answer to a share request: old and new subscription bits.
 */
@Keep
data class InstructionMemberBean(
    @SerializedName("memberUsername")
    var memberUsername: String? = null,
    @SerializedName("firstShare")
    var firstShare: Boolean = false,
    @SerializedName("subscribeContent")
    var subscribeContent: Int = 0,
    @SerializedName("oldSubscribeContent")
    var oldSubscribeContent: Int = 0,
    @SerializedName("fitnessSubscribe")
    var fitnessSubscribe: Int = 0,
    @SerializedName("oldFitnessSubscribe")
    var oldFitnessSubscribe: Int = 0
)
