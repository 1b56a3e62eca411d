/*
 * Builds a notification telling an adult member that someone closed a system limit, with both
 * title and message formatted with the sender's username. Its init adds one button. When that
 * button's PendingIntent is built, it reports status 6 for the instruction and returns an activity
 * PendingIntent instead of the base class's broadcast.
 */
package com.heytap.familyguard.notification.headsupnotification

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.instruction.InstructionManager
import com.heytap.familyguard.instruction.ProcessResult
import com.heytap.familyguard.instruction.net.response.Instruction
import com.heytap.familyguard.notification.R
import com.heytap.familyguard.notification.manager.NotificationManager

class CloseSystemLimitForAdultNotification : BaseFamilyNotification() {
    companion object {
        const val TAG = "CloseSystemLimitForAdultNotification"
    }

    init {
        // This runs at construction, so the button is in the list before deal is called.
        mNotificationButtonList.add(object : FamilyNotificationButton(R.string.notification_detail_security_view) {
            override fun getButtonPendingIntent(context: Context, instruction: Instruction, btnType: Int, requestCode: Int): PendingIntent {
                OppoLog.d(TAG, "instruction:${instruction.instructionId}")
                // The status is reported when getButtonPendingIntent is called to build the
                // intent, not when the button is tapped.
                InstructionManager.reportInstructionStatus(
                    instruction.instructionId,
                    6
                )
                // This opens the same activity intent as the base content intent, but uses the
                // caller's requestCode instead of uptime.
                return PendingIntent.getActivity(context, requestCode, NotificationManager.getNotificationActivityIntent(instruction), PendingIntent.FLAG_IMMUTABLE)
            }
        })
    }

    /**
     * The suppression turns off lint's format-argument check for the two strings below, which are
     * each given only the sender username.
     */
    @SuppressLint("StringFormatMatches")
    override fun dealInstruction(instruction: Instruction): ProcessResult {
        OppoLog.d(TAG, "dealInstruction : ${instruction.senderUsername}")
        mTitle = context.resources.getString(R.string.member_close_someone_system_limit, instruction.senderUsername)
        mMessage = context.resources.getString(R.string.member_adult_close_system_limit_content, instruction.senderUsername)
        return ProcessResult(true, -1)
    }
}
