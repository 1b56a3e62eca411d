/*
 * Holds a mobile number and a calling code that defaults to "+86" when none is given.
 */
package com.heytap.familyguard.account.entity

import androidx.annotation.Keep

@Keep
class SendInviteParams(
    val mobile: String,
    val countryCallingCode: String = "+86"
)
