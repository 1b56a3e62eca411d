/*
 * Reports the outcome of an app usage upload as a statistics event, with the result, instruction
 * id, status and code each sent as a string parameter.
 */
package com.coloros.timemanagement.util

import com.heytap.familyguard.common.statistics.StatUtil
import java.util.LinkedHashMap

object AppUsageReporter {

    @JvmStatic
    fun reportUploadResult(result: Int, instructionId: String, status: Int, code: Int) {
        val params = LinkedHashMap<String, String>().also {
            it["key_result"] = result.toString()
            it["key_id"] = instructionId
            it["key_status"] = status.toString()
            it["key_code"] = code.toString()
        }
        StatUtil.onCommonNoParamLimit(
            "2018201", "event_appusage_upload", params.toMap()
        )
    }
}
