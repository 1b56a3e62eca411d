package com.heytap.familyguard.member

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.preference.Preference
import com.coloros.timemanagement.TimeFamily
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.account.network.IMemberService
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.network.ApiService
import com.heytap.familyguard.home.HomeActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * A user opens their own page from home and leaves the app there: the server ends the session and
 * the app signs out. The user stays signed out, so this class runs in a JVM of its own.
 */
@RunWith(RobolectricTestRunner::class)
class MemberOwnerPageTest {

    @Test
    fun aUserLeavesTheAppFromTheirOwnPage() {
        val family = TimeFamily.start()
        val app = RuntimeEnvironment.getApplication()
        (app as BaseApplication).initAfterUserAgree()
        runBlocking { SingletonRepository.instance.setFamilyId(family.familyId) }

        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java)).setup().get()
        var name: View = TimeFamily.await({ TimeFamily.findText(home.window.decorView, family.guardian) }) { it != null }!!
        while (!name.hasOnClickListeners()) name = name.parent as View
        name.performClick()
        val intent = TimeFamily.await({ shadowOf(home).nextStartedActivity }) { it != null }
        assertTrue(intent.getBooleanExtra("isSelf", false))
        val owner = Robolectric.buildActivity(MemberDetailActivity::class.java, intent).setup().get()
            .supportFragmentManager.findFragmentByTag(MemberDetailActivity.FRAGMENT_TAG_OWNER) as MemberDetailOwnerFragment

        owner.findPreference<Preference>(MemberDetailOwnerFragment.KEY_ACCOUNT_EXIT)!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEUTRAL).performClick()

        // the server has ended the session; the app forgets it and its family, and is signed out
        val signedOut = TimeFamily.await({ SingletonRepository.instance.run { userToken.value == "" && familyId.value == 0L } }) { it }
        assertTrue(signedOut)
        // the session is gone on the server too: the old token is refused
        SingletonRepository.instance.setUserToken("time-guardian")
        assertEquals(2004002, runBlocking {
            ApiService.create(IMemberService::class.java).requestListMember().body()!!.code
        })
    }
}
