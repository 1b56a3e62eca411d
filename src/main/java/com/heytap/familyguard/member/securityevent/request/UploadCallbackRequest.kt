package com.heytap.familyguard.member.securityevent.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * How the event eventId was handled (result) and when (time, epoch milliseconds).
 */
@Keep
data class UploadCallbackRequest(
    @SerializedName("eventId")
    val eventId: String?,
    @SerializedName("result")
    val result: String?,
    @SerializedName("time")
    val time: Long
)
