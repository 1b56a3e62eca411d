package com.heytap.familyguard.notification.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A reminder message and when it repeats.
 */
@Keep
data class InstructionMessage(
    @SerializedName("content")
    var content: String? = null,
    @SerializedName("repeatFrequency")
    var repeatFrequency: Int = 0,
    @SerializedName("remindDateTime")
    var remindDateTime: Long = 0L,
    @SerializedName("endTime")
    var endTime: Long = 0L
)
