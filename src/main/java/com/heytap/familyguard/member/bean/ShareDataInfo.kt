package com.heytap.familyguard.member.bean

/**
 * The four share switches of the share-data screen.
 */
data class ShareDataInfo(
    var locationSwitch: Boolean,
    var appSwitch: Boolean,
    var securitySwitch: Boolean,
    var healthSwitch: Boolean
)
