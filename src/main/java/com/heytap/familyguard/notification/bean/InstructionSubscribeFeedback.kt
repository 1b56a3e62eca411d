package com.heytap.familyguard.notification.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The answer to a share request; status 1 agrees.
 */
@Keep
data class InstructionSubscribeFeedback(
    @SerializedName("clientUserName")
    var clientUserName: String? = null,
    @SerializedName("subscribeContent")
    var subscribeContent: Int = 0,
    @SerializedName("status")
    var status: Int = 0
)
