/*
 * Handles an instruction saying another party's subscription request was agreed. It builds the
 * heads-up message from the sender's name and a parsed subscribe-content code, and records the
 * granted permission. dealInstruction reads senderUsername and senderData, parses the data into an
 * InstructionAnotherSubscribeForChildBean and sets mMessage synchronously. It then launches a
 * coroutine that reports the status through the lazily bound usage-permission checker and
 * afterwards inserts a FollowPermission row. The message is ready when dealInstruction returns,
 * but the storage work may finish later.
 */
package com.heytap.familyguard.notification.headsupnotification

import com.coloros.timemanagement.util.UsagePermissionCheckProvider
import com.heytap.familyguard.common.database.entity.FollowPermission
import com.heytap.familyguard.common.extension.getResIdByOs
import com.heytap.familyguard.common.member.FollowPermissionManager
import com.heytap.familyguard.common.openid.OpenIdManager
import com.heytap.familyguard.instruction.ProcessResult
import com.heytap.familyguard.instruction.net.response.Instruction
import com.heytap.familyguard.notification.R
import com.heytap.familyguard.notification.bean.InstructionAnotherSubscribeForChildBean
import com.heytap.familyguard.notification.utils.NotificationGsonUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import dagger.hilt.android.EntryPointAccessors

@Suppress("PrivatePropertyName")
open class SubscribeAnotherPermissionAgreeNotification : BaseFamilyNotification() {

    /**
     * Resolved on first use through the Hilt entry point on the application, so context must be
     * usable by then. The binding is nullable; when it is null, only the status report is skipped
     * and the database insert still runs.
     */
    private val usagePermissionCheck by lazy {
        EntryPointAccessors.fromApplication(context,
                UsagePermissionCheckProvider::class.java).bindUsagePermissionCheckObj()
    }

    /**
     * Maps subscribeContent to a formatted string whose only argument is the sender name. For
     * codes 2, 3, 6 and 7, getResIdByOs chooses between a base resource and its _14 variant. Any
     * code outside 1 to 7 yields an empty string. Example: code 7 resolves apply_3 or apply_3_14,
     * while code 4 uses apply_7.
     */
    private fun getMessageStringForChildAnotherSubscribe(bean: InstructionAnotherSubscribeForChildBean, username: String): String {
        return when (bean.subscribeContent) {
            1 -> {
                context.resources.getString(R.string.notification_title_reply_for_child_by_another_apply_1, username)
            }
            3 -> {
                val string_id = getResIdByOs(context, R.string.notification_title_reply_for_child_by_another_apply_2, R.string.notification_title_reply_for_child_by_another_apply_2_14)
                context.resources.getString(string_id, username)
            }
            7 -> {
                val string_id = getResIdByOs(context, R.string.notification_title_reply_for_child_by_another_apply_3, R.string.notification_title_reply_for_child_by_another_apply_3_14)
                context.resources.getString(string_id, username)
            }
            5 -> {
                context.resources.getString(R.string.notification_title_reply_for_child_by_another_apply_4, username)
            }
            2 -> {
                val string_id = getResIdByOs(context, R.string.notification_title_reply_for_child_by_another_apply_5, R.string.notification_title_reply_for_child_by_another_apply_5_14)
                context.resources.getString(string_id, username)
            }
            4 -> {
                context.resources.getString(R.string.notification_title_reply_for_child_by_another_apply_7, username)
            }
            6 -> {
                val string_id = getResIdByOs(context, R.string.notification_title_reply_for_child_by_another_apply_6, R.string.notification_title_reply_for_child_by_another_apply_6_14)
                context.resources.getString(string_id, username)
            }
            else -> ""
        }
    }

    @Suppress("UnnecessaryVariable")
    override fun dealInstruction(instruction: Instruction): ProcessResult {
        // A missing sender name or missing sender data returns the same result as a handled
        // instruction and leaves mMessage untouched.
        val senderUsername = instruction.senderUsername ?: return ProcessResult(true, 6)
        val senderData = instruction.senderData ?: return ProcessResult(true, 6)
        // If parsing returns null, no message is set and nothing is stored.
        NotificationGsonUtils.formatInstructionAnotherSubscribeForChild(senderData)?.let { instructionData ->
            mMessage = getMessageStringForChildAnotherSubscribe(instructionData,senderUsername)

            GlobalScope.launch {
                // The row combines the instruction's family, this device's vaid from OpenIdManager
                // and the sender as observer, with the parsed code as follow content. The status
                // update reads those same fields back, so both calls see identical values.
                val followPermission = FollowPermission(
                        instruction.familyId,
                        OpenIdManager.getVaidString(false),
                        instruction.senderUserId!!,
                        instructionData.subscribeContent)
                usagePermissionCheck?.updateInstructionStatus(context, followPermission.familyId, followPermission.vaid, followPermission.observerUserId, followPermission.followContent)
                FollowPermissionManager.insertPermission(followPermission)
            }
        }
        return ProcessResult(true, 6)
    }


}
