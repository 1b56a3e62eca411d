package com.coloros.timemanagement.phonelimit.bean

import com.google.gson.annotations.SerializedName

/**
 * Data of the instruction in which a guarded member asks for more phone time: the time used today
 * and the extra time asked for, in milliseconds.
 */
data class InstructionApplyDelayPhoneLimit(
    @SerializedName("usedMillis")
    val usedMillis: Long,
    @SerializedName("delayMillis")
    val delayMillis: Long
)
