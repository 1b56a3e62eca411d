package com.heytap.familyguard.instruction

/**
 * @Desc 类文件描述: 跳过指令
 */
object Skip : ProcessResult(false, ProcessResult.INSTRUCTION_PROCESS_RESULT_SKIP)
