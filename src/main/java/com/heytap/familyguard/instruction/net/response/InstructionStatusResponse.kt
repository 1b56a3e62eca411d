package com.heytap.familyguard.instruction.net.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Processing state of a sent instruction: while waiting is true, query again after delayMillis.
 */
@Keep
data class InstructionStatusResponse(
    @SerializedName("status")
    var status: Int = 0,
    @SerializedName("waiting")
    var waiting: Boolean = false,
    @SerializedName("delayMillis")
    var delayMillis: Long = 0L
)
