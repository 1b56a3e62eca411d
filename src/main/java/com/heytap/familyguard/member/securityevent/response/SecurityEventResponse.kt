/*
 * Response with integer code, message and untyped data, kept from shrinking.
 */
package com.heytap.familyguard.member.securityevent.response

import androidx.annotation.Keep

@Keep
data class SecurityEventResponse(
    val code: Int,
    val msg: String,
    val data: Any)
