package com.heytap.familyguard.account.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Asks for a member's card order and hidden cards; the member goes under the same key as in
 * RequestSortedAndHideDataParams.
 */
@Keep
data class RequestQuerySortedAndHideDataParams(
    val familyId: Long?,
    @SerializedName("clientUserId") val accountId: String
)
