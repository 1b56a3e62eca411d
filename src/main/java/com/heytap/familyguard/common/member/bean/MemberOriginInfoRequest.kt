package com.heytap.familyguard.common.member.bean

/**
 * Asks the server for what it knows of one member of a family.
 */
data class MemberOriginInfoRequest(
    val familyId: Long,
    val userId: String
)
