package com.heytap.familyguard.notification.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A member asks to see another member's data.
 */
@Keep
data class InstructionSubscribe(
    @SerializedName("userId")
    var userId: String = "",
    @SerializedName("userName")
    var userName: String? = null,
    @SerializedName("subscribeContent")
    var subscribeContent: Int = 0
)
