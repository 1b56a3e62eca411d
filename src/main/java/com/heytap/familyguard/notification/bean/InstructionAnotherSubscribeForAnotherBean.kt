package com.heytap.familyguard.notification.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A guardian asks to see (more of) a child's data: old and new subscription bits.
 */
@Keep
data class InstructionAnotherSubscribeForAnotherBean(
    @SerializedName("childUsername")
    var childUsername: String? = null,
    @SerializedName("childAvatarUrl")
    var childAvatarUrl: String? = null,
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
