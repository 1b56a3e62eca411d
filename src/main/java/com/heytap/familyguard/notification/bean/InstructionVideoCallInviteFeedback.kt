package com.heytap.familyguard.notification.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The answer to a video call invitation; status 1 agrees.
 */
@Keep
data class InstructionVideoCallInviteFeedback(
    @SerializedName("status")
    var status: Int = 0
)
