/*
 * Base for heads-up notifications about permission requests. The title comes from a string
 * resource at construction, and one button opens the card detail activity. dealInstruction chooses
 * the message: subclasses may return a ready message from getNotificationShowMsg. Only when that
 * returns null is senderData parsed into an InstructionSubscribe, and its subscribeContent code is
 * then mapped to a string carrying the requester's name.
 */
package com.heytap.familyguard.notification.headsupnotification

import android.app.PendingIntent
import android.content.Context
import com.heytap.familyguard.common.extension.getResIdByOs
import com.heytap.familyguard.instruction.ProcessResult
import com.heytap.familyguard.instruction.net.response.Instruction
import com.heytap.familyguard.notification.R
import com.heytap.familyguard.notification.bean.InstructionSubscribe
import com.heytap.familyguard.notification.manager.NotificationManager
import com.heytap.familyguard.notification.utils.NotificationGsonUtils

open class SubScribeFamilyNotification : BaseFamilyNotification() {
    /**
     * This initializer runs while the object is being built, after the base constructor, so
     * context must already be usable at that point.
     */
    override var mTitle: String = context.resources.getString(R.string.notification_subscribe_title)

    init {
        mNotificationButtonList.add(object : FamilyNotificationButton(R.string.notification_detail_security_view) {
            override fun getButtonPendingIntent(context: Context, instruction: Instruction, index: Int, requestCode: Int): PendingIntent {

                // 跳转卡片详情界面
                val contenIntent = NotificationManager.getNotificationActivityIntent(instruction)
                return PendingIntent.getActivity(context, requestCode, contenIntent, PendingIntent.FLAG_IMMUTABLE)
            }

        })
    }

    /**
     * Returns an empty string when subscribe is null or subscribeContent is outside 1 to 7, so the
     * message then becomes blank rather than being left unchanged.
     */
    private fun getMessageString(instruction: Instruction, subscribe: InstructionSubscribe?): String {
        var messageStr = ""
        subscribe?.let {
            messageStr = when (it.subscribeContent) {
                1 -> context.resources.getString(R.string.notification_per_req_location, it.userName)
                2 -> {
                    // For codes 2, 3, 6 and 7, getResIdByOs chooses between a pair of resource
                    // ids; codes 1, 4 and 5 each use one fixed string.
                    val appUsageId = getResIdByOs(context, R.string.notification_per_req_usage, R.string.notification_per_req_usage_14)
                    context.resources.getString(appUsageId, it.userName)
                }
                3 -> {
                    // For example, subscribeContent 3 selects between
                    // notification_per_req_location_usage and its _14 variant. The result is
                    // formatted with it.userName, the name from the parsed payload, not
                    // instruction.senderUsername.
                    val appUsageId = getResIdByOs(context, R.string.notification_per_req_location_usage, R.string.notification_per_req_location_usage_14)
                    context.resources.getString(appUsageId, it.userName)
                }
                4 -> context.resources.getString(R.string.notification_per_req_security, it.userName)
                5 -> context.resources.getString(R.string.notification_per_req_location_security, it.userName)
                6 -> {
                    val appUsageId = getResIdByOs(context, R.string.notification_per_req_usage_security, R.string.notification_per_req_usage_security_14)
                    context.resources.getString(appUsageId, it.userName)
                }
                7 -> {
                    val appUsageId = getResIdByOs(context, R.string.notification_per_req_location_usage_security, R.string.notification_per_req_location_usage_security_14)
                    context.resources.getString(appUsageId, it.userName)
                }
                else -> ""
            }
        }
        return messageStr
    }

    override fun dealInstruction(instruction: Instruction): ProcessResult {
        // A non-null result from an override wins, and senderData is then not parsed at all.
        val title = getNotificationShowMsg(instruction)
        if (title != null) {
            mMessage = title
        } else {
            // With no override and no senderData, mMessage is not touched.
            instruction.senderData?.let {
                val subscribeContent = NotificationGsonUtils.formatInstructionSubscribe(it)
                mMessage = getMessageString(instruction, subscribeContent)
            }
        }
        return ProcessResult(true, -1)
    }

    /**
     * The default returns null; overriding it replaces the subscribeContent mapping entirely.
     */
    open fun getNotificationShowMsg(instruction: Instruction): String? {
        return null
    }

}
