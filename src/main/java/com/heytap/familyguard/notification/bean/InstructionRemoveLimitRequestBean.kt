package com.heytap.familyguard.notification.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A request to lift a system limit; unfreezeType names the limit.
 */
@Keep
data class InstructionRemoveLimitRequestBean(
    @SerializedName("unfreezeType")
    var unfreezeType: String? = null
)
