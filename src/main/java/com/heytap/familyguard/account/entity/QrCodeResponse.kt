package com.heytap.familyguard.account.entity

import androidx.annotation.Keep

/**
 * The content of the family's join QR code.
 */
@Keep
data class QrCodeResponse(val qrCodeLink: String?)
