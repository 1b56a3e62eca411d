/*
 * Checks that MyAccountActivity hands over to the login page when the phone's account signs out.
 * The test signs an account in through LocalAccountStore and opens the account screen for a family
 * from TimeFamily.start. It then signs the account out and polls for the next started intent. That
 * intent must name NewLoginActivity with FLAG_ACTIVITY_CLEAR_TASK, and once the login activity is
 * created from it, the account screen must be finishing.
 */
package com.heytap.familyguard.settings

import android.content.Intent
import android.os.Looper
import com.coloros.timemanagement.TimeFamily
import com.heytap.familyguard.login.NewLoginActivity
import com.heytap.familyguard.stubserver.StubServer
import com.platform.usercenter.account.ams.LocalAccountStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The phone's account signs out while the guardian has the account screen open: the screen hears
 * it from the account service, the app leaves for the login page and the account screen closes.
 */
@RunWith(RobolectricTestRunner::class)
class AccountScreenLogoutTest {

    @After
    fun tearDown() = StubServer.stop()

    @Test
    fun theAccountScreenClosesWhenThePhonesAccountSignsOut() {
        val app = RuntimeEnvironment.getApplication()
        val family = TimeFamily.start()
        LocalAccountStore.signIn(app)
        val account = Robolectric.buildActivity(MyAccountActivity::class.java,
            Intent(app, MyAccountActivity::class.java)
                .putExtra("familyId", family.familyId)
                .putExtra("userId", family.guardian)).setup().get()
        // Runs what the set-up posted to the main looper, so the screen is fully started before
        // the account signs out.
        shadowOf(Looper.getMainLooper()).idle()

        LocalAccountStore.signOut(app)
        // The start follows the sign-out asynchronously, so the test polls until an intent is
        // queued rather than reading it once.
        val next = TimeFamily.await({ shadowOf(account).peekNextStartedActivity() }) { it != null }!!
        assertEquals(NewLoginActivity::class.java.name, next.component!!.className)
        // CLEAR_TASK is tested as one bit of the flags, so other flags set beside it do not affect
        // the check.
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)

        Robolectric.buildActivity(NewLoginActivity::class.java, shadowOf(account).nextStartedActivity).create()
        // The account screen's isFinishing is read only after the login activity has been created
        // from the queued intent.
        assertTrue(account.isFinishing)
    }
}
