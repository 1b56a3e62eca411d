/*
 * Checks that the account-logout broadcast clears the family session held in SingletonRepository.
 * Setup puts a family id, a user token and a login fail code into the repository and idles the
 * main looper. The test sends the broadcast, then idles and sleeps in a loop until the token and
 * family id are reset or ten seconds pass. It then checks the cleared values, including the token
 * saved in dataStore.
 */
package com.heytap.familyguard.login

import android.content.Intent
import android.os.Looper
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.common.constant.PreferenceKeys
import com.heytap.familyguard.common.extension.dataStore
import com.heytap.familyguard.common.extension.readStringSync
import com.heytap.familyguard.stubserver.StubServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Signing out of the phone's account ends the app's family session. */
@RunWith(RobolectricTestRunner::class)
class LogoutReceiverTest {
    /**
     * Getters, so each read fetches the current application and the current repository instance.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val session get() = SingletonRepository.instance

    @Before
    fun signedIn() {
        StubServer.start()
        runBlocking { session.setFamilyId(7L) }
        session.setUserToken("token-logout")
        // -200, so that the reset to -1 after logout is a visible change.
        session.setLoginFailCode(-200)
        // Runs the updates posted to the main looper so the session starts from these values.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun anAccountLogoutEndsTheFamilySession() {
        app.sendBroadcast(Intent("com.heytap.usercenter.account_logout"))
        val end = System.currentTimeMillis() + 10_000
        // Stops as soon as both token and family id are cleared, or after 10 000 ms; each pass
        // idles the main looper so posted updates reach the live values.
        while ((session.userToken.value != "" || session.familyId.value != 0L) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals("", session.userToken.value)
        assertEquals(0L, session.familyId.value)
        // The fail code goes back to -1 as part of the same logout.
        assertEquals(-1, session.loginFailCodeLive.value)
        // kept for the next start too
        assertEquals("", dataStore.readStringSync(PreferenceKeys.USER_TOKEN))
    }
}
