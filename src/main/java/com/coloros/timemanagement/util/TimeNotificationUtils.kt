/*
 * Shows feedback for time-management instructions: a toast when too many apps are chosen, and a
 * notification whose text names the sender. showNotification loads the sender avatar inside a
 * coroutine, picks the tap target (instruction detail or home), adds one dismiss action, and
 * passes everything to NotificationUtil keyed by the instruction id. The coroutine is launched and
 * not awaited, so callers return before the notification appears.
 */
package com.coloros.timemanagement.util

import android.app.Notification
import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.heytap.familyguard.common.R
import com.heytap.familyguard.common.extension.getFamilyAppName
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.utils.BitmapUtils
import com.heytap.familyguard.instruction.net.response.Instruction
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object TimeNotificationUtils {
    @JvmStatic
    fun showTakeEffectNotification(instruction: Instruction, context: Context) {
        val content = context.getString(
            R.string.app_name_settings_item_take_effect, instruction.senderUsername,
            context.getFamilyAppName()
        )
        // Passing true makes a tap on the notification open the instruction detail.
        showNotification(context, content, instruction, true)
    }

    @JvmStatic
    fun showMaxAppToast(context: Context, max: String?) {
        // 500 is used when max is missing or not a number
        Toast.makeText(
            context, context.resources.getQuantityString(
                R.plurals.toast_time_management_exceeds_the_maximum_app_quantity,
                max?.toIntOrNull() ?: 500,
                max?.toIntOrNull() ?: 500
            ),
            Toast.LENGTH_SHORT
        ).show()
    }

    @JvmStatic
    fun showNotification(
        context: Context,
        message: String,
        instruction: Instruction,
        jumpNotificationDetail: Boolean
    ) {
        // The avatar load runs inside the launched coroutine, so the caller is not held up by it.
        GlobalScope.launch {
            val bitmap = BitmapUtils.loadBitmap(context, instruction.senderAvatar)
            OppoLog.d("TimeManagementUtils", "showNotification: ${instruction.instructionId}")
            val intent = if (jumpNotificationDetail) {
                NotificationUtil.createNotificationDetailIntent(context, instruction)
            } else {
                NotificationUtil.createHomePendingIntent(context)
            }
            val title = context.resources.getString(R.string.notification_guard_title)
            val actions = ArrayList<Notification.Action>()

            // The action has no icon. Its cancel intent uses the instruction id's hashCode as
            // request code, so each instruction gets its own PendingIntent, and equal ids share
            // one.
            val actionCancel = Notification.Action.Builder(
                null,
                context.getString(R.string.common_tip_get_it),
                NotificationUtil.createCancelPendingIntent(
                    context,
                    instruction.instructionId.hashCode()
                )
            ).build()
            actions.add(actionCancel)

            NotificationUtil.showNotification(
                context,
                title,
                message,
                intent,
                bitmap,
                instruction.instructionId,
                actions
            )
        }
    }


    @JvmStatic
    fun isRemoveAppStatusIntent(intent: Intent?): Boolean {
        // Compares the exact action string; a null intent or null action gives false.
        return intent?.action == "coloros.familyguard.action.APP_STATUS_CHANG_REMOVE"
    }
}
