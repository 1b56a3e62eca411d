package com.heytap.familyguard.home

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.heytap.familyguard.account.data.ManagerRepo
import com.heytap.familyguard.account.data.MemberRepository
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.account.network.IManagerService
import com.heytap.familyguard.account.network.IMemberService
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.database.AppDatabase
import com.heytap.familyguard.common.network.ApiService
import com.heytap.familyguard.home.net.response.HomeDataResponse
import com.heytap.familyguard.home.net.response.HomeDataResponse.FamilyMemberVO
import com.heytap.familyguard.invite.data.InviteRepo
import com.heytap.familyguard.login.entity.LoginRequestParams
import com.heytap.familyguard.login.network.ILoginService
import com.heytap.familyguard.privacy.data.DeclarationRepo
import com.heytap.familyguard.stubserver.StubServer
import com.platform.usercenter.account.ams.LocalAccountStore
import androidx.lifecycle.lifecycleScope
import com.coloros.timemanagement.TimeFamily
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The family home as the app opens it for a signed-in member of a family, and the rules it rests on. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private lateinit var app: Application

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        StubServer.start()
        // the user has agreed to the notice, so the app sets itself up as it does for such a user
        runBlocking { DeclarationRepo().setShowUserNotice(true) }
        (app as BaseApplication).initAfterUserAgree()
    }

    @After
    fun tearDown() {
        StubServer.stop()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The account's token goes to the app's store (as the app takes it over), then the app logs in. */
    private fun logIn(token: String): String {
        SingletonRepository.instance.setUserToken(token)
        idle()
        return runBlocking {
            ApiService.create(ILoginService::class.java).requestLogin(LoginRequestParams(vaId = "vaid")).body()!!.data!!.userId
        }
    }

    @Test
    fun homeListsTheFamilysMembersFromTheServer() {
        val account = LocalAccountStore.signIn(app)
        val db = AppDatabase.getInstance(app)
        val managerRepo = ManagerRepo(ApiService.create(IManagerService::class.java), db.familyMemberDao(), db.guardDataDao())
        val memberService = ApiService.create(IMemberService::class.java)
        val selfId = logIn(account.accessToken)
        runBlocking {
            managerRepo.createFamily("Home")
            MemberRepository.instance.initListMember()
        }
        val familyId = SingletonRepository.instance.getFamilyId()
        val link = runBlocking { managerRepo.getQrCodeUrl(familyId).body()!!.data!!.qrCodeLink }
        // another member joins on their own phone
        val otherId = logIn("other-phone-token")
        runBlocking {
            val inviteRepo = InviteRepo(memberService)
            inviteRepo.checkValidateQrCode(Uri.parse(link).getQueryParameter("id"))
            inviteRepo.acceptInvite(familyId)
        }
        logIn(account.accessToken)

        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java)).setup().get()
        // the members and, under the title, the family's name
        val expected = listOf(selfId, otherId, "Home")
        val shown = TimeFamily.await({ TimeFamily.texts(home.window.decorView) }) { it.containsAll(expected) }
        assertTrue("$shown", shown.containsAll(expected))
        assertTrue(home.viewModel.selfIsManager)
    }

    @Test
    fun membersAreOrderedManagerFirstThenByJoinTime() {
        // signed in, not yet in a family: the home loads nothing from the server by itself
        runBlocking { SingletonRepository.instance.setFamilyId(0) }
        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java)).setup().get()
        fun member(id: String, manager: Boolean, self: Boolean, joined: Long) = FamilyMemberVO(
            userId = id, userName = id, isManager = manager, isLoginUser = self, joinTime = joined, status = "OK"
        )
        val response = HomeDataResponse(
            7L, "Ours", "CN", "boss", mutableListOf(
                member("late", false, true, 30), member("early", false, false, 10), member("boss", true, false, 20)
            )
        )
        home.lifecycleScope.launch { home.viewModel.updateHomeData(response, false) }
        TimeFamily.await({ home.viewModel.memberList.size }) { it >= 3 }
        assertEquals(listOf("boss", "early", "late"), home.viewModel.memberList.map { it.memberId })
        // the signed-in member is not the manager here
        assertFalse(home.viewModel.selfIsManager)
        assertEquals("Ours", home.viewModel.subtitle.value)
    }
}
