package com.heytap.familyguard.common.member.bean

/**
 * What the server knows of one member: the account, the device (brand, OS version, battery), the
 * geofence state, and two bit sets: subscribeContent, what the member shares with the asker, and
 * usableContent, what the member's device supports.
 */
data class MemberBasicInfoResponse(
    val userId: String = "",
    var userName: String? = null,
    val accountName: String? = null,
    val userPhoto: String? = null,
    val phone: String? = null,
    val heytapPhone: String? = null,
    val electricity: String? = null,
    val subscribeContent: Int = 0,
    val leaveFence: Boolean = false,
    val leaveTime: Long = 0L,
    val usableContent: Int = 0,
    val osVersion: String? = null,
    val isChild: Boolean = false,
    val guardianUserId: String? = null,
    val sharedFitness: Int = 0,
    val fitnessBindOpenId: String? = null,
    val brand: String? = null
)
