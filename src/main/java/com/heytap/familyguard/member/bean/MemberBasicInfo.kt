package com.heytap.familyguard.member.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A member as the detail screens show it: identity, contact, battery, the data it shares
 * (subscribeContent bits, sharedFitness bits), the features its app supports (usableContent bits)
 * and its device brand.
 */
@Keep
data class MemberBasicInfo(
    @SerializedName("familyId")
    var familyId: Long = -1L,
    @SerializedName("userId")
    var userId: String = "",
    @SerializedName("userName")
    var userName: String = "",
    @SerializedName("accountName")
    var accountName: String = "",
    @SerializedName("userPhoto")
    var userPhoto: String = "",
    @SerializedName("phone")
    var phone: String? = null,
    @SerializedName("heytapPhone")
    var heytapPhone: String? = null,
    @SerializedName("electricity")
    var electricity: String = "",
    @SerializedName("subscribeContent")
    var subscribeContent: Int = -1,
    @SerializedName("isInSafeZone")
    var isInSafeZone: Boolean = false,
    @SerializedName("leaveTime")
    var leaveTime: Long = 0L,
    @SerializedName("usableContent")
    var usableContent: Int = 0,
    @SerializedName("osVersion")
    var osVersion: String? = null,
    @SerializedName("isChild")
    var isChild: Boolean = false,
    @SerializedName("guardianUserId")
    var guardianUserId: String? = null,
    @SerializedName("isOnline")
    var isOnline: Boolean = false,
    @SerializedName("status")
    var status: Int = -1,
    @SerializedName("sharedFitness")
    var sharedFitness: Int = 0,
    @SerializedName("fitnessBindOpenId")
    var fitnessBindOpenId: String? = null,
    @SerializedName("brand")
    var brand: String? = null
)
