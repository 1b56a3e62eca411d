/*
 * Presents a minor's request to stop sharing some data as a notification with refuse and agree
 * buttons. dealInstruction works out which share-data type changed and fills the title and
 * message. dealOperation then reports the user's answer, refreshes the sender's permissions after
 * agreement, and cancels the notification.
 */
package com.heytap.familyguard.notification.headsupnotification

import android.annotation.SuppressLint

import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.instruction.InstructionManager
import com.heytap.familyguard.instruction.ProcessResult
import com.heytap.familyguard.instruction.net.response.Instruction
import com.heytap.familyguard.member.manager.MemberManager
import com.heytap.familyguard.notification.R
import com.heytap.familyguard.notification.utils.NotificationGsonUtils
import com.heytap.familyguard.notification.utils.NotificationStringUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MinorCloseShareDataRequestNotification : BaseFamilyNotification() {
    companion object {
        const val TAG = "MinorCloseShareDataRequestNotification"
        /**
         * Milliseconds waited after reporting, before the sender's permissions are refreshed.
         */
        const val DELAY_FOR_REFRESH = 2000L
    }

    @SuppressLint("StringFormatMatches")
    override fun dealInstruction(instruction: Instruction): ProcessResult {
        OppoLog.d(TAG, "dealInstruction : $instruction")
        instruction.senderData?.let {
            val bean = NotificationGsonUtils.formatInstructionShareDataCloseRequest(it)
            bean?.let { instructionShareDataCloseRequestBean ->
                // bits that changed between the old and the new subscription
                val diffSubscribe =
                    instructionShareDataCloseRequestBean.subscribeContent xor instructionShareDataCloseRequestBean.oldSubscribeContent
                val type = NotificationStringUtils.getShareDataType(diffSubscribe)
                mTitle = context.resources.getString(R.string.member_close_share_data, instruction.senderUsername, type)
                mMessage = context.resources.getString(R.string.member_close_share_data_content,type)
            }
        }
        return ProcessResult(true, -1)
    }

    override fun dealOperation(operation: Int, instruction: Instruction) {
        // Operation 0 maps to status 5 and every other value maps to 6. Only operation 1 also
        // triggers the permission refresh.
        val status = if (operation == 0) {
            5
        } else {
            6
        }
        GlobalScope.launch(Dispatchers.IO) {
            InstructionManager.reportInstructionStatus(instruction.instructionId, status)
            delay(DELAY_FOR_REFRESH)
            if (1 == operation) {
                instruction.senderUserId?.let { MemberManager.refreshMemberPermission(it) }
            }
        }
        // This runs right away on the calling thread, before the coroutine's report and delayed
        // refresh finish.
        cancelNotification(instruction)
    }

    init {
        // The buttons are added in order, refuse first and then agree. Neither overrides the
        // PendingIntent.
        mNotificationButtonList.add(object : FamilyNotificationButton(R.string.notification_refuse) {

        })
        mNotificationButtonList.add(object : FamilyNotificationButton(R.string.notification_agree) {

        })
    }
}
