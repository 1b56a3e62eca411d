/*
 * Builds COUI-styled alert dialogs for the screen-share initiator, maps invite outcomes to message
 * strings, and posts a notification when an SMS invite fails. Every dialog factory returns null
 * instead of a dialog when the activity is not reported as running, so callers must handle null.
 * Only showDialog shows what it builds; the other factories return an unshown dialog for the
 * caller to show. notifySmsFailure uses the application context: it loads the contact photo on the
 * IO dispatcher, then builds and sends the notification on Main.
 */
package com.coloros.sharescreen.connecting.initiator

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Bitmap

import androidx.appcompat.app.AlertDialog

import com.coloros.sharescreen.common.extensions.addOnWindowAttachListener
import com.coloros.sharescreen.common.extensions.isActivityRunning
import com.coloros.sharescreen.common.notification.NotificationHelper
import com.coloros.sharescreen.common.utils.ContactsUtil
import com.coloros.sharescreen.common.utils.LogUtils
import com.coloros.sharescreen.connecting.ConnectingApplication
import com.coui.appcompat.dialog.COUIAlertDialogBuilder

import invite.InviteState
import app.sharescreen.initiator.InitiatorNotificationHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import com.coloros.sharescreen.R

object DialogHelper {
    /**
     * Gives null when the activity isn't running. Because the dialog is not cancelable, back
     * presses and outside taps don't close it, but the callback still runs on any dismiss,
     * including one made from code.
     */
    private fun createDismissableDialog(
        activity: Activity,
        titleId: Int,
        dismissCallback: (() -> Unit)?
    ) =
        if (activity.isActivityRunning()) {
            COUIAlertDialogBuilder(activity, R.style.DismissableDialogStyle).apply {
                setTitle(titleId)
                setCancelable(false)
                // A null callback just means nothing extra happens when the dialog is dismissed.
                setOnDismissListener { dismissCallback?.invoke() }
            }.create()
        } else {
            null
        }

    /**
     * 构造一个 AlertDialog
     */
    fun createMessageDialog(
        activity: Activity?,
        messageId: Int,
        listener: DialogInterface.OnClickListener?
    ): AlertDialog? {
        // A null or non-running activity yields null without building anything. The negative
        // button has no listener, so it only closes the dialog.
        return if (activity != null && activity.isActivityRunning()) {
            COUIAlertDialogBuilder(activity, R.style.MessageDialogStyle)
                .setMessage(messageId)
                .setPositiveButton(R.string.message_dialog_positive, listener)
                .setNegativeButton(R.string.message_dialog_negative, null)
                .create()
        } else {
            null
        }
    }

    /**
     * 构建一个带标题的对话框
     */
    fun createTitleDialog(
        activity: Activity?,
        titleId: Int,
        listener: DialogInterface.OnClickListener?
    ): AlertDialog? {
        // The only button is the negative one, which carries the listener. Since the dialog can't
        // be cancelled, that button or code is the only way to close it.
        return if (activity != null && activity.isActivityRunning()) {
            COUIAlertDialogBuilder(activity)
                .setTitle(titleId)
                .setNegativeButton(R.string.title_dialog_negative, listener)
                .setCancelable(false)
                .create()
        } else {
            null
        }
    }

    /**
     * Returns null when the activity isn't running. Otherwise the dialog is shown first, and the
     * window-attach listener is added to it after that.
     */
    fun showDialog(activity: Activity, titleId: Int, dismissCallback: (() -> Unit)? = null): AlertDialog? {
        return createDismissableDialog(activity, titleId, dismissCallback)
            .apply {
                // apply on a nullable receiver hands back the same nullable value, so the
                // following ?.also is skipped when no dialog was created.
                this?.show()
            }?.also {
                it.addOnWindowAttachListener()
            }
    }

    fun createSmsConfirmDialog(
        activity: Activity,
        targetPhoneNo: String,
        titleId: Int,
        messageId: Int,
        buttonNameResId: Int,
        negativeOnClick: DialogInterface.OnClickListener?,
        onClickListener: DialogInterface.OnClickListener?
    ): AlertDialog? {
        // The blank number is checked before the activity state, and either check alone returns
        // null.
        if (targetPhoneNo.isBlank()) return null
        if (activity.isActivityRunning().not()) return null
        return COUIAlertDialogBuilder(activity)
            .setTitle(titleId)
            .setMessage(messageId)
            .setCancelable(false)
            .setNegativeButton(buttonNameResId, negativeOnClick)
            .setPositiveButton(R.string.sms_confirm_positive, onClickListener)
            .create()
    }

    fun getInviteStatusMessage(inviteStatus: InviteState): Int {
        // RECEIVER_IS_BUSYING and RECEIVER_IS_INCALL share the busy message. Any state not listed
        // falls back to the same string as SMS_SEND_FAILED.
        return when (inviteStatus) {
            // Receiver 未响应
            InviteState.RECEIVER_NOT_RESPONSE -> R.string.invite_not_response
            // Receiver 拒绝接收
            InviteState.RECEIVER_REFUSED -> R.string.invite_refused
            // Receiver 已经占线
            InviteState.RECEIVER_IS_BUSYING -> R.string.invite_busy
            // 在通话中
            InviteState.RECEIVER_IS_INCALL -> R.string.invite_busy
            // 发送短信失败
            InviteState.SMS_SEND_FAILED -> R.string.invite_sms_send_failed
            // 仅联系人可用
            InviteState.RECEIVER_ONLY_CONTACT -> R.string.invite_only_contact
            // 已设置拒绝邀请
            InviteState.RECEIVER_DENY_ALL -> R.string.invite_deny_all
            // Receiver 不支持
            InviteState.RECEIVER_NOT_SUPPORT -> R.string.invite_not_support

            else -> R.string.invite_sms_send_failed
        }
    }

    fun notifySmsFailure(targetPhoneNo: String) {
        // Logging happens through mask before the blank check, so even a blank number produces a
        // log line.
        LogUtils.d("DialogHelper", "sendSmsFailNotification() targetPhoneNo=${LogUtils.mask(targetPhoneNo)}")
        if (targetPhoneNo.isBlank()) {
            return
        }
        // The application context is used because this can run with no activity. GlobalScope means
        // the work is not tied to any screen's lifecycle and is not cancelled with it.
        val context = ConnectingApplication.appContext
        // The contact photo is looked up on the IO dispatcher, and the notification is built and
        // sent back on Main. If no photo is found, the bitmap is null.
        GlobalScope.launch(Dispatchers.IO) {
            val photoBitmap: Bitmap? = ContactsUtil.getContactPhotoByPhone(context, targetPhoneNo)
            withContext(Dispatchers.Main) {
                // Title and text are resolved from the application context when the notification
                // is sent, and tapping it uses the intent from createStartShareIntent.
                val notification = NotificationHelper.instance.buildDismissibleNotification(
                    title = context.getString(R.string.screen_share_fail),
                    text = context.getString(R.string.sms_fail_notification_content),
                    intent = InitiatorNotificationHelper.createStartShareIntent(context),
                    bitmap = photoBitmap,
                )
                InitiatorNotificationHelper.sendNotification(notification, true)
            }
        }
    }
}
