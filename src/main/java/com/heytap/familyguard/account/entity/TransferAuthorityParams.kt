/*
 * Pairs a non-null family id with the id of a family member.
 */
package com.heytap.familyguard.account.entity

import androidx.annotation.Keep

@Keep
class TransferAuthorityParams(
    val familyId: Long,
    val memberId: String
)
