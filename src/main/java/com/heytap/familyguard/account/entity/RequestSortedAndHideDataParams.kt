/*
 * Bundles a nullable family id, a client user id and a content order into one value.
 */
package com.heytap.familyguard.account.entity

import androidx.annotation.Keep

@Keep
data class RequestSortedAndHideDataParams(
    val familyId: Long?,
    val clientUserId: String,
    val contentOrder: ContentOrderVO
)
