/*
 * Wraps a QR code id, which may be null.
 */
package com.heytap.familyguard.account.entity

import androidx.annotation.Keep

@Keep
class ValidateQrCodeParams(val qrCodeId: String?)
