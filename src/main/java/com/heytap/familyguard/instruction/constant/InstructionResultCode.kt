/*
 * Integer codes for status update outcomes: 0 for success, 6005001 to 6005003 for no instruction,
 * invalid and redundant cases.
 */
package com.heytap.familyguard.instruction.constant

object InstructionResultCode {
    /**
     * 指令处理成功
     */
    const val INSTRUCTION_UPDATE_RESULT_SUCCESS = 0

    /**
     * 请求刷新无可执行指令
     */
    const val  INSTRUCTION_UPDATE_RESULT_NONE_EXIT = 6005001

    /**
     * 指令异常，已上报
     */
    const val  INSTRUCTION_UPDATE_RESULT_INVALID = 6005002

    /**
     * 已进入房间模式
     */
    const val  INSTRUCTION_UPDATE_RESULT_REDUNDANT = 6005003
}
