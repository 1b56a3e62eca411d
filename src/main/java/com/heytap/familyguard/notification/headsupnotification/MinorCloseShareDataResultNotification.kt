/*
 * Shows the outcome of a minor's close-share-data request. dealInstruction unwraps the result
 * bean, then parses its content string as the original request to find which share-data bits
 * changed. It picks success or failure strings from the result status and records the outcome in
 * SystemLimitStatistic. A follow-permission check is sent on every call. Both the notification tap
 * and its single button open the intent from getActivityByResult.
 */
package com.heytap.familyguard.notification.headsupnotification

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.SystemClock

import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.member.FollowPermissionManager
import com.heytap.familyguard.instruction.ProcessResult
import com.heytap.familyguard.instruction.net.response.Instruction
import com.heytap.familyguard.notification.R
import com.heytap.familyguard.notification.manager.NotificationManager
import com.heytap.familyguard.notification.utils.NotificationGsonUtils
import com.heytap.familyguard.notification.utils.NotificationStringUtils
import com.heytap.familyguard.syslimit.statistic.SystemLimitStatistic

class MinorCloseShareDataResultNotification : BaseFamilyNotification() {
    companion object {
        const val TAG = "MinorCloseShareDataResultNotification"
        const val ADULT_AGREE_MINOR_REQUEST = 1
        const val ADULT_REJECT_MINOR_REQUEST = 0
    }

    @SuppressLint("StringFormatMatches")
    override fun dealInstruction(instruction: Instruction): ProcessResult {
        OppoLog.d(TAG, "dealInstruction : $instruction")
        // Two parses happen here: the outer sender data gives a result with a status and content,
        // and that content is itself parsed as a request bean.
        instruction.senderData?.let { instructionShareDataCloseResult ->
            val bean = NotificationGsonUtils.formatInstructionShareDataCloseResult(instructionShareDataCloseResult)
            bean?.let {
                // This inner bean shadows the outer name. Inside the next block, it still refers
                // to the outer result bean.
                val bean = NotificationGsonUtils.formatInstructionShareDataCloseRequest(it.content)
                bean?.let { instructionShareDataCloseRequestBean ->
                    val diffSubscribe =
                        instructionShareDataCloseRequestBean.subscribeContent xor instructionShareDataCloseRequestBean.oldSubscribeContent
                    val type = NotificationStringUtils.getShareDataType(diffSubscribe)
                    // Only status 1 counts as agreed. A status of 0, or any other value, takes the
                    // failure strings.
                    val resultContentResId = if (it.status == ADULT_AGREE_MINOR_REQUEST) {
                        R.string.member_close_share_data_success_result
                    } else {
                        R.string.member_close_share_data_fail_result
                    }
                    mTitle = context.resources.getString(resultContentResId, instruction.senderUsername)

                    mMessage = if (it.status == ADULT_AGREE_MINOR_REQUEST) {
                        context.resources.getString(R.string.member_close_share_data_success_content,instruction.senderUsername, type)
                    } else {
                        context.resources.getString(R.string.member_close_share_data_fail_content,type)
                    }
                }
                // This call sits outside the inner let. The statistic is reported whenever the
                // outer parse succeeds, even if the request content fails to parse and no text is
                // set.
                SystemLimitStatistic.reportLimitApplyResult(
                    4,
                    it.status == ADULT_AGREE_MINOR_REQUEST
                )
            }
        }
        // This runs even when the sender data is null or cannot be parsed.
        FollowPermissionManager.sendCheckFollowPermission(
            BaseApplication.context,
            11
        )
        return ProcessResult(true, 6)
    }

    /**
     * uptimeMillis cut to Int serves as the request code, so successive calls get separate
     * PendingIntents.
     */
    override fun getContentIntent(instruction: Instruction): PendingIntent {
        return PendingIntent.getActivity(context,
            (SystemClock.uptimeMillis()).toInt(), getActivityByResult(instruction),
            PendingIntent.FLAG_IMMUTABLE)
    }

    /**
     * Both getContentIntent and the button use this, so they open the same activity for the
     * instruction.
     */
    fun getActivityByResult(instruction: Instruction): Intent {
        return NotificationManager.getNotificationActivityIntent(instruction)
    }

    init {
        mNotificationButtonList.add(object : FamilyNotificationButton(R.string.notification_detail_security_view) {
            override fun getButtonPendingIntent(
                context: Context,
                instruction: Instruction,
                buttonIndex: Int,
                requestCode: Int
            ): PendingIntent {
                return PendingIntent.getActivity(
                    context,
                    requestCode,
                    getActivityByResult(instruction),
                    PendingIntent.FLAG_IMMUTABLE
                )
            }
        })
    }
}
