package com.heytap.familyguard.map.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Identifies a member to the server (family and user id), with the photo and name the caller
 * already knows to show before the member's info arrives. Sent as the body of the member queries.
 */
@Keep
data class MemberOriginInfo(
    @SerializedName("familyId")
    val familyId: Long,
    @SerializedName("userId")
    val userId: String,
    @SerializedName("photo")
    val photo: String? = null,
    @SerializedName("userName")
    var userName: String? = null
)
