package com.heytap.familyguard.account.entity

import androidx.annotation.Keep
import annotations.Keep2

/**
 * familyId is nullable, so a request can be built without a family.
 */
@Keep2
@Keep
data class RequestSortedAndHideDataParams(
    val familyId: Long?,
    val clientUserId: String,
    val contentOrder: ContentOrderVO
)
