/*
 * Holds the fields of one remote-assistance instruction, all mutable with null or zero defaults;
 * @Keep stops shrinking tools from removing or renaming it.
 */
package com.heytap.familyguard.member.assistant

import androidx.annotation.Keep

@Keep
data class AssistantInstructionInfo(
        var roomId: String? = null,
        var isMaster: Int = 0,
        var pushMillis: Long = 0,
        var statusInstructionId: String? = null,
        var instructionId: String? = null,
        var observerUserId: String? = null,
        var detail: String? = null,
        var mobile: String? = null,
        var resolution: String? = null
)
