package com.heytap.familyguard.notification.net.bean

import com.google.gson.annotations.SerializedName
import keep.Keep2

/**
 * Sent as a JSON object whose only key is instructionId.
 */
@Keep2
data class NotificationQueryByIdRequest (
    //指令id
    @SerializedName("instructionId")
    var instructionId: String
)
