/*
 * Applies a phone-limit settings update carried in an instruction's senderData, then tells the
 * user about it with a notification. handleInstruction decodes the JSON into
 * InstructionUpdatePhoneLimit and re-serialises only its settings. It passes that string to
 * WellBeingProviderClient under "call_phone_limit_setting" with code 3. It then chooses the
 * notification text by whether any setting is switched on. showNotification builds and posts the
 * notification in a GlobalScope coroutine, so handleInstruction returns before the sender's avatar
 * is loaded.
 */
package com.coloros.timemanagement.phonelimit.core.client

import android.app.Notification
import android.content.Context

import com.coloros.timemanagement.data.WellBeingProviderClient
import com.coloros.timemanagement.phonelimit.bean.InstructionUpdatePhoneLimit
import com.coloros.timemanagement.util.NotificationUtil
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.utils.BitmapUtils
import com.heytap.familyguard.instruction.net.response.Instruction
import com.heytap.usercenter.accountsdk.utils.GsonUtil

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import dorretra.model.PhoneTimeLimitSettingVO

class ClientInstructionDorreTraPresenter(val context: Context) {

    fun handleInstruction(instruction: Instruction) {
        try {
            // A null senderData does nothing: no provider call and no notification.
            instruction.senderData?.let { senderData ->
                val limit = GsonUtil.fromJson(senderData, InstructionUpdatePhoneLimit::class.java)
                // Only the settings part of the instruction is forwarded, and the same JSON string
                // goes in as both string arguments of the provider call.
                val formatJson = GsonUtil.toJson(limit.settings)
                WellBeingProviderClient.callWellBeingProvider(
                    context, "call_phone_limit_setting", formatJson, formatJson, 3
                )
                //处理完成之后发送通知
                limit.settings?.let { settings ->
                    val list = ArrayList<PhoneTimeLimitSettingVO>()
                    // Null entries and entries whose switchOn is false or null are dropped; for
                    // example [on, off, null] leaves one entry, so the "applied" text is shown.
                    settings.forEach {
                        if (it?.switchOn == true) list.add(it)
                    }
                    // Only emptiness matters here: if nothing is switched on, the "limit removed"
                    // text is used, otherwise the "limit applied" text, both filled with the
                    // sender's username.
                    val notificationContent = if (list.isEmpty()) {
                        //移除手机限制设置通知
                        context.getString(
                            com.heytap.familyguard.common.R.string.notification_admin_update_phone_limit_single_content_none,
                            instruction.senderUsername
                        )
                    } else {//应用手机使用限制通知
                        context.getString(
                            com.heytap.familyguard.common.R.string.notification_admin_update_phone_limit_single,
                            instruction.senderUsername
                        )
                    }
                    // Passing true makes the notification open the instruction detail screen
                    // rather than the home screen.
                    showNotification(context, notificationContent, instruction, true)
                }
            }
        } catch (ignore: Throwable) {
            // Any throwable, including a JSON parse failure, is only logged; if it happens before
            // the notification step, the user sees nothing.
            OppoLog.e(TAG, ignore.message)
        }
    }


    private fun showNotification(
        context: Context,
        message: String,
        instruction: Instruction,
        jumpNotificationDetail: Boolean
    ) {
        // The coroutine is not tied to any lifecycle, so the notification may be posted after the
        // caller has moved on.
        GlobalScope.launch {
            val senderAvatarBitmap = BitmapUtils.loadBitmap(
                context,
                instruction.senderAvatar
            )
            OppoLog.d(TAG, "showNotification: ${instruction.instructionId}")
            val pendingIntent = if (jumpNotificationDetail) {
                NotificationUtil.createNotificationDetailIntent(context, instruction)
            } else {
                NotificationUtil.createHomePendingIntent(context)
            }
            val title = context.resources.getString(
                com.heytap.familyguard.common.R.string.notification_guard_title
            )
            // The "get it" action carries a cancel pending intent built from
            // instructionId.hashCode(), and the same instructionId is passed on to
            // NotificationUtil.showNotification.
            val action = Notification.Action.Builder(
                null,
                context.getString(com.heytap.familyguard.common.R.string.common_tip_get_it),
                NotificationUtil.createCancelPendingIntent(
                    context,
                    instruction.instructionId.hashCode()
                )
            ).build()
            NotificationUtil.showNotification(
                context,
                title,
                message,
                pendingIntent,
                senderAvatarBitmap,
                instruction.instructionId,
                listOf(action)
            )
        }

    }

    companion object {
        private const val TAG = "ClientDorreTraInstructionPresenter"
    }
}
