package com.heytap.familyguard.notification.bean

import com.google.gson.annotations.SerializedName

/**
 * A request to lift a system limit; unfreezeType names the limit.
 */
data class InstructionRemoveLimitRequestBean(
    @SerializedName("unfreezeType")
    var unfreezeType: String? = null
)
