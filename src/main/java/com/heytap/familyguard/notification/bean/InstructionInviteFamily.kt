package com.heytap.familyguard.notification.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Family invitation: the inviting member.
 */
@Keep
data class InstructionInviteFamily(
    @SerializedName("userName")
    var userName: String? = null
)
