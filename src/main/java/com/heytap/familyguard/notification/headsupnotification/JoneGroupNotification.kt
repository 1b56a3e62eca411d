/*
 * Handles a member joining the family group. dealInstruction parses the common sender data and
 * sets the title and a message naming the joiner. If the joiner is the signed-in user, the UI
 * stays hidden. Otherwise the UI is shown and a member row is inserted into the local database. A
 * tap sends the home action to the familyguard package.
 */
package com.heytap.familyguard.notification.headsupnotification

import android.app.PendingIntent
import android.content.Intent
import android.os.SystemClock
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.common.R
import com.heytap.familyguard.common.database.AppDatabase
import com.heytap.familyguard.common.groupmanager.data.FamilyMemberOV
import com.heytap.familyguard.instruction.ProcessResult
import com.heytap.familyguard.instruction.net.response.Instruction
import com.heytap.familyguard.notification.utils.NotificationGsonUtils

class JoneGroupNotification : BaseFamilyNotification() {

    override fun dealInstruction(instruction: Instruction): ProcessResult {
        instruction.senderData?.let { data ->
            NotificationGsonUtils.formatInstructionCommon(data)?.let {
                mTitle = context.resources.getString(R.string.notification_join_family_title)
                mMessage = context.getString(
                        com.heytap.familyguard.notification.R.string.notification_detail_group_jone, it.userName)
                // The joiner's userId is compared with the current value of the repository's
                // userId LiveData, so a join by this user is not shown.
                if (it.userId == SingletonRepository.getInstance().userId.value) {
                    showUI = false
                } else {
                    showUI = true
                    // The insert runs on the calling thread. Only the joiner's id, name and
                    // familyId (as a string) come from the data, and every other field is a fixed
                    // constant.
                    AppDatabase.getInstance(context).familyMemberDao().insertFamilyMemberInfo(FamilyMemberOV(
                            it.userId, null, 0, "UNKNOWN", false, null, null,
                            it.userName, "ok", it.familyId.toString(), false))
                }
            }
        }
        // When senderData is missing or fails to parse, showUI, the title and the message keep
        // their previous values.
        return ProcessResult(true, -1)
    }

    override fun getContentIntent(instruction: Instruction): PendingIntent {
        val intent = Intent(ACTION_HOME)
        intent.setPackage("com.heytap.familyguard")
        // CLEAR_TOP removes activities above an existing instance of the target in its task. The
        // multiple-task and new-document flags allow a separate task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)

        // The request code comes from the uptime, and the PendingIntent is mutable, with
        // FLAG_UPDATE_CURRENT refreshing the extras if a code repeats.
        return PendingIntent.getActivity(context, (SystemClock.uptimeMillis()).toInt(), intent,
                (PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT))
    }

    companion object {
        private const val ACTION_HOME = "com.oplus.familyguard.ACTION_HOME"

    }
}
