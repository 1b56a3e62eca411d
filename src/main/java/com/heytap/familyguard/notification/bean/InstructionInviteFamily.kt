package com.heytap.familyguard.notification.bean

import com.google.gson.annotations.SerializedName

/**
 * Family invitation: the inviting member.
 */
data class InstructionInviteFamily(
    @SerializedName("userName")
    var userName: String? = null
)
