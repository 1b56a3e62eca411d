/*
 * Gson request body that looks up notifications by a single instruction id.
 */
package com.heytap.familyguard.notification.net.bean

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class NotificationQueryByIdRequest (
    //指令id
    @SerializedName("instructionId")
    var instructionId: String
)
