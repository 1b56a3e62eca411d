package com.heytap.familyguard.instruction.net.request

import androidx.annotation.Keep

/**
 * @Description 指令 ID
 */
@Keep
class InstructionId(
    val instructionId: String
)
