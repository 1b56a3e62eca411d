package com.heytap.familyguard.account.entity

import androidx.annotation.Keep

/**
 * The link that the gen-invite-link call makes for the family; null when none was made.
 */
@Keep
data class InviteLinkResponse(val inviteLink: String?)
