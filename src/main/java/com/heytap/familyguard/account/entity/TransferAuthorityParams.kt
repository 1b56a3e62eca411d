package com.heytap.familyguard.account.entity

import androidx.annotation.Keep
import annotations.Keep2

/**
 * Unlike the nullable familyId in other params, a transfer needs one here.
 */
@Keep2
@Keep
class TransferAuthorityParams(
    val familyId: Long,
    val memberId: String
)
