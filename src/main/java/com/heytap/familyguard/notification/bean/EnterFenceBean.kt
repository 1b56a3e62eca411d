package com.heytap.familyguard.notification.bean

import com.google.gson.annotations.SerializedName

/**
 * Payload of an enter-fence instruction.
 */
data class EnterFenceBean(
    @SerializedName("enterTime")
    var enterTime: Long = 0L
)
