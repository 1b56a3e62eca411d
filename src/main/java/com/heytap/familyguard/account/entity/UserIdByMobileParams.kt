package com.heytap.familyguard.account.entity

import androidx.annotation.Keep
import annotations.Keep2

/**
 * Holds only the mobile number, with no country calling code field.
 */
@Keep2
@Keep
class UserIdByMobileParams(val mobile: String)
