package com.heytap.familyguard.member.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Sender data naming the member an instruction is about.
 */
@Keep
data class InstructionCommonData(
    @SerializedName("userId")
    val userId: String? = null,
    @SerializedName("userName")
    val userName: String? = null
)
