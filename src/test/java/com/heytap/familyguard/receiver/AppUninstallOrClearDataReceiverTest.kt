/*
 * Checks that a refused uninstall or data-clear broadcast becomes a notification explaining the
 * refusal. Each test sends TARGET_ACTION with SOURCE and REASON extras, runs the main looper so
 * the receiver handles it, and then reads the text of every posted notification from the shadowed
 * NotificationManager. Only the package-manager source with the uninstall or clear reason posts
 * anything, and a later refusal replaces the earlier one.
 */
package com.heytap.familyguard.receiver

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import com.heytap.familyguard.R
import com.heytap.familyguard.common.extension.appendAppName
import com.heytap.familyguard.receiver.AppUninstallOrClearDataReceiver.Companion.REASON
import com.heytap.familyguard.receiver.AppUninstallOrClearDataReceiver.Companion.REASON_TYPE_CLEAR
import com.heytap.familyguard.receiver.AppUninstallOrClearDataReceiver.Companion.REASON_TYPE_UNINSTALL
import com.heytap.familyguard.receiver.AppUninstallOrClearDataReceiver.Companion.SOURCE
import com.heytap.familyguard.receiver.AppUninstallOrClearDataReceiver.Companion.SOURCE_TYPE_PMS
import com.heytap.familyguard.receiver.AppUninstallOrClearDataReceiver.Companion.TARGET_ACTION
import com.heytap.familyguard.stubserver.StubServer
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * When the package manager refuses to uninstall the app or clear its data, the app tells the user
 * why in a notification.
 */
@RunWith(RobolectricTestRunner::class)
class AppUninstallOrClearDataReceiverTest {
    /**
     * A getter, so each access fetches the application Robolectric set up for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Started before each test, ahead of any broadcast.
        StubServer.start()
    }

    private fun refused(source: Int, reason: Int) {
        app.sendBroadcast(Intent(TARGET_ACTION).putExtra(SOURCE, source).putExtra(REASON, reason))
        // Robolectric queues the broadcast on the main looper, and idling runs the receiver before
        // the assertions read notifications.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Gives one entry per posted notification, null where it has no EXTRA_TEXT.
     */
    private fun shown(): List<String?> =
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
            .map { it.extras.getCharSequence(Notification.EXTRA_TEXT)?.toString() }

    @Test
    fun aRefusedUninstallOrClearIsExplained() {
        refused(SOURCE_TYPE_PMS, REASON_TYPE_UNINSTALL)
        // The expected text is the cannot-uninstall string with the app name added, and it is the
        // only notification.
        assertEquals(listOf(app.appendAppName(R.string.app_name_app_data_share_cannot_uninstall)), shown())
        // One notice at a time: a refused clear replaces it.
        refused(SOURCE_TYPE_PMS, REASON_TYPE_CLEAR)
        // Still one entry, now the cannot-clear text, so the earlier notification was replaced
        // rather than joined.
        assertEquals(listOf(app.appendAppName(R.string.app_name_app_data_share_cannot_clear)), shown())
    }

    @Test
    fun onlyThePackageManagersUninstallAndClearAreShown() {
        // A source one above the package manager's is ignored.
        refused(SOURCE_TYPE_PMS + 1, REASON_TYPE_UNINSTALL)
        // A reason one above the clear reason is ignored.
        refused(SOURCE_TYPE_PMS, REASON_TYPE_CLEAR + 1)
        // Neither broadcast posted anything.
        assertEquals(emptyList<String?>(), shown())
    }
}
