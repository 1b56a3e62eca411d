/*
 * Parses a JSON string into an InstructionSecurityEvent with one shared Gson instance.
 */
package com.heytap.familyguard.member.securityevent.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.heytap.familyguard.member.securityevent.bean.InstructionSecurityEvent
import java.lang.reflect.Type

object SecurityEventGsonUtils {

    val gson = Gson()

    fun formatInstructionSecurityEvent(data: String): InstructionSecurityEvent {
        // The TypeToken gives fromJson the full target type; malformed JSON makes Gson throw.
        val type: Type = object : TypeToken<InstructionSecurityEvent>() {}.type
        return gson.fromJson(data, type)
    }
}
