/*
 * Gson-mapped response holding a family id, an observer user id and two integer subscription
 * fields, all mutable and defaulting to zero or an empty string.
 */
package com.heytap.familyguard.common.member.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class ListdFollowContentResponse(
    @SerializedName("familyId")
    var familyId: Long = 0,
    @SerializedName("observerUserId")
    var observerUserId: String = "",
    @SerializedName("subscribeContent")
    var subscribeContent: Int = 0,
    @SerializedName("fitnessSubscribe")
    var fitnessSubscribe: Int = 0
)
