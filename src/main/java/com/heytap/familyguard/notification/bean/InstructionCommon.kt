package com.heytap.familyguard.notification.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Member and family named by a join, exit or dissolve instruction.
 */
@Keep
data class InstructionCommon(
    @SerializedName("userId")
    var userId: String = "",
    @SerializedName("userName")
    var userName: String? = null,
    @SerializedName("familyId")
    var familyId: Long = 0L,
    @SerializedName("familyName")
    var familyName: String? = null
)
