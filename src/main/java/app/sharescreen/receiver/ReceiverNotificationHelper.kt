/*
 * Builds the ongoing notifications the share-screen receiver shows: an incoming invitation and the
 * preview or sharing state. buildWaitingNotification looks up a display name and contact photo
 * from the caller's number, then passes them to buildNotification. buildNotification picks the
 * preview or visit text and attaches a tap intent that reopens the preview page.
 * buildInviteNotification instead routes a tap to NotificationReceiver as a broadcast carrying the
 * inviter's number, room id and resolution. Every notification here is built through
 * NotificationHelper's ongoing builder.
 */
package app.sharescreen.receiver

import android.annotation.SuppressLint
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import com.coloros.sharescreen.common.base.BaseApplication
import com.coloros.sharescreen.common.extensions.trimAll
import com.coloros.sharescreen.common.notification.NotificationHelper
import com.coloros.sharescreen.common.utils.ContactsUtil
import com.coloros.sharescreen.connecting.receiver.notification.NotificationReceiver
import com.coloros.sharescreen.interfacemanager.data.WaitingExtraInfo
import com.coloros.sharescreen.R

/**
 * 接收端常规前台行为相关通知。如接收屏幕共享、预览状态相关通知
 */
object ReceiverNotificationHelper {
    var isForeground = false

    /**
     * A null useOngoingNotification means the choice follows the app state: true when no activity
     * is resumed. A non-null value overrides that.
     */
    @SuppressLint("StringFormatInvalid")
    private fun buildNotification(
        context: Context,
        displayName: String,
        bitmap: Bitmap?,
        isSharing: Boolean, useOngoingNotification: Boolean?
    ): Notification {
        val title = context.getString(R.string.screen_sharing)
        val content: String
        val useOngoingNotification2: Boolean =
            useOngoingNotification ?: !BaseApplication.getInstance().hasResumedActivity();
        // isSharing picks the visit text. Otherwise the preview text is used, and both put
        // displayName into the string.
        if (isSharing) {
            content = context.getString(
                R.string.sharing_receiver_notification_content_visit,
                displayName
            )
        } else {
            content = context.getString(
                R.string.sharing_receiver_notification_content_preview,
                displayName
            )
        }

        return NotificationHelper.instance
            .buildOngoingNotification(
                title,
                content,
                createPreviewIntent(context), bitmap, useOngoingNotification2
            )
    }

    /**
     * This uses request code 0 with FLAG_CANCEL_CURRENT, so building a new receiver notification
     * cancels the preview PendingIntent held by the previous one.
     */
    private fun createPreviewIntent(context: Context): PendingIntent? {
        val intent = Intent("sharescreen.intent.action.PREVIEW")
        intent.setPackage(context.packageName)
        intent.flags = (Intent.FLAG_ACTIVITY_SINGLE_TOP
                or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        return PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * 创建通知
     */
    fun buildInviteNotification(
        context: Context, inviterPhoneNumber: String, inviterRoomId: String,
        inviterResolution: String, bitmap: Bitmap?, useOngoingNotification: Boolean
    ): Notification {
        // This is an explicit broadcast to NotificationReceiver, so the tap reaches only that
        // receiver. The extras below are read under the keys inviter_number, room_id and
        // resolution.
        val intent = Intent(context, NotificationReceiver::class.java)
        intent.action = "oplus.intent.action.sharescreen.USER_CLICK_NOTIFICATION"
        val bundle = Bundle()
        bundle.putString("inviter_number", inviterPhoneNumber)
        bundle.putString("room_id", inviterRoomId)
        bundle.putString("resolution", inviterResolution)
        intent.putExtras(bundle)
        // FLAG_CANCEL_CURRENT drops any earlier invite PendingIntent, so only the newest
        // invitation's extras can be delivered.
        val notificationIntent = PendingIntent.getBroadcast(
            context,
            0,
            intent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // The invitation shows only a title and no content line.
        return NotificationHelper.instance.buildOngoingNotification(
            context.getString(R.string.sharing_notification_receiver_content),
            null, notificationIntent, bitmap, useOngoingNotification
        )
    }

    /**
     * 创建通知
     */
    fun buildWaitingNotification(
        context: Context,
        waitingExtraInfo: WaitingExtraInfo,
        isSharing: Boolean = false, useOngoingNotification: Boolean? = null
    ): Notification {
        val src = waitingExtraInfo.phoneNumber.trimAll()
        val displayName: String
        val bitmap: Bitmap?
        if (!src.isBlank()) {
            val info = ContactsUtil.getContactByNumber(context, src)
            // The name is resolved from the untrimmed number, while the photo lookup above used
            // the trimmed one.
            displayName = ContactsUtil.resolveDisplayName(
                context,
                waitingExtraInfo.contactName,
                waitingExtraInfo.phoneNumber
            )
            bitmap = ContactsUtil.loadContactPhoto(context, info.photoUri)
        } else {
            bitmap = null
            displayName = waitingExtraInfo.contactName ?: ""
        }

        return buildNotification(context, displayName,  bitmap, isSharing, useOngoingNotification)
    }
}
