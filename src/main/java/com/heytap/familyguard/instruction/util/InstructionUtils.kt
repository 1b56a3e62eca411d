/*
 * Defines instruction type codes and a list of six special ones; checkSpecialInstruction tests
 * membership in that list, which gates push statistics reporting.
 */
package com.heytap.familyguard.instruction.util

object InstructionUtils {

    const val INSTRUCTION_TYPE_BATTERY = 202007

    const val ID_UPLOAD_HEALTH_DATA = 252001

    /**
     * 设置电子围栏
     */
    const val FENCE_SET_MODIFIED_OR_INSERTED = 142010
    const val FENCE_SET_DELETED = 142011
    /**
     * 获取受监护人当前的位置指令
     */
    const val QUERY_GUARDED_LOCATION = 192009

    const val UPLOAD_TIME_USAGE = 112029

    private var specialInstructionList = listOf(
        QUERY_GUARDED_LOCATION,
        UPLOAD_TIME_USAGE,
        FENCE_SET_MODIFIED_OR_INSERTED,
        FENCE_SET_DELETED,
        INSTRUCTION_TYPE_BATTERY,
        ID_UPLOAD_HEALTH_DATA
    )

    @JvmStatic
    fun checkSpecialInstruction(instruction: Int): Boolean {
        // A linear search over the six entries; any other code gives false.
        return specialInstructionList.contains(instruction)
    }
}
