/*
 * Data holder with an instruction id and two integer subscription values.
 */
package com.heytap.familyguard.account.entity

import androidx.annotation.Keep

@Keep
data class GuardianApprovalShareParams(
    val instructionId: String,
    val subscribeContent: Int,
    val fitnessSubscribe: Int
)
