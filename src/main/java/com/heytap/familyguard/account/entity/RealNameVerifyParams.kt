/*
 * Carries a real name, an ID number and a brand, all three non-null.
 */
package com.heytap.familyguard.account.entity

import androidx.annotation.Keep

@Keep
data class RealNameVerifyParams(
    val userRealName: String,
    val userIdNumber: String,
    val brand: String
)
