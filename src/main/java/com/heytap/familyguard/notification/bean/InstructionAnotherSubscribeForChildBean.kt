package com.heytap.familyguard.notification.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Another guardian's share request, as told to the child.
 */
@Keep
data class InstructionAnotherSubscribeForChildBean(
    @SerializedName("guardianUserId")
    var guardianUserId: String? = null,
    @SerializedName("guardianUsername")
    var guardianUsername: String? = null,
    @SerializedName("guardianAvatarUrl")
    var guardianAvatarUrl: String? = null,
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
