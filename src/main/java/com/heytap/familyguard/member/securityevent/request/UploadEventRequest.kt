package com.heytap.familyguard.member.securityevent.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.heytap.familyguard.common.database.entity.SecurityVO

/**
 * The security events recorded on this device, uploaded in one batch.
 */
@Keep
data class UploadEventRequest(
    @SerializedName("eventList")
    val eventList: ArrayList<SecurityVO>
)
