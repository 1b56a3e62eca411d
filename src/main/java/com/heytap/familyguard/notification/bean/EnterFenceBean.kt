package com.heytap.familyguard.notification.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Payload of an enter-fence instruction.
 */
@Keep
data class EnterFenceBean(
    @SerializedName("enterTime")
    var enterTime: Long = 0L
)
