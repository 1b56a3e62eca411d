/*
 * Builds the low-importance notification that shows the location text. Each call registers its
 * channel, using one string resource as both id and name, and attaches a tap action built from
 * getNotificationActivityIntent that launches the ACTION_HOME activity.
 */
package com.heytap.familyguard.map.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import com.heytap.familyguard.map.R

object BackGroundNotification {

    const val ACTION_HOME = "com.oplus.familyguard.ACTION_HOME"

    fun buildNotification(context: Context, tag: String, notificationId: Int = -1): Notification {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channel_id = context.getString(R.string.noti_location)
        // The channel is created on every build. Re-creating a channel that already exists with
        // the same id does not add a second channel.
        val channel = NotificationChannel(channel_id, channel_id,
            NotificationManager.IMPORTANCE_LOW)
        channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        manager.createNotificationChannel(channel)

        val description = context.resources.getString(R.string.noti_get_location)

        // The request code is the uptime in milliseconds truncated to Int, so successive builds
        // usually get distinct PendingIntents rather than matching an earlier one.
        val activity = PendingIntent
            .getActivity(
                context,
                SystemClock.uptimeMillis().toInt(),
                getNotificationActivityIntent(),
                PendingIntent.FLAG_IMMUTABLE
            )

        // The builder reads the same string resource again, so it posts to the channel created
        // above.
        val builder = Notification.Builder(context, context.getString(R.string.noti_location))
            .setSmallIcon(com.heytap.familyguard.common.R.mipmap.ic_launcher_main)
            .setAutoCancel(true)
            .setShowWhen(false)
            .setContentText(description)
            .setContentIntent(activity)

        return builder.build()
    }

    /**
     * The intent is resolved by action only. With MULTIPLE_TASK, NEW_DOCUMENT makes each launch
     * open a new task instead of reusing an existing one.
     */
    fun getNotificationActivityIntent(): Intent {
        val intent = Intent(ACTION_HOME)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
        return intent
    }
}
