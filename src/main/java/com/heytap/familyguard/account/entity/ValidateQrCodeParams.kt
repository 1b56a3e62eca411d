package com.heytap.familyguard.account.entity

import androidx.annotation.Keep
import annotations.Keep2

/**
 * qrCodeId is nullable, so callers can build a request without an id.
 */
@Keep2
@Keep
class ValidateQrCodeParams(val qrCodeId: String?)
