package com.heytap.familyguard.member.bean

import com.heytap.familyguard.map.network.MemberOriginInfo

/**
 * The security card's pages for a member: the card page and the full event list page.
 */
data class MemberSecurityInfo(
    val originInfo: MemberOriginInfo?,
    val securityHomeUrl: String?,
    val securityAllUrl: String?
)
