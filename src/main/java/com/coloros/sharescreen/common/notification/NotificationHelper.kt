package com.coloros.sharescreen.common.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import com.coloros.sharescreen.common.base.BaseApplication
import com.coloros.sharescreen.R.drawable as DrawableRes
import com.coloros.sharescreen.R.string as StringRes

/**
 * Singleton whose constructor creates both notification channels, so every builder below posts to
 * a channel that already exists.
 */
class NotificationHelper private constructor() {
    /**
     * This declaration must stay above the init block. Property initializers run in source order,
     * and init uses this delegate.
     */
    private val notificationManager by lazy { BaseApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager }

    companion object {
        private const val BANNER_ON_NOTIFICATION_CHANNEL_ID = "share_screen_banner_on_channel"
        private const val BANNER_OFF_NOTIFICATION_CHANNEL_ID = "share_screen_banner_off_channel"
        private const val PRIMARY_NOTIFICATION_ID = 3000
        private const val SECONDARY_NOTIFICATION_ID = 3001

        /**
         * The companion reads the holder's instance, so the channels are created when the
         * companion is first initialized.
         */
        val instance: NotificationHelper = InstanceHolder.getInstance()
    }

    private object InstanceHolder {
        private val instance = NotificationHelper()

        fun getInstance(): NotificationHelper {
            return instance
        }
    }

    private fun createNotificationChannels() {
        val context = BaseApplication.getAppContext()
        // high-importance channel that may bypass do-not-disturb
        val bannerOnNotificationChannel = NotificationChannel(
                BANNER_ON_NOTIFICATION_CHANNEL_ID, context.getString(StringRes.bannerOnChannelName),
                NotificationManager.IMPORTANCE_HIGH)
        // On a secure lock screen, content from this channel is hidden.
        bannerOnNotificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE)
        bannerOnNotificationChannel.setBypassDnd(true)
        bannerOnNotificationChannel.enableVibration(true)
        // Once a channel exists, re-creating it with the same id updates only its name.
        // Importance, sound, vibration and DND settings on existing installs keep their first
        // values unless the id changes.
        notificationManager.createNotificationChannel(bannerOnNotificationChannel)

        // default-importance channel without sound
        val bannerOffNotificationChannel = NotificationChannel(
                BANNER_OFF_NOTIFICATION_CHANNEL_ID, context.getString(StringRes.bannerOffChannelName),
                NotificationManager.IMPORTANCE_DEFAULT)
        // Silent channel that still vibrates. This is what separates it from the banner-on channel
        // apart from importance.
        bannerOffNotificationChannel.setSound(null, null)
        bannerOffNotificationChannel.enableVibration(true)
        notificationManager.createNotificationChannel(bannerOffNotificationChannel)
    }

    /**
     * Creates an ongoing notification with a title only.
     *
     * @param title title of the notification.
     * @param isChannelOn true to use the banner-on channel, false to use the banner-off channel.
     */
    fun buildBannerNotification(title: CharSequence?, isChannelOn: Boolean): Notification {
        val builder = Notification.Builder(
                BaseApplication.getAppContext(), if (isChannelOn) BANNER_ON_NOTIFICATION_CHANNEL_ID else BANNER_OFF_NOTIFICATION_CHANNEL_ID)
        builder.setContentTitle(title)
        builder.setSmallIcon(DrawableRes.smallIcon)
        // Ongoing, so the user cannot swipe it away. It stays until cancelled through
        // cancelNotification or replaced.
        builder.setOngoing(true)
        builder.setShowWhen(true)
        return builder.build()
    }

    /**
     * Creates a notification that is dismissed when the user taps it.
     *
     * @param title title of the notification.
     * @param isChannelOn true to use the banner-on channel, false to use the banner-off channel.
     */
    fun buildDismissibleNotification(
            title: CharSequence?,
            text: CharSequence?,
            intent: PendingIntent?,
            bitmap: Bitmap?,
            isChannelOn: Boolean = true): Notification {
        val builder = Notification.Builder(
                BaseApplication.getAppContext(), if (isChannelOn) BANNER_ON_NOTIFICATION_CHANNEL_ID else BANNER_OFF_NOTIFICATION_CHANNEL_ID)
        builder.setContentTitle(title)
        builder.setContentText(text)
        builder.setSmallIcon(DrawableRes.smallIcon)
        builder.setLargeIcon(bitmap)
        builder.setContentIntent(intent)
        builder.setShowWhen(true)
        // Removed from the shade when the user taps it and the content intent fires. A null intent
        // leaves only swipe dismissal.
        builder.setAutoCancel(true)
        return builder.build()
    }

    /**
     * Creates an ongoing notification that the user cannot dismiss.
     *
     * @param title title of the notification.
     * @param isChannelOn true to use the banner-on channel, false to use the banner-off channel.
     */
    fun buildOngoingNotification(
            title: CharSequence?,
            text: CharSequence?,
            intent: PendingIntent?,
            bitmap: Bitmap?,
            isChannelOn: Boolean,
    ): Notification {
        val builder = Notification.Builder(
                BaseApplication.getAppContext(), if (isChannelOn) BANNER_ON_NOTIFICATION_CHANNEL_ID else BANNER_OFF_NOTIFICATION_CHANNEL_ID)
        builder.setContentTitle(title)
        builder.setContentText(text)
        builder.setSmallIcon(DrawableRes.smallIcon)
        builder.setLargeIcon(bitmap)
        // Ongoing without auto-cancel, so tapping fires the intent but keeps the notification.
        builder.setOngoing(true)
        builder.setContentIntent(intent)
        builder.setShowWhen(true)
        return builder.build()
    }

    /**
     * Cancels every active notification with the given id, whatever its tag.
     *
     * @param notificationId id of the notification to cancel.
     */
    fun cancelNotification(notificationId: Int) {
        // Only this app's posted notifications are listed. Matching on id alone and passing the
        // entry's own tag also cancels copies posted with a tag. If nothing matches, this does
        // nothing.
        for (key in notificationManager.activeNotifications) {
            if (key.id == notificationId) {
                notificationManager.cancel(key.tag, key.id)
            }
        }
    }

    /**
     * Runs once, when the single instance is built.
     */
    init {
        createNotificationChannels()
    }

    /**
     * show the primary notification.
     *
     * @param notification the notification to show.
     */
    fun showPrimaryNotification(notification: Notification) {
        // Reusing a fixed id replaces whatever primary notification is showing rather than adding
        // another. The secondary id works the same as a separate slot.
        notificationManager.notify(PRIMARY_NOTIFICATION_ID, notification)
    }

    /**
     * show the secondary notification.
     *
     * @param notification the notification to show.
     */
    fun showSecondaryNotification(notification: Notification) {
        notificationManager.notify(SECONDARY_NOTIFICATION_ID, notification)
    }
}
