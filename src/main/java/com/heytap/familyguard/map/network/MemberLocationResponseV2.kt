package com.heytap.familyguard.map.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Answer of the position query (v2). While waiting is true the guarded device has not answered
 * yet and the caller polls again after delayMillis; position is "latitude,longitude".
 */
@Keep
data class MemberLocationResponseV2(
    @SerializedName("clientUserId")
    var clientUserId: String? = null,
    @SerializedName("position")
    var position: String? = null,
    @SerializedName("uploadTime")
    var uploadTime: Long = 0,
    @SerializedName("waiting")
    var waiting: Boolean = false,
    @SerializedName("delayMillis")
    var delayMillis: Long? = null,
    @SerializedName("lackOfCapacity")
    var lackOfCapacity: Int = 0,
    @SerializedName("pollingTimeout")
    var isPollingTimeout: Boolean? = null,
    @SerializedName("instructionSuccess")
    var isInstructionSuccess: Boolean? = null
)
