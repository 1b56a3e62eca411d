package com.heytap.familyguard.notification.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The family's manager role moved to another member.
 */
@Keep
data class InstructionManagerTransfer(
    @SerializedName("userName")
    var userName: String? = null,
    @SerializedName("familyName")
    var familyName: String? = null,
    @SerializedName("familyId")
    var familyId: Long = 0L
)
