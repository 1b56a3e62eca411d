/*
 * Builds and posts notifications and the PendingIntents that open or dismiss them.
 * showNotification registers a high-importance channel named after the family app and posts under
 * the hash of a string id; the PendingIntent helpers supply its content intent or actions.
 * createCancelPendingIntent and cancelNotification work with the integer id, so cancelling a
 * notification posted by showNotification takes notificationId.hashCode().
 */
package com.coloros.timemanagement.util

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.SystemClock
import android.text.TextUtils
import com.coloros.timemanagement.receiver.CancelNotificationReceiver
import com.heytap.familyguard.common.R
import com.heytap.familyguard.common.extension.getFamilyAppName
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.instruction.net.response.Instruction

object NotificationUtil {

    fun cancelNotification(context: Context?, notifyId: Int) {
        OppoLog.d("TM_NotificationUtil", "$context cancelNotification() $notifyId")
        // A null context is logged and ignored; nothing is cancelled.
        if (context == null) {
            return
        }

        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(
            notifyId
        )
    }

    /**
     * notifyId is both the extra and the request code, so each id gets its own PendingIntent. A
     * repeat call for the same id updates that intent's extras through FLAG_UPDATE_CURRENT.
     */
    fun createCancelPendingIntent(context: Context, notifyId: Int): PendingIntent? {
        val intent = Intent(context, CancelNotificationReceiver::class.java).apply {
            putExtra("notify_id", notifyId)
        }
        OppoLog.d("TM_NotificationUtil", "$context getCancelPendingIntent() $notifyId")
        return PendingIntent.getBroadcast(
            context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT
                    or PendingIntent.FLAG_MUTABLE
        )
    }

    fun createHomePendingIntent(context: Context): PendingIntent {
        // Uptime in milliseconds, truncated to Int, serves as the request code, so successive
        // calls normally yield separate PendingIntents.
        val requestCode = SystemClock.uptimeMillis().toInt()
        // The activity is loaded by class name at run time; Class.forName throws if the class is
        // not present.
        val intent = Intent(
            context,
            Class.forName("com.heytap.familyguard.home.HomeActivity")
        ).apply {
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
            addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
        }
        return PendingIntent.getActivity(
            context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE
        )
    }

    fun showNotification(
        context: Context, title: String, message: String,
        contentPendingIntent: PendingIntent, imageBitmap: Bitmap?, notificationId: String,
        actions: List<Notification.Action>? = null
    ) {
        val nm = context
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val appName = context.getFamilyAppName()
        // Channel id and name are both the app name. Re-registering the same id on each call does
        // not add a second channel.
        val notificationChanel =
            NotificationChannel(appName, appName, NotificationManager.IMPORTANCE_HIGH)
        nm.createNotificationChannel(notificationChanel)
        val builder = Notification.Builder(context, appName).apply {
            setTicker(title)
            setSmallIcon(R.mipmap.ic_launcher_main)
            setLargeIcon(imageBitmap)
            setAutoCancel(true)
            setShowWhen(false)
            // An empty title or message is left unset rather than set to empty text.
            if (!TextUtils.isEmpty(title)) {
                setContentTitle(title)
            }
            if (!TextUtils.isEmpty(message)) {
                setContentText(message)
            }
            actions?.forEach { addAction(it) }
            setContentIntent(contentPendingIntent)
        }
        val n = builder.build()
        try {
            OppoLog.d("TM_NotificationUtil", "showNotification  $notificationId")
            // The string id is hashed to the int that NotificationManager needs, so two ids with
            // equal hashes replace each other's notification. Exceptions from notify are logged
            // and not rethrown.
            nm.notify(notificationId.hashCode(), n)
        } catch (e: Exception) {
            OppoLog.e("TM_NotificationUtil", "showNotification error $e")
        }

    }

    @JvmStatic
    fun createNotificationDetailIntent(context: Context, instruction: Instruction): PendingIntent {
        val requestCode = SystemClock.uptimeMillis().toInt()
        val intent: Intent = Intent(
            context,
            Class.forName("com.heytap.familyguard.notification.ui.NotificationDetailActivity")
        ).apply {
            // The detail activity receives the Instruction and a source marker of 1 under fixed
            // extra keys.
            putExtra("extra_instruction", instruction)
            putExtra("notification_detail_source", 1)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        return PendingIntent.getActivity(context, requestCode,
            intent, PendingIntent.FLAG_IMMUTABLE)
    }

}
