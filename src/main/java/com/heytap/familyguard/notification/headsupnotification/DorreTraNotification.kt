/*
 * Builds the title of a heads-up family notification from an instruction. dealInstruction parses
 * the sender data into an InstructionUpdatePhoneLimit and hands both to getTitleString, which
 * picks a string resource by instruction type. The init block adds one button that opens the
 * activity from NotificationManager.getNotificationActivityIntent. Only mTitle is set here;
 * mMessage is never touched.
 */
package com.heytap.familyguard.notification.headsupnotification

import android.app.PendingIntent
import android.content.Context
import com.coloros.timemanagement.phonelimit.bean.InstructionUpdatePhoneLimit
import com.heytap.familyguard.instruction.ProcessResult
import com.heytap.familyguard.instruction.net.response.Instruction
import com.heytap.familyguard.notification.R
import com.heytap.familyguard.notification.manager.NotificationManager
import com.heytap.familyguard.notification.utils.NotificationGsonUtils
import com.heytap.familyguard.common.R as CommonR

class DorreTraNotification : BaseFamilyNotification() {

    init {
        // The caller's requestCode is reused, so calls with different codes yield distinct
        // PendingIntents, and FLAG_IMMUTABLE keeps the wrapped intent from being altered.
        mNotificationButtonList.add(object : FamilyNotificationButton(R.string.notification_detail_security_view){
            override fun getButtonPendingIntent(context: Context, instruction: Instruction, index: Int, requestCode: Int): PendingIntent {
                val intent = NotificationManager.getNotificationActivityIntent(instruction)
                //跳转至通知
                return PendingIntent.getActivity(context, requestCode,
                    intent,
                    PendingIntent.FLAG_IMMUTABLE
                )
            }
        })
    }

    /**
     * Any type not listed yields an empty title.
     */
    private fun getTitleString(instruction: Instruction, instructionUpdateDorreTra: InstructionUpdatePhoneLimit?): String {
        return when (instruction.type) {
            292210, 292211 -> {
                // When parsing failed, instructionUpdateDorreTra is null, so null is passed as the
                // last format argument.
                context.resources.getString(R.string.change_parent_phone_limit, instruction.senderUsername, instructionUpdateDorreTra?.underageUsername)
            }
            293203, 293205 -> {
                context.resources.getString(CommonR.string.notification_update_phone_limit_single, instruction.senderUsername)
            }
            293207 -> {
                context.resources.getString(CommonR.string.notification_usage_req_delay_phone_limit_detail, instruction.senderUsername)
            }
            else -> ""
        }
    }

    override fun dealInstruction(instruction: Instruction): ProcessResult {
        val dataJson = instruction.senderData
        // With no sender data, mTitle keeps its prior value, yet the same ProcessResult(true, -1)
        // is returned.
        if (dataJson != null) {
            val instructionUpdateDorreTra: InstructionUpdatePhoneLimit? = NotificationGsonUtils.formatInstructionUpdateDorreTra(dataJson)
            mTitle = getTitleString(instruction, instructionUpdateDorreTra)
        }
        return ProcessResult(true, -1)
    }
}
