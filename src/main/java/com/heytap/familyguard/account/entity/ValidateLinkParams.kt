package com.heytap.familyguard.account.entity

import androidx.annotation.Keep
import annotations.Keep2

/**
 * As a data class, equality and hashCode depend only on linkId.
 */
@Keep2
@Keep
data class ValidateLinkParams(val linkId: String)
