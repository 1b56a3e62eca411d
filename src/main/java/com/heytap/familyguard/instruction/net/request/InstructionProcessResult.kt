package com.heytap.familyguard.instruction.net.request

import androidx.annotation.Keep

/**
 * @Description 指令处理结果上报Request
 */
@Keep
class InstructionProcessResult(
    var instructionId: String,
    val status: Int
)
