package com.heytap.familyguard.member.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The instruction the server created for a follow-permission request; its status is polled by id.
 */
@Keep
data class InstructionBean(
    @SerializedName("instructionId")
    val instructionId: String? = null
)
