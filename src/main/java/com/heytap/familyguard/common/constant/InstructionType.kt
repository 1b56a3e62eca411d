/*
 * Annotation class whose companion object holds two assistant instruction codes, 211001 and
 * 211002.
 */
package com.heytap.familyguard.common.constant

annotation class InstructionType {

    companion object {
        // 助手启动
        const val INSTRUCTION_TYPE_ASSISTANT_START_UP = 211001
        const val INSTRUCTION_TYPE_ASSISTANT_STATUS = 211002
    }
}
