/*
 * Wraps an instruction handling outcome as a handled flag plus an integer code, with named codes
 * for waiting on the user, skipping, refusing, success and failure.
 */
package com.heytap.familyguard.instruction

/**
 * @Desc 类文件描述: 指令结果封装类
 */


open class ProcessResult(val handled: Boolean, val result: Int) {

    /**
     * True only when handled and the code is neither -1 nor -2, so (true, 6) reports while (true,
     * -1) does not.
     */
    fun shouldReport(): Boolean {
        return handled && result != INSTRUCTION_PROCESS_WAIT_USER_ACTION && result != INSTRUCTION_PROCESS_RESULT_SKIP
    }

    companion object {
        const val INSTRUCTION_PROCESS_WAIT_USER_ACTION = -1
        const val INSTRUCTION_PROCESS_RESULT_SKIP = -2
        const val INSTRUCTION_PROCESS_RESULT_REFUSE = 5
        const val INSTRUCTION_PROCESS_RESULT_SUCCESS = 6
        const val INSTRUCTION_PROCESS_RESULT_FAILED = 7

        @Retention(AnnotationRetention.SOURCE)
        @Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD, AnnotationTarget.FUNCTION)
        annotation class InstructionResult
    }
}
