/*
 * Wraps one link id; as a data class, two instances with equal ids compare equal.
 */
package com.heytap.familyguard.account.entity

import androidx.annotation.Keep

@Keep
data class ValidateLinkParams(val linkId: String)
