package com.heytap.familyguard.account.entity

import androidx.annotation.Keep

/**
 * A request waiting for the manager, e.g. messageType "QUIT" from the member memberId.
 */
@Keep
data class ManagerMessage(
    val messageId: String,
    val messageType: String?,
    val memberId: String?
)
