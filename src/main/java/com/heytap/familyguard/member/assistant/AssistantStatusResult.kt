/*
 * Holds a single boolean status, false by default, and @Keep protects it from shrinking.
 */
package com.heytap.familyguard.member.assistant

import androidx.annotation.Keep

@Keep
data class AssistantStatusResult(
    val status: Boolean = false
)
