package com.heytap.familyguard

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.startup.InitializationProvider
import com.coloros.timemanagement.TimeFamily
import com.coui.appcompat.edittext.COUIInputView
import com.coui.appcompat.statement.COUIUserStatementDialog
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.account.entity.CommonFamilyIdParams
import com.heytap.familyguard.account.entity.CreateFamilyParams
import com.heytap.familyguard.account.network.IManagerService
import com.heytap.familyguard.account.network.IMemberService
import com.heytap.familyguard.account.R as AccountR
import com.heytap.familyguard.common.R as CommonR
import com.heytap.familyguard.common.constant.PreferenceKeys
import com.heytap.familyguard.common.extension.dataStore
import com.heytap.familyguard.common.extension.saveData
import com.heytap.familyguard.common.network.ApiService
import com.coui.appcompat.panel.COUIBottomSheetDialogFragment
import com.heytap.familyguard.album.AlbumListActivity
import com.heytap.familyguard.album.R as AlbumR
import com.heytap.familyguard.home.HomeActivity
import com.heytap.familyguard.login.NewLoginActivity
import com.heytap.familyguard.login.invite.JoinFamilyDialogFragment
import com.heytap.familyguard.login.invite.JoinFamilyPanelFragment
import com.heytap.familyguard.login.entity.LoginRequestParams
import com.heytap.familyguard.login.network.ILoginService
import com.heytap.familyguard.privacy.DeclarationActivity
import com.heytap.familyguard.privacy.UserServiceAgreementActivity
import com.heytap.familyguard.privacy.data.DeclarationRepo
import com.heytap.familyguard.stubserver.StubServer
import kotlinx.coroutines.runBlocking
import org.junit.After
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The app's start under the real application: the launcher screen routes to the privacy notice,
 * agreeing leads to login, and signing in (with the account stand-in) and creating a family leads
 * home; then the rules the launcher's routing rests on.
 */
@RunWith(RobolectricTestRunner::class)
class StartFlowTest {

    private lateinit var app: Application

    /** A phone that never agreed to the notice and nobody signed in (as the app's logout leaves it). */
    @Before
    fun freshPhone() {
        app = RuntimeEnvironment.getApplication()
        // the phone creates the manifest's providers before the app runs: androidx.startup's runs the
        // app's initializers (the test host creates none by itself)
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        StubServer.start()
        nobodySignedIn()
        // a screen that starts one the phone doesn't know of fails as on a phone
        shadowOf(app).checkActivities(true)
    }

    private fun nobodySignedIn() {
        runBlocking { DeclarationRepo().clearPrivacyAgreement() }
        SingletonRepository.instance.run {
            setUserTokenValid(-1)
            setLoginFailCode(-1)
            runBlocking { setFamilyId(0L) }
            setUserToken("")
        }
        idle()
    }

    @After
    fun tearDown() {
        closeScreens()
        StubServer.stop()
    }

    private val screens = mutableListOf<ActivityController<out Activity>>()

    /** The phone ends the screens that were started (the app closes with its last). */
    private fun closeScreens() {
        screens.filter { !it.get().isDestroyed }.forEach { it.pause().stop().destroy() }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun launch(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent)
            .also { screens += it }.setup().get()

    private fun launcherIntent(): Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!

    /** The next activity a screen starts (null if none within the wait). */
    private fun nextStarted(): Intent? {
        return TimeFamily.await({ shadowOf(app).nextStartedActivity }) { it != null }
    }

    private fun dialogOf(activity: FragmentActivity, tag: String): Dialog? {
        return TimeFamily.await({ (activity.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dialog }) { it != null }
    }

    private fun agreeToNotice(): Intent? {
        val fake = launch(launcherIntent())
        val toNotice = nextStarted()!!
        assertEquals(DeclarationActivity::class.java.name, toNotice.component?.className)
        assertTrue(fake.isFinishing)
        launch(toNotice)
        TimeFamily.await({ ShadowDialog.getLatestDialog() is COUIUserStatementDialog }) { it }
        val notice = ShadowDialog.getLatestDialog() as COUIUserStatementDialog
        assertTrue(notice.isShowing)
        TimeFamily.findText(notice.window!!.decorView, app.getString(R.string.agree_and_use))!!.performClick()
        return nextStarted()
    }

    @Test
    fun firstStartShowsTheNoticeThenLogin() {
        val toLogin = agreeToNotice()!!
        assertEquals(NewLoginActivity::class.java.name, toLogin.component?.className)

        val login = launch(toLogin) as FragmentActivity
        val panel = dialogOf(login, "loginPanelFragment")!!
        assertTrue(panel.findViewById<View>(AccountR.id.login_btn).isEnabled)

        // sign in with the device's account, allow the app to use it, then create a family
        panel.findViewById<View>(AccountR.id.login_btn).performClick()
        dialogOf(login, "AccountAuthDialogFragment")!!.findViewById<View>(CommonR.id.btn_auth).performClick()
        val create = panel.findViewById<View>(AccountR.id.btn_create_family)
        assertTrue(TimeFamily.await({ create.visibility == View.VISIBLE }) { it })
        create.performClick()
        val nameDialog = ShadowDialog.getLatestDialog() as AlertDialog
        nameDialog.findViewById<COUIInputView>(CommonR.id.input_first)!!.editText.setText("Home")
        nameDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        val toHome = nextStarted()!!
        assertEquals(HomeActivity::class.java.name, toHome.component?.className)
        assertTrue(login.isFinishing)
        // the new family's home shows its album row, which opens the album list
        TimeFamily.tap(launch(toHome).window.decorView, "my_family_album")
        assertEquals(AlbumListActivity::class.java.name, nextStarted()?.component?.className)
    }

    @Test
    fun anInviteDialogClosesWhenItsInviteIsNoLongerValid() {
        val login = launch(agreeToNotice()!!) as FragmentActivity
        JoinFamilyDialogFragment().show(login.supportFragmentManager, "joinFamily")
        assertTrue(dialogOf(login, "joinFamily")!!.isShowing)
        // the inviting family is dissolved while the dialog asks (as the dissolve notice posts it)
        SingletonRepository.instance.hasInvalidInvite.value = 10001L
        idle()
        assertNull(login.supportFragmentManager.findFragmentByTag("joinFamily"))
    }

    @Test
    fun theJoinFamilyPanelOpensOnTheLoginScreen() {
        val login = launch(agreeToNotice()!!) as FragmentActivity
        // as the login sheet shows it when a family's invitation is opened
        val sheet = COUIBottomSheetDialogFragment().apply { setMainPanelFragment(JoinFamilyPanelFragment()) }
        sheet.show(login.supportFragmentManager, "joinPanel")
        assertTrue(dialogOf(login, "joinPanel")!!.isShowing)
    }

    @Test
    fun secondStartAfterAgreeingSkipsTheNotice() {
        agreeToNotice()
        val toLogin = nextStartedOf(launcherIntent())
        assertEquals(NewLoginActivity::class.java.name, toLogin?.component?.className)
    }

    @Test
    fun refusingTheNoticeClosesTheAppAndStartsNothing() {
        val toNotice = nextStartedOf(launcherIntent())!!
        val declaration = launch(toNotice)
        TimeFamily.await({ ShadowDialog.getLatestDialog() is COUIUserStatementDialog }) { it }
        val notice = ShadowDialog.getLatestDialog() as COUIUserStatementDialog
        TimeFamily.findText(notice.window!!.decorView, app.getString(R.string.dialog_confirm_negative))!!.performClick()
        assertTrue(declaration.isFinishing)
        assertNull(nextStarted())
        closeScreens()
        // still not agreed: the next start asks again
        assertEquals(DeclarationActivity::class.java.name, nextStartedOf(launcherIntent())?.component?.className)
    }

    @Test
    fun theNoticeOpensTheUserAgreementOnceNetworkUseIsAllowed() {
        runBlocking { dataStore.saveData(PreferenceKeys.NETWORK_ALLOW, false) }
        launch(nextStartedOf(launcherIntent())!!)
        TimeFamily.await({ ShadowDialog.getLatestDialog() is COUIUserStatementDialog }) { it }
        val link = app.getString(R.string.family_guard_user_agreement_content2_1)
        val statement = findTextContaining(ShadowDialog.getLatestDialog().window!!.decorView, link)!!
        val at = statement.text.indexOf(link)
        (statement.text as Spanned).getSpans(at, at + 1, ClickableSpan::class.java).single().onClick(statement)
        // the app asks to use the network first
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEUTRAL).performClick()

        val toAgreement = nextStarted()!!
        assertEquals(UserServiceAgreementActivity::class.java.name, toAgreement.component?.className)
        val agreement = launch(toAgreement)
        assertTrue(agreement.findViewById<TextView>(R.id.tv_content_1).text
            .startsWith(app.getString(R.string.family_guard_user_service_agreement_1)))
    }

    private fun findTextContaining(view: View, text: String): TextView? {
        if (view is TextView && view.text.contains(text)) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) findTextContaining(view.getChildAt(i), text)?.let { return it }
        }
        return null
    }

    /** Signs an account in as the app does: its token in the app's store, then the backend's login. */
    private fun signIn(token: String) {
        SingletonRepository.instance.setUserToken(token)
        idle()
        runBlocking { ApiService.create(ILoginService::class.java).requestLogin(LoginRequestParams(vaId = "vaid")) }
    }

    /** A family that the signed-in account makes and manages; its id. */
    private fun createFamily(): Long = runBlocking {
        ApiService.create(IManagerService::class.java).requestCreateFamily(CreateFamilyParams("Home"))
        ApiService.create(IMemberService::class.java).requestListMember().body()!!.data!!.familyId
    }

    /** The notice agreed to, and a member of a family signed in. */
    private fun signInAsFamilyMember() {
        runBlocking { DeclarationRepo().setShowUserNotice(true) }
        signIn("token-of-a-signed-in-member")
        runBlocking { SingletonRepository.instance.setFamilyId(createFamily()) }
        idle()
    }

    @Test
    fun openingAFamilyInviteLinkJoinsThatFamilyAndGoesHome() {
        runBlocking { DeclarationRepo().setShowUserNotice(true) }
        signIn("token-of-a-manager")
        val familyId = createFamily()
        val link = runBlocking {
            ApiService.create(IManagerService::class.java).requestSendInviteLink(CommonFamilyIdParams(familyId))
                .body()!!.data!!.inviteLink!!
        }
        // on this phone someone is signed in who has no family yet
        signIn("token-of-an-invitee")
        SingletonRepository.instance.setUserTokenValid(SingletonRepository.LOGIN_CODE_SUCCESS)
        SingletonRepository.instance.setLoginFailCode(SingletonRepository.LOGIN_CODE_SUCCESS)
        idle()

        val toLogin = nextStartedOf(launcherIntent().setAction(Intent.ACTION_VIEW).setData(Uri.parse(link)))!!
        assertEquals(NewLoginActivity::class.java.name, toLogin.component?.className)
        val login = launch(toLogin) as FragmentActivity
        val join = dialogOf(login, "invitePanelFragment")!!.findViewById<View>(AccountR.id.btn_add)
        // the link is checked with the backend before it can be accepted
        assertTrue(TimeFamily.await({ join.hasOnClickListeners() }) { it })
        // the link's own panel asks; the pending invitations are not fetched to ask again
        assertNull(login.supportFragmentManager.findFragmentByTag("AccountAuthDialogFragment"))
        join.performClick()

        assertEquals(HomeActivity::class.java.name, nextStarted()?.component?.className)
        assertEquals(familyId, SingletonRepository.instance.familyId.value)
    }

    @Test
    fun joiningAFamilyByItsQrCodeAfterSigningInOnThePanelGoesHome() {
        val family = TimeFamily.start("qr-manager", "qr-member")
        val code = family.qrCode(app)
        // a new phone, whose user lets the app use the camera: it agrees, signs in on the panel and
        // scans the family's code from the album
        nobodySignedIn()
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA)
        val login = launch(agreeToNotice()!!) as FragmentActivity
        val panel = dialogOf(login, "loginPanelFragment")!!
        panel.findViewById<View>(AccountR.id.login_btn).performClick()
        dialogOf(login, "AccountAuthDialogFragment")!!.findViewById<View>(CommonR.id.btn_auth).performClick()
        val join = panel.findViewById<View>(AccountR.id.btn_join_family)
        assertTrue(TimeFamily.await({ join.visibility == View.VISIBLE }) { it })
        join.performClick()
        val toScan = nextStarted()!!
        val scan = shadowOf(TimeFamily.scanFromAlbum(toScan, code))
        TimeFamily.await({ scan.resultIntent }) { it != null }
        shadowOf(login).receiveResult(toScan, scan.resultCode, scan.resultIntent)

        val joinDialog = TimeFamily.await({ dialogOf(login, "AccountAuthDialogFragment")?.findViewById<View>(AccountR.id.btn_add) }) { it != null }!!
        assertTrue(TimeFamily.await({ joinDialog.hasOnClickListeners() }) { it })
        joinDialog.performClick()
        assertEquals(HomeActivity::class.java.name, nextStarted()?.component?.className)
        assertEquals(family.familyId, SingletonRepository.instance.familyId.value)
    }

    @Test
    fun signedInMemberOfAFamilyGoesStraightHome() {
        signInAsFamilyMember()
        assertEquals(HomeActivity::class.java.name, nextStartedOf(launcherIntent())?.component?.className)
    }

    @Test
    fun addMemberFromCardWithoutItsDataOpensNothing() {
        signInAsFamilyMember()
        val fake = launch(launcherIntent().setAction("com.oplus.familyguard.ADD_MEMBER_FROM_CARD"))
        assertNull(nextStarted())
        assertTrue(fake.isFinishing)
    }

    /**
     * The first start on a phone of 360 x 740 dp, by touch alone: each window on the way home and each
     * screen that home opens shows every control and text it uses with a size, in the window, and takes
     * the touch aimed at it.
     */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPhoneUserReachesHomeAndWhatItOpensByTouch() {
        fun usable(window: View) = assertEquals(emptyList<String>(), TimeFamily.await({ PhoneScreen.faults(window) }) { it.isEmpty() })
        fun touch(window: View, view: View?) {
            usable(window)
            PhoneScreen.touch(view!!)
        }
        launch(launcherIntent())
        launch(nextStarted()!!)
        val notice = TimeFamily.await({ ShadowDialog.getLatestDialog() }) { it is COUIUserStatementDialog }.window!!.decorView
        touch(notice, TimeFamily.findText(notice, app.getString(R.string.agree_and_use)))

        val login = launch(nextStarted()!!) as FragmentActivity
        val panel = dialogOf(login, "loginPanelFragment")!!.window!!.decorView
        touch(panel, panel.findViewById(AccountR.id.login_btn))
        val auth = dialogOf(login, "AccountAuthDialogFragment")!!.window!!.decorView
        touch(auth, auth.findViewById(CommonR.id.btn_auth))
        val create = panel.findViewById<View>(AccountR.id.btn_create_family)
        touch(panel, TimeFamily.await({ create }) { it.isShown })
        val name = ShadowDialog.getLatestDialog() as AlertDialog
        name.findViewById<COUIInputView>(CommonR.id.input_first)!!.editText.setText("Home")
        touch(name.window!!.decorView, name.getButton(DialogInterface.BUTTON_POSITIVE))

        val home = launch(nextStarted()!!).window.decorView
        TimeFamily.shown(home, app.getString(AlbumR.string.my_family_album))
        for (way in listOf(R.id.menu_settings, R.id.menu_notice)) {
            touch(home, home.findViewById(way))
            usable(launch(nextStarted()!!).window.decorView)
        }
        for (way in listOf(AlbumR.string.my_family_album, R.string.my_family)) {
            touch(home, TimeFamily.findText(home, app.getString(way)))
            usable(launch(nextStarted()!!).window.decorView)
        }
        touch(home, TimeFamily.findText(home, app.getString(R.string.add_member)))
        usable(TimeFamily.await({ ShadowDialog.getLatestDialog() }) { it.isShowing }.window!!.decorView)
    }

    private fun nextStartedOf(intent: Intent): Intent? {
        launch(intent)
        return nextStarted()
    }
}
