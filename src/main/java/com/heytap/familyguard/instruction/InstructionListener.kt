/*
 * Base for handlers that take an Instruction and a ProcessResult and return a ProcessResult, each
 * carrying a tag and a priority from 0 (high) to 2 (low).
 */
package com.heytap.familyguard.instruction

import androidx.annotation.IntRange
import com.heytap.familyguard.instruction.net.response.Instruction

abstract class InstructionListener(
    @IntRange(from = PRIORITY_HIGH.toLong(), to = PRIORITY_LOW.toLong()) var priority:
    Int = PRIORITY_LOW, var tag: String = ""
) {

    companion object {
        const val PRIORITY_HIGH = 0
        const val PRIORITY_NORMAL = 1
        const val PRIORITY_LOW = 2
        const val LISTEN_TYPE_ALL = Int.MAX_VALUE
    }

    /**
     * Gets a result passed in and returns one; it may throw InterruptedException.
     */
    @Throws(InterruptedException::class)
    abstract fun onInstructionProcess(instruction: Instruction, result: ProcessResult): ProcessResult
}
