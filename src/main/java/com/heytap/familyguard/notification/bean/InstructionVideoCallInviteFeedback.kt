package com.heytap.familyguard.notification.bean

import com.google.gson.annotations.SerializedName

/**
 * The answer to a video call invitation; status 1 agrees.
 */
data class InstructionVideoCallInviteFeedback(
    @SerializedName("status")
    var status: Int = 0
)
