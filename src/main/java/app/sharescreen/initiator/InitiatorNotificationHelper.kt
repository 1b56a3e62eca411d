/*
 * Builds and posts the notifications the share-screen initiator shows as an invitation moves
 * through its InviteState values. buildStatusNotification trims the phone number, loads the
 * contact photo and passes it to buildNotification. buildNotification picks the title, text, tap
 * intent and notification style for the state. The finished Notification goes to sendNotification,
 * which posts it only when forced off or when the app has no resumed activity. createWaitingIntent
 * and createStartShareIntent make the PendingIntents that reopen the app's waiting and start
 * pages.
 */
package app.sharescreen.initiator

import android.annotation.SuppressLint
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import com.coloros.sharescreen.common.base.BaseApplication
import com.coloros.sharescreen.common.extensions.trimAll
import com.coloros.sharescreen.common.notification.NotificationHelper
import com.coloros.sharescreen.common.utils.ContactsUtil
import com.coloros.sharescreen.common.utils.LogUtils
import com.coloros.sharescreen.connecting.initiator.DialogHelper
import com.coloros.sharescreen.interfacemanager.data.WaitingExtraInfo
import com.coloros.sharescreen.R
import invite.InviteState

/**
 * 通知
 */
object InitiatorNotificationHelper {
    /**
     * The result is chosen by two flags. sendOngoingNotification picks ongoing or dismissible
     * building, and useOngoingNotification is passed through to NotificationHelper.
     */
    @SuppressLint("StringFormatInvalid")
    private fun buildNotification(
        context: Context,
        status: InviteState,
        info: WaitingExtraInfo,
        bitmap: Bitmap?
    ): Notification {
        // The failure title is the default. Failure states that do not set their own title keep
        // it, and the else branch keeps it too, with null content.
        var title: String = context.getString(R.string.screen_share_fail)
        var content: String? = null
        var intent: PendingIntent? = null
        // This starts true only while the app has no resumed activity. Active states (waiting,
        // sharing, switching) force it to false, and failure states keep the starting value.
        var useOngoingNotification = !BaseApplication.getInstance().hasResumedActivity()
        // This stays true only for the waiting, sharing and role-switch states. Every failure
        // branch and the else branch clear it, so those notifications are built as dismissible.
        var sendOngoingNotification = true //是否发送移动普通通知

        when (status) {
            // The receiver is not logged in or registered, but this is still shown as waiting for
            // acceptance, the same as CONNECTING.
            InviteState.CONNECTING,
            InviteState.RECEIVER_NOT_LOGIN_IN_OR_REGISTERED -> {
                title = context.getString(R.string.wait_accept)
                intent = createWaitingIntent(context, status, info)
                useOngoingNotification = false
            }
            // The two connected states differ only in their content string. Both put the resolved
            // contact name into the text, and neither sets a tap intent.
            InviteState.CONNECTED_AND_BEING_WATCHED -> {
                title = context.getString(R.string.screen_sharing)
                //添加人名称
                val name = ContactsUtil.resolveDisplayName(
                    context,
                    info.contactName,
                    info.phoneNumber
                )
                content =
                    context.getString(R.string.sharing_initiator_notification_content_remote_joined, name)
                useOngoingNotification = false
            }
            InviteState.CONNECTED_AND_BEING_CONTROLLED -> {
                title = context.getString(R.string.screen_sharing)
                //添加人名称
                val name = ContactsUtil.resolveDisplayName(
                    context,
                    info.contactName,
                    info.phoneNumber
                )
                content =
                    context.getString(R.string.sharing_initiator_notification_content_remote_receiver, name)
                useOngoingNotification = false
            }
            // Worked example: RECEIVER_REFUSED while the app is in the background gives the
            // default failure title, the refused text, the waiting-page intent, dismissible
            // building and useOngoingNotification true.
            InviteState.RECEIVER_NOT_RESPONSE -> {
                content =
                    context.getString(R.string.sharing_initiator_notification_content_remote_not_response)
                intent = createWaitingIntent(context, status, info)
                sendOngoingNotification = false
            }
            InviteState.CONNECTED_FAIL -> {
                content =
                    context.getString(R.string.sharing_initiator_notification_content_connect_failed)
                intent = createWaitingIntent(context, status, info)
                sendOngoingNotification = false
            }
            InviteState.RECEIVER_REFUSED -> {
                content =
                    context.getString(R.string.sharing_initiator_notification_content_remote_refused)
                intent = createWaitingIntent(context, status, info)
                sendOngoingNotification = false
            }
            InviteState.RECEIVER_IS_BUSYING,
            InviteState.RECEIVER_IS_INCALL -> {
                content =
                    context.getString(R.string.sharing_initiator_notification_content_remote_busy)
                intent = createWaitingIntent(context, status, info)
                sendOngoingNotification = false
            }
            InviteState.RECEIVER_NOT_SUPPORT -> {
                content =
                    context.getString(R.string.sharing_initiator_notification_content_remote_not_supported)
                intent = createWaitingIntent(context, status, info)
                sendOngoingNotification = false
            }
            InviteState.RECEIVER_EXECUTE_FAIL -> {
                content =
                    context.getString(R.string.sharing_initiator_notification_content_remote_execute_failed)
                intent = createWaitingIntent(context, status, info)
                sendOngoingNotification = false
            }
            // Only this failure state changes the title. It reports that the invitation could not
            // be delivered by push and fell back to SMS.
            InviteState.RECEIVER_NOT_RECV_PUSH -> {
                title = context.getString(R.string.invite_fail_send_sms)
                content =
                    context.getString(R.string.sharing_initiator_notification_content_receiver_not_recv_push)
                intent = createWaitingIntent(context, status, info)
                sendOngoingNotification = false
            }
            // These two states share one message, looked up through DialogHelper by state, so the
            // string resource id depends on the status.
            InviteState.RECEIVER_ONLY_CONTACT, InviteState.RECEIVER_DENY_ALL -> {
                content = context.getString(DialogHelper.getInviteStatusMessage(status))
                intent = createWaitingIntent(context, status, info)
                sendOngoingNotification = false
            }
            InviteState.SWITCH_ROLE_GOING -> {
                title =
                    context.getString(R.string.switch_role_switching)
                //无通知意图，主要用于切换身份时过渡阶段的显示
                intent = null
                useOngoingNotification = false
            }
            else -> {
                // Unlisted states are logged rather than rejected. A dismissible notification with
                // the default title and no content is still returned.
                LogUtils.w(
                    "InitiatorNotificationHelper",
                    "do not support this type. status:$status"
                )
                sendOngoingNotification = false
                useOngoingNotification = false
            }
        }

        // Both builders take the same five arguments and differ only in whether the result can be
        // swiped away.
        return if (sendOngoingNotification) {
            NotificationHelper.instance.buildOngoingNotification(
                title, content, intent, bitmap, useOngoingNotification
            )
        } else {
            NotificationHelper.instance.buildDismissibleNotification(
                title, content, intent, bitmap, useOngoingNotification
            )
        }
    }

    /**
     * Opens the initiator waiting page by its implicit action. The package is limited to this app
     * so no other app can resolve the intent.
     */
    private fun createWaitingIntent(
        context: Context,
        status: InviteState,
        info: WaitingExtraInfo
    ): PendingIntent? {
        //跳转到等待页
        val intent = Intent("sharescreen.intent.action.initiator.WAITING")
        intent.setPackage(context.packageName)
        // SINGLE_TOP and REORDER_TO_FRONT bring an existing waiting activity forward instead of
        // stacking a new one.
        intent.flags = (Intent.FLAG_ACTIVITY_SINGLE_TOP
                or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        // Request code 0 with FLAG_CANCEL_CURRENT means each call cancels the previous
        // PendingIntent for this action. Older notifications that still hold it stop working when
        // tapped.
        return PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * Public entry for initiator status notifications. The photo lookup runs synchronously on the
     * calling thread before the notification is built.
     */
    fun buildStatusNotification(
        context: Context,
        status: InviteState,
        waitingExtraInfo: WaitingExtraInfo
    ): Notification {
        // The number is trimmed only for the contact lookup. buildNotification still resolves the
        // display name from the untrimmed number in info.
        val src = waitingExtraInfo.phoneNumber.trimAll()
        val bitmap = ContactsUtil.loadContactPhoto(
            context,
            ContactsUtil.getContactByNumber(context, src).photoUri
        )
        return buildNotification(context, status, waitingExtraInfo, bitmap)
    }

    /**
     * Builds the tap target that returns to the initiator's start page. It uses the same
     * front-reordering flags and replace-on-create PendingIntent rules as the waiting intent.
     */
    fun createStartShareIntent(context: Context): PendingIntent {
        // The start page by the action the manifest gives it, in this app.
        val intent = Intent("sharescreen.intent.action.initiator.MAIN").setPackage(context.packageName)
        intent.flags = (Intent.FLAG_ACTIVITY_SINGLE_TOP
                or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        // The action differs from the waiting intent's, so the two PendingIntents do not match or
        // cancel each other even though both use request code 0.
        return PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }


    /**
     * 根据前后台状态和发送状态通知是否必须发送原则，发送普通通知
     */
    fun sendNotification(notification: Notification, forceSend: Boolean = true) {
        // This is true when an activity of the app is resumed. It is read again here, so the
        // answer can differ from the one used when the notification was built.
        val isForeground = BaseApplication.getInstance().hasResumedActivity()
        // Example: with the default forceSend=true and the app in the foreground, nothing is
        // posted and only the log line runs. With forceSend=false, the notification is always
        // posted.
        if (!forceSend || !isForeground) {
            NotificationHelper.instance.showSecondaryNotification(notification)
        } else {
            // The log includes a short call stack so the skipped send can be traced back to its
            // caller.
            LogUtils.d("InitiatorNotificationHelper", "app is foreground, do not send the notification. ${LogUtils.callStack(3)}")
        }
    }
}
