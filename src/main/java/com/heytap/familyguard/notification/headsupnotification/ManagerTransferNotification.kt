/*
 * Handles a manager-transfer instruction. dealInstruction parses the sender data, sets the title
 * and message, and rewrites the stored family members so this device's own member becomes manager,
 * then reports the instruction status. Tapping the notification or its button opens the home
 * action of the com.heytap.familyguard package. Both intents use ACTION_HOME, but only the
 * button's intent carries the instruction id.
 */
package com.heytap.familyguard.notification.headsupnotification

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.SystemClock

import com.heytap.familyguard.common.database.AppDatabase
import com.heytap.familyguard.instruction.InstructionManager
import com.heytap.familyguard.instruction.ProcessResult
import com.heytap.familyguard.instruction.net.response.Instruction
import com.heytap.familyguard.notification.R
import com.heytap.familyguard.notification.manager.NotificationManager
import com.heytap.familyguard.notification.utils.NotificationGsonUtils

class ManagerTransferNotification : BaseFamilyNotification() {

    companion object {
        /**
         * Both getContentIntent and the button use this action, so changing it moves both targets.
         */
        private const val ACTION_HOME = "com.oplus.familyguard.ACTION_HOME"
    }
    override fun dealInstruction(instruction: Instruction): ProcessResult {
        // With null sender data, or data that fails to parse, no text is set and the member table
        // is left alone, yet the status is still reported below.
        if (instruction.senderData != null) {
            instruction.senderData?.let{
                val bean = NotificationGsonUtils.formatInstructionManagerTransfer(it)
                bean?.let {
                    mTitle =  context.resources.getString(com.heytap.familyguard.common.R.string.notification_transfer_admin_title)
                    mMessage = context.resources.getString(R.string.notification_detail_manager_transfer,bean.userName,bean.familyName)
                    val db = AppDatabase.getInstance(context).familyMemberDao()
                    // the former manager loses the role, this device's member takes it
                    db.getAllData( bean.familyId.toString()).forEach {
                        // Both checks run for each member. A member that is both manager and self
                        // is first cleared, then set again, and ends as manager after two updates.
                        if (it.isManager) {
                            it.isManager = false
                            db.updateMemberInfo(it)
                        }
                        if (it.isSelf) {
                            it.isManager = true
                            db.updateMemberInfo(it)
                        }
                    }

                }
            }
        }
        InstructionManager.reportInstructionStatus(
            instruction.instructionId,
            6
        )
        return ProcessResult(
            true,
            6
        )
    }

    /**
     * The request code is uptimeMillis cut to Int, so it differs between calls and each call
     * yields a separate PendingIntent instead of updating the last one. Past the Int range the
     * value wraps.
     */
    override fun getContentIntent(instruction: Instruction): PendingIntent {
        val familyGuardPageIntent = Intent(ACTION_HOME)
        familyGuardPageIntent.setPackage("com.heytap.familyguard")
        familyGuardPageIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        familyGuardPageIntent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
        familyGuardPageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
        return PendingIntent.getActivity(context,
            (SystemClock.uptimeMillis()).toInt(), familyGuardPageIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    init {
        mNotificationButtonList.add(object : FamilyNotificationButton(R.string.notification_detail_security_view) {
            override fun getButtonPendingIntent(
                context: Context,
                instruction: Instruction,
                buttonIndex: Int,
                requestCode: Int
            ): PendingIntent {
                // Unlike the content intent, this one has no FLAG_ACTIVITY_CLEAR_TOP and carries
                // the instruction id bundle in its extras.
                val familyGuardPageIntent = Intent(ACTION_HOME)
                familyGuardPageIntent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
                familyGuardPageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
                familyGuardPageIntent.setPackage("com.heytap.familyguard")
                familyGuardPageIntent.putExtras(NotificationManager.createInstructionIdBundle(instruction.instructionId))
                return PendingIntent.getActivity(context, requestCode, familyGuardPageIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            }
        })
    }
}
