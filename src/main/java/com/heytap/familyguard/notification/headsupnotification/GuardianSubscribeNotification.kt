/*
 * Shows a notification when a guardian subscribes to this device's data, and records the
 * subscription. dealInstruction sets the message from the sender's name straight away. It then
 * starts a coroutine and returns without waiting for it. The coroutine builds a FollowPermission
 * from the instruction's family and sender ids, this device's vaid and the child's subscribe
 * content. It passes that permission to the usage permission checker and then stores it. Tapping
 * the notification opens the activity that NotificationManager provides for this instruction.
 */
package com.heytap.familyguard.notification.headsupnotification

import android.app.PendingIntent
import android.os.SystemClock
import com.coloros.timemanagement.util.UsagePermissionCheck
import com.coloros.timemanagement.util.UsagePermissionCheckProvider
import com.heytap.familyguard.common.database.entity.FollowPermission
import com.heytap.familyguard.common.extension.getResIdByOs
import com.heytap.familyguard.common.member.FollowPermissionManager
import com.heytap.familyguard.common.openid.OpenIdManager
import com.heytap.familyguard.instruction.ProcessResult
import com.heytap.familyguard.instruction.net.response.Instruction
import com.heytap.familyguard.member.utils.SupportUsableUtils
import com.heytap.familyguard.notification.R
import com.heytap.familyguard.notification.manager.NotificationManager
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import dagger.hilt.android.EntryPointAccessors

open class GuardianSubscribeNotification : BaseFamilyNotification() {
    /**
     * Resolved through the Hilt entry point on first access, which happens inside the coroutine.
     * It is nullable, so the status update is simply skipped when no checker is bound.
     */
    private val usagePermissionCheck: UsagePermissionCheck? by lazy {
        EntryPointAccessors.fromApplication(context, UsagePermissionCheckProvider::class.java).bindUsagePermissionCheckObj()
    }

    override fun dealInstruction(instruction: Instruction): ProcessResult {
        val senderName = instruction.senderUsername
        // When senderUsername is null, mMessage is not assigned here and keeps whatever value it
        // already had.
        senderName?.let {
            // getResIdByOs chooses between the two string resources based on the OS, and the
            // sender name fills the format argument.
            mMessage = context.resources.getString(getResIdByOs(context, R.string.notification_content_guardian_view_data,
                    R.string.notification_content_guardian_view_data_14), it)
        }
        GlobalScope.launch {
            val familyId = instruction.familyId
            val vaid = OpenIdManager.getVaidString(false)
            val observerUserId = instruction.senderUserId!!
            val followContent = SupportUsableUtils.getSubscribeContentForChild(context)
            val permission = FollowPermission(familyId, vaid, observerUserId, followContent)
            // Runs before insertPermission. If the checker is null, the permission is still
            // inserted.
            usagePermissionCheck?.updateInstructionStatus(
                    context,
                    permission.familyId,
                    permission.vaid,
                    permission.observerUserId,
                    permission.followContent
            )
            FollowPermissionManager.insertPermission(permission)
        }
        return ProcessResult(true, 6)
    }

    override fun getContentIntent(instruction: Instruction): PendingIntent {
        val intent = NotificationManager.getNotificationActivityIntent(instruction)
        // The request code comes from the uptime in milliseconds, truncated to Int, so it usually
        // differs between calls. FLAG_UPDATE_CURRENT replaces the extras if a code ever repeats.
        return PendingIntent.getActivity(context, (SystemClock.uptimeMillis()).toInt(), intent,
                (PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT))
    }
}
