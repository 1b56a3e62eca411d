package com.heytap.familyguard.account.entity

import androidx.annotation.Keep
import com.heytap.familyguard.common.groupmanager.data.FamilyMemberOV

/**
 * The signed-in user's family and its members.
 */
@Keep
data class ListMemberResponse(
    val familyId: Long,
    val familyName: String,
    val memberList: List<FamilyMemberOV>
)
