package com.heytap.familyguard.account.entity

import androidx.annotation.Keep
import annotations.Keep2

/**
 * countryCallingCode defaults to "+86" when callers pass only the mobile number.
 */
@Keep2
@Keep
class SendInviteParams(
    val mobile: String,
    val countryCallingCode: String = "+86"
)
