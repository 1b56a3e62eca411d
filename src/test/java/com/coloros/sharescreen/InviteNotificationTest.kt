/*
 * Robolectric tests of the invite notification. One test builds the notification with
 * ReceiverNotificationHelper, replays its tap intent into NotificationReceiver, and checks the
 * started activity's action, the invite's number, room and resolution, the notification flag, and
 * this app's package. The other test sends an unrelated action and expects no activity.
 */
package com.coloros.sharescreen

import android.content.Intent
import app.sharescreen.receiver.ReceiverNotificationHelper
import com.coloros.sharescreen.connecting.receiver.notification.NotificationReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Tapping an incoming invite's notification opens the incoming-call page with the invite. */
@RunWith(RobolectricTestRunner::class)
class InviteNotificationTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun theTapOpensTheIncomingCallPageWithTheInvite() {
        val notification = ReceiverNotificationHelper.buildInviteNotification(
            app, "13800000000", "room-7", "1080x2400", null, true
        )
        // Robolectric's shadow of the PendingIntent exposes the intent it wraps, which is what a
        // tap would deliver.
        val tap = shadowOf(notification.contentIntent).savedIntent
        NotificationReceiver().onReceive(app, tap)

        val started = shadowOf(app).nextStartedActivity
        assertEquals("sharescreen.intent.action.IN_CALLING", started.action)
        assertEquals("13800000000", started.getStringExtra("inviter_number"))
        assertEquals("room-7", started.getStringExtra("room_id"))
        assertEquals("1080x2400", started.getStringExtra("resolution"))
        assertTrue(started.getBooleanExtra("in_calling_from_notification", false))
        // The started intent must be limited to this app's own package.
        assertEquals(app.packageName, started.`package`)
    }

    @Test
    fun anotherActionOpensNothing() {
        NotificationReceiver().onReceive(app, Intent("sharescreen.intent.action.OTHER"))
        // nextStartedActivity is null when nothing was started.
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
