/*
 * Sends a statistics event for a received push, passing its id, instruction, login, family id and
 * code as string parameters.
 */
package com.heytap.familyguard.instruction.util

import com.heytap.familyguard.common.statistics.StatUtil

object InstructionStatisticsUtils {

    const val EVENT_PUSH_RECEIVE = "event_push_receive"

    @JvmStatic
    fun reportPushReceive(id: String, instruction: Int, login: String, familyId: String, code: String) {
        // Any instruction outside InstructionUtils' special list returns here, so nothing is
        // reported for it.
        if (!InstructionUtils.checkSpecialInstruction(instruction)) return
        val params = mapOf(
            "key_id" to id,
            "key_type" to "$instruction",
            "key_login" to login,
            "key_fam_id" to familyId,
            "key_code" to code
        )
        StatUtil.onCommonNoParamLimit("2018201", EVENT_PUSH_RECEIVE, params)
    }

}
