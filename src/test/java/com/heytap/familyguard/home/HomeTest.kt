package com.heytap.familyguard.home

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.heytap.familyguard.account.data.ManagerRepo
import com.heytap.familyguard.account.data.MemberRepository
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.album.AlbumListActivity
import com.heytap.familyguard.groupmanager.MemberManagerActivity
import com.heytap.familyguard.invite.ui.InviteByQrCodePanelDialogFrament
import com.oplus.questionnaire.CdpH5Activity
import org.robolectric.shadows.ShadowDialog
import java.util.Locale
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
import org.junit.Assert.assertNotNull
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

    /** The guardian of a new family of two opens home, as the app does once it has loaded the family. */
    private fun guardianOpensHome(): HomeActivity {
        TimeFamily.start()
        runBlocking { MemberRepository.instance.initListMember() }
        idle()
        return Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java)).setup().get()
    }

    private fun nextStarted(home: HomeActivity): Intent? = TimeFamily.await({ shadowOf(home).nextStartedActivity }) { it != null }

    @Test
    fun homeShowsTheFamilyAlbumsAndOpensTheAlbumList() {
        val home = guardianOpensHome()
        TimeFamily.tap(home.window.decorView, "my_family_album")
        assertEquals(AlbumListActivity::class.java.name, nextStarted(home)?.component?.className)
    }

    @Test
    fun theManagerReachesMemberManagementFromTheFamilyHeader() {
        val home = guardianOpensHome()
        TimeFamily.await({ home.viewModel.selfIsManager }) { it }
        TimeFamily.tap(home.window.decorView, "my_family")
        assertEquals(MemberManagerActivity::class.java.name, nextStarted(home)?.component?.className)
    }

    /**
     * The operator publishes a questionnaire; the guardian sets the health tips aside, and the card
     * that takes their place shows it; its action opens the questionnaire page.
     */
    @Test
    fun homeShowsAQuestionnaireWhoseActionOpensItsPage() {
        val locale = Locale.getDefault()
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE)
        // the phone's network reaches the internet (the content service asks for a validated one)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity.getNetworkCapabilities(connectivity.activeNetwork)).run {
            addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
        try {
            StubServer.publishQuestionnaire(
                31, """{"materialType":1,"contentTypeId":7,"antifatigueExposureMax":5,""" +
                    """"desc":{"zh-CN":"How do you like it?"},"picUrl":"android.resource://${app.packageName}/drawable/common_sample_photo",""" +
                    """"attributes":"{\"jumpText\":{\"zh-CN\":\"Answer\"},\"closeBtnText\":{\"zh-CN\":\"Later\"},""" +
                    """\"linkType\":1,\"linkUrl\":\"http://127.0.0.1/survey\",\"hLinkTitle\":{\"text\":\"Survey\"}}"}"""
            )
            val home = guardianOpensHome()
            TimeFamily.tap(home.window.decorView, app.getString(com.heytap.familyguard.health.R.string.ignore))
            TimeFamily.shown(home.window.decorView, "How do you like it?")
            TimeFamily.tap(home.window.decorView, "Answer")
            val page = nextStarted(home)!!
            assertEquals(CdpH5Activity::class.java.name, page.component?.className)
            assertEquals("http://127.0.0.1/survey", page.getStringExtra("url"))
        } finally {
            Locale.setDefault(locale)
        }
    }

    /** Home's add-member tile offers the three ways to invite; each is tried in turn. */
    @Test
    fun theInviteChoicesShowAndEachWorks() {
        // someone with this number uses the app
        StubServer.start()
        SingletonRepository.instance.setUserToken("invitee-phone-token")
        idle()
        runBlocking { ApiService.create(ILoginService::class.java).requestLogin(LoginRequestParams(vaId = "vaid", phone = "13800138000")) }
        val home = guardianOpensHome()

        // the add-member tile takes one tap in 500 ms of real time: tapped until the choices show
        fun choices(): View = TimeFamily.await({
            TimeFamily.tap(home.window.decorView, "add_member")
            ShadowDialog.getLatestDialog()
        }) { it?.isShowing == true }!!.window!!.decorView
        // the link goes to the share sheet
        TimeFamily.tap(choices(), "home_page_invite_link_title")
        assertEquals(Intent.ACTION_CHOOSER, nextStarted(home)?.action)
        // the QR code opens its panel
        TimeFamily.tap(choices(), "home_page_scan_qrcode_title")
        assertNotNull(TimeFamily.await({ home.supportFragmentManager.findFragmentByTag("bottom sheet") }) { it is InviteByQrCodePanelDialogFrament })
        (home.supportFragmentManager.findFragmentByTag("bottom sheet") as InviteByQrCodePanelDialogFrament).dismiss()
        idle()
        // a number: none typed can't be sent; the stand-in takes a user's number and the app says so
        TimeFamily.tap(choices(), "home_page_add_account_title_new")
        val input = TimeFamily.await({ ShadowDialog.getLatestDialog() as AlertDialog? }) { it?.findViewById<View>(com.heytap.familyguard.common.R.id.input) != null }!!
        assertFalse(input.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled)
        input.findViewById<View>(com.heytap.familyguard.common.R.id.input)!!.findViewById<EditText>(com.heytap.familyguard.common.R.id.et_line_4).setText("13800138000")
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val sent = TimeFamily.await({ ShadowDialog.getLatestDialog() as AlertDialog? }) { it != input && it?.isShowing == true }!!
        TimeFamily.shown(sent.window!!.decorView, app.getString(com.heytap.familyguard.R.string.home_page_invite_msg_has_send))
    }
}
