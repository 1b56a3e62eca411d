/*
 * Request body sent when updating one instruction's status.
 */
package com.heytap.familyguard.member.assistant

import androidx.annotation.Keep

@Keep
data class AssistantParams(
    val instructionId: String? = null,
    val status: Int = 0
)
