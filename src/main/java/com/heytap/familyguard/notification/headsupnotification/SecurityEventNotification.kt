/*
 * Builds the heads-up notification for security events. dealInstruction parses senderData into a
 * list of InstructionSecurity entries, then sets a fixed title and a plural message based on the
 * list size. A single button opens the card detail activity for the instruction.
 */
package com.heytap.familyguard.notification.headsupnotification

import android.app.PendingIntent
import android.content.Context
import com.heytap.familyguard.instruction.ProcessResult
import com.heytap.familyguard.instruction.net.response.Instruction
import com.heytap.familyguard.notification.R
import com.heytap.familyguard.notification.bean.InstructionSecurity
import com.heytap.familyguard.notification.manager.NotificationManager
import com.heytap.familyguard.notification.utils.NotificationGsonUtils

class SecurityEventNotification : BaseFamilyNotification() {
    init {
        mNotificationButtonList.add(object : FamilyNotificationButton(R.string.notification_detail_security_view) {
            override fun getButtonPendingIntent(context: Context, instruction: Instruction, index: Int, requestCode: Int): PendingIntent {

                // 跳转卡片详情界面
                val contenIntent = NotificationManager.getNotificationActivityIntent(instruction)
                return PendingIntent.getActivity(context, requestCode, contenIntent, PendingIntent.FLAG_IMMUTABLE)
            }

        })
    }

    override fun dealInstruction(instruction: Instruction): ProcessResult {
        // With no senderData, neither the title nor the message is set.
        instruction.senderData?.let {
            val securityList = NotificationGsonUtils.formatInstructionSecurity(it)
            mTitle = getTitleString()
            // If parsing yields null, the title is still set but the message keeps its earlier
            // value.
            securityList?.let { it1 ->
                mMessage = getMessageString(instruction, it1)
            }
        }
        return ProcessResult(true, -1)
    }


    private fun getMessageString(instruction: Instruction, riskList: List<InstructionSecurity>): String {
        // riskList.size both selects the plural form and fills the count placeholder. With 3
        // entries, quantity 3 picks the form and 3 appears next to the sender's username; an empty
        // list passes 0.
        return context.resources.getQuantityString(R.plurals.notification_guard_security, riskList.size, instruction.senderUsername, riskList.size)
    }

    /**
     * 构造监护动态标题
     */
    private fun getTitleString(): String {
        return context.resources.getString(R.string.notification_guard_security_title)
    }

}
