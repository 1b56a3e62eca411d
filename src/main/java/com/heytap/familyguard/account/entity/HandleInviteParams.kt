/*
 * Data holder with a non-null family id, an integer invite channel and an optional invite id.
 */
package com.heytap.familyguard.account.entity

import androidx.annotation.Keep

@Keep
data class HandleInviteParams(
    val familyId: Long,
    val inviteChannel: Int,
    val inviteId: String?
)
