package com.heytap.familyguard.notification.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The answer to a remove-limit request; status 1 agrees, 0 refuses.
 */
@Keep
data class InstructionRemoveLimitResponseBean(
    @SerializedName("unfreezeType")
    var unfreezeType: String? = null,
    @SerializedName("status")
    var status: Int = 0
)
