/*
 * Checks where CardFakeActivity, started by a tap on a member card, sends the user. Before each
 * test the stub backend runs, the notice is marked accepted, and a login under a new token creates
 * a family whose user and family ids go into SingletonRepository. Each test starts the router with
 * an intent, waits for it to finish and reads the activity it started, if any.
 */
package com.heytap.familyguard

import android.content.Intent
import android.os.Looper
import com.coloros.timemanagement.TimeFamily
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.account.entity.CreateFamilyParams
import com.heytap.familyguard.account.network.IManagerService
import com.heytap.familyguard.account.network.IMemberService
import com.heytap.familyguard.common.constant.PreferenceKeys
import com.heytap.familyguard.common.extension.dataStore
import com.heytap.familyguard.common.extension.saveData
import com.heytap.familyguard.common.network.ApiService
import com.heytap.familyguard.home.HomeActivity
import com.heytap.familyguard.login.entity.LoginRequestParams
import com.heytap.familyguard.login.network.ILoginService
import com.heytap.familyguard.member.card.MemberCardDataPacker
import com.heytap.familyguard.stubserver.StubServer
import com.oplus.cardwidget.domain.pack.CardCoder
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A tap on a member card of a signed-in family member opens the page the card names. */
@RunWith(RobolectricTestRunner::class)
class CardFakeActivityTest {
    /**
     * A getter, so each use reads the application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    companion object {
        // Shared by every test instance, so each run signs in under a token that no earlier test
        // used.
        private val accounts = AtomicInteger()
    }

    /** A user who accepted the notice, signed in and made a family. */
    @Before
    fun signedInFamily() {
        StubServer.start()
        runBlocking { dataStore.saveData(PreferenceKeys.IS_SHOW_USER_NOTICE, true) }
        SingletonRepository.instance.setUserToken("token-card-${accounts.incrementAndGet()}")
        // Runs what the token change posted to the main looper before the backend calls below.
        shadowOf(Looper.getMainLooper()).idle()
        runBlocking {
            val userId = ApiService.create(ILoginService::class.java)
                .requestLogin(LoginRequestParams(vaId = "vaid")).body()!!.data!!.userId
            ApiService.create(IManagerService::class.java).requestCreateFamily(CreateFamilyParams("Home"))
            // The reply to requestCreateFamily is not read; the new family's id is taken from the
            // member list instead.
            val familyId = ApiService.create(IMemberService::class.java).requestListMember().body()!!.data!!.familyId
            SingletonRepository.instance.setUserId(userId)
            SingletonRepository.instance.setFamilyId(familyId)
        }
        SingletonRepository.instance.setLoginFailCode(-200)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Starts the router with the card's intent and gives what it opens (null: nothing). */
    private fun tap(intent: Intent): Intent? {
        val router = Robolectric.buildActivity(CardFakeActivity::class.java, intent).setup().get()
        // Waits until the router is finishing, so whatever it starts has been recorded before it
        // is read.
        assertTrue(TimeFamily.await({ router.isFinishing }) { it })
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun tappingAnEmptyMemberCardOpensHomeToPickTheMember() {
        val coder = CardCoder()
        MemberCardDataPacker("card-7", true).onPack(coder)
        // The click intent that packing stores in the empty layout's bundle; the card code card-7
        // must reach home as widgetCode.
        val click = coder.data.getBundle("ly_empty")!!.getParcelable<Intent>(CardCoder.KEY_CLICK_INTENT)!!

        val home = tap(click)!!
        assertEquals(HomeActivity::class.java.name, home.component!!.className)
        assertEquals(true, home.getBooleanExtra("select_member_from_card", false))
        assertEquals("card-7", home.getStringExtra("widgetCode"))
    }

    @Test
    fun editingACardAlwaysPicksTheMemberAgain() {
        val home = tap(Intent("com.oplus.familyguard.EDIT_MEMBER_FROM_CARD"))!!
        assertEquals(HomeActivity::class.java.name, home.component!!.className)
        assertEquals(true, home.getBooleanExtra("select_member_from_card", false))
        // An edit intent names no card, yet home still gets widgetCode, as an empty string.
        assertEquals("", home.getStringExtra("widgetCode"))
    }

    @Test
    fun anAddTapThatNamesNoCardOpensNothing() {
        // An add action with no card data makes the router finish without starting anything.
        assertNull(tap(Intent("com.oplus.familyguard.ADD_MEMBER_FROM_CARD")))
    }
}
