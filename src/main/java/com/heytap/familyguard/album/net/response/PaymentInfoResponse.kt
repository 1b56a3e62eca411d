package com.heytap.familyguard.album.net.response

import androidx.annotation.Keep

/**
 * Data of /atlas/v1/getPaymentPageInfo: where to buy more cloud space, in the cloud app (its
 * package, lowest version and encoded deep link) or on an encoded web page.
 */
@Keep
data class PaymentInfoResponse(
    val packageName: String? = null,
    val appVersion: String? = null,
    val mobileUrl: String? = null,
    val webUrl: String? = null
)
