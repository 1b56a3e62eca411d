/*
 * Handles notice that a subscription became invalid because the observer side is not a child. It
 * shows a tip naming the observer and removes that observer's locally stored follow permission.
 * dealInstruction parses senderData into an observer list and sets mMessage synchronously. It then
 * uses a coroutine to report a status with follow content 0 before deleting the stored rows.
 */
package com.heytap.familyguard.notification.headsupnotification

import android.app.PendingIntent
import android.os.SystemClock
import com.coloros.timemanagement.util.UsagePermissionCheckProvider
import com.heytap.familyguard.common.database.entity.FollowPermission
import com.heytap.familyguard.common.member.FollowPermissionManager
import com.heytap.familyguard.common.openid.OpenIdManager
import com.heytap.familyguard.instruction.ProcessResult
import com.heytap.familyguard.instruction.net.response.Instruction
import com.heytap.familyguard.notification.R
import com.heytap.familyguard.notification.manager.NotificationManager
import com.heytap.familyguard.notification.utils.NotificationGsonUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import dagger.hilt.android.EntryPointAccessors

/**
 * desc   : 订阅失效被通知，此时需清空本地订阅信息
 */

@Suppress("PrivatePropertyName")
open class SubscribeInvalidForNotChildNotification : BaseFamilyNotification() {

    /**
     * Lazily bound from the application's Hilt entry point. If the binding is null, the status
     * report is skipped but the deletion still runs.
     */
    private val usagePermissionCheck by lazy {
        EntryPointAccessors.fromApplication(context,
                UsagePermissionCheckProvider::class.java).bindUsagePermissionCheckObj()
    }

    override fun dealInstruction(instruction: Instruction): ProcessResult {
        // Missing sender data returns the same result as a handled instruction, with no message
        // set.
        val senderData = instruction.senderData ?: return ProcessResult(true, 6)
        val member = NotificationGsonUtils.formatInstructionObserverInfoVOList(senderData)
        // Only the first observer in the list is used, both for the message and for the cleanup. A
        // null or empty list skips both.
        member?.observerInfoVOList?.takeIf { it.isNotEmpty() }?.let {
            mMessage = context.resources.getString(R.string.notification_content_not_child_tips,it[0].username)
            GlobalScope.launch {
                val userId = it[0].userId
                // The status report carries follow content 0, together with the instruction's
                // family, this device's vaid and the observer's id.
                val subscribe = FollowPermission(instruction.familyId,OpenIdManager.getVaidString(false), userId,0)
                usagePermissionCheck?.updateInstructionStatus(context,subscribe.familyId,subscribe.vaid,subscribe.observerUserId,subscribe.followContent)
                // Rows are removed by observer id alone, with no filter on the instruction's
                // family.
                FollowPermissionManager.deletePermissionByObserverId(userId)
            }
        }
        return ProcessResult(true, 6)
    }


    override fun getContentIntent(instruction: Instruction): PendingIntent =
        PendingIntent.getActivity(context, SystemClock.uptimeMillis().toInt(), NotificationManager.getNotificationActivityIntent(instruction), PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
}
