package com.heytap.familyguard.member.bean

/**
 * The four share switches of the share-data screen.
 */
data class ShareDataInfo(
    val locationSwitch: Boolean,
    val appSwitch: Boolean,
    val securitySwitch: Boolean,
    val healthSwitch: Boolean
)
