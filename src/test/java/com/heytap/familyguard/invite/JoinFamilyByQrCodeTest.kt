/*
 * Runs the invite-by-QR-code path on Robolectric with StubServer started before and stopped after
 * each test. ApiService is bound to one Account whose token decides which user each request comes
 * from. A test switches user by changing that token and calling the login service. In the main
 * test a manager creates a family and publishes its id through SingletonRepository, so
 * InviteViewModel fetches a code. A second user then decodes that code with CaptureViewModel,
 * validates it and accepts the invite. The other two tests cover a cleared privacy agreement and a
 * code the server does not know.
 */
package com.heytap.familyguard.invite

import android.app.Application
import com.coloros.timemanagement.Account
import com.coloros.timemanagement.TimeFamily
import com.heytap.familyguard.account.data.ManagerRepo
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.account.network.IManagerService
import com.heytap.familyguard.account.network.IMemberService
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.database.AppDatabase
import com.heytap.familyguard.common.network.ApiService
import com.heytap.familyguard.invite.data.InviteRepo
import com.heytap.familyguard.invite.viewmodel.InviteViewModel
import com.heytap.familyguard.login.entity.LoginRequestParams
import com.heytap.familyguard.login.network.ILoginService
import com.heytap.familyguard.privacy.data.DeclarationRepo
import com.heytap.familyguard.privacy.viewmodel.DeclarationViewModel
import com.heytap.familyguard.qrcode.viewmodel.CaptureViewModel
import com.heytap.familyguard.stubserver.StubServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Inviting by QR code: once the privacy notice is accepted, a family's manager gets a QR code
 * (InviteViewModel), another signed-in user scans it from a picture (CaptureViewModel), sees the
 * family and joins it; all through the app's repositories and network stack against the stand-in
 * server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class, qualifiers = "xxhdpi")
class JoinFamilyByQrCodeTest {

    /**
     * One account for every request in a test; signIn swaps its token, so the user who signed in
     * last is the one ApiService speaks for.
     */
    private val session = Account()
    private lateinit var app: Application

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        StubServer.start()
        ApiService.init(session)
    }

    @After
    fun tearDown() {
        StubServer.stop()
    }

    private fun signIn(token: String) = runBlocking {
        session.token = token
        // vaId is the same for every user here; only the token set just above differs between
        // them.
        val response = ApiService.create(ILoginService::class.java).requestLogin(LoginRequestParams(vaId = "vaid"))
        // The !! calls make a failed login throw here rather than at a later step.
        response.body()!!.data!!.userId
    }

    private fun managerRepo(): ManagerRepo {
        val db = AppDatabase.getInstance(app)
        // A new repo per call, over the process's AppDatabase instance and a freshly created
        // IManagerService.
        return ManagerRepo(ApiService.create(IManagerService::class.java), db.familyMemberDao(), db.guardDataDao())
    }

    private fun acceptPrivacyNotice() {
        val declaration = DeclarationViewModel(app, DeclarationRepo())
        declaration.setShowUserNotice(true)
        // Accepting the notice is asynchronous; the await returns once isShowUserNotice has a
        // value, which must be true for a code to be fetched later.
        assertEquals(true, TimeFamily.await({ declaration.isShowUserNotice().value }) { it != null })
    }

    @Test
    fun scannedFamilyCodeLetsAnotherUserJoin() {
        acceptPrivacyNotice()
        val managerId = signIn("token-manager")
        val memberService = ApiService.create(IMemberService::class.java)
        val familyId = runBlocking {
            // createFamily answers only true or false; the new family's id is read by listing
            // members right after.
            assertEquals(true, managerRepo().createFamily("Home").body()!!.data)
            val familyId = memberService.requestListMember().body()!!.data!!.familyId
            // InviteViewModel is expected to pick this id up from SingletonRepository, as the
            // await on its familyId below checks.
            SingletonRepository.instance.setFamilyId(familyId)
            familyId
        }

        val invite = InviteViewModel(app, managerRepo())
        TimeFamily.await({ invite.familyId.value }) { it == familyId }
        // The returned code is what startDecode takes below; the next assert checks that the fetch
        // reported QR_CODE_GET_SUCCESS.
        val qrCode = TimeFamily.readableQrCode(invite)
        assertEquals(InviteViewModel.QR_CODE_GET_SUCCESS, invite.qrCodeResult.value)

        // From here every request, including those from inviteRepo and capture, is sent as the
        // joiner.
        signIn("token-joiner")
        val inviteRepo = InviteRepo(memberService)
        val capture = CaptureViewModel(app, inviteRepo)
        // Decoding is asynchronous; scanQrCodeResult stays null until it ends, so the next line
        // awaits a non-null value.
        capture.startDecode(1, qrCode)
        val scanned = TimeFamily.await({ capture.scanQrCodeResult.value }) { it != null }!!
        assertTrue(scanned.result.contains("id=QR"))

        // The scan's own type and text are passed on, so validation sees exactly what was decoded.
        capture.checkValidateQrCode(scanned.type, scanned.result)
        assertEquals(familyId, TimeFamily.await({ capture.inviteFamilyId.value }) { it != null })
        assertEquals(0, capture.inviteResponseCode.value)
        // inviteFamilyName holds the manager's userId here, not the name "Home" given at creation.
        assertEquals(managerId, capture.inviteFamilyName)

        runBlocking {
            // The joiner accepts, then lists members of the same family and finds two: the manager
            // and the joiner.
            assertEquals(true, inviteRepo.acceptInvite(familyId).body()!!.data)
            val family = memberService.requestListMember().body()!!.data!!
            assertEquals(familyId, family.familyId)
            assertEquals(2, family.memberList.size)
        }
    }

    @Test
    fun withoutThePrivacyNoticeNoCodeIsFetched() {
        acceptPrivacyNotice()
        signIn("token-early")
        // The notice is accepted so that sign-in works; the stored agreement is then cleared
        // before the view model is built.
        runBlocking { DeclarationRepo().clearPrivacyAgreement() }
        val invite = InviteViewModel(app, managerRepo())
        // Family id 1 is set directly; no family is created on the server for it.
        runBlocking { SingletonRepository.instance.setFamilyId(1L) }
        TimeFamily.await({ invite.familyId.value }) { it == 1L }
        invite.obtainQrCode()
        // The wait is for qrCodeBitmap to be assigned at all, since its value is expected to be
        // null; waiting for a non-null bitmap would only time out.
        TimeFamily.await({ invite.qrCodeBitmap.value }) { invite.qrCodeBitmap.isInitialized }
        assertTrue(invite.qrCodeBitmap.isInitialized)
        assertNull(invite.qrCodeBitmap.value)
        // Without the agreement, no QR code result is published either.
        assertNull(invite.qrCodeResult.value)
    }

    @Test
    fun unknownCodeIsRefusedWithTheServersCode() {
        acceptPrivacyNotice()
        signIn("token-stranger")
        val capture = CaptureViewModel(app, InviteRepo(ApiService.create(IMemberService::class.java)))
        // Type 2 with a link whose id StubServer does not hold.
        capture.checkValidateQrCode(2, "https://family-guard.example/invite?id=QRnothing")
        // The wait skips both null and -1 and ends when the server's code arrives; CODE_NOT_FOUND
        // must come through unchanged.
        assertEquals(StubServer.CODE_NOT_FOUND, TimeFamily.await({ capture.inviteResponseCode.value }) { it != null && it != -1 })
        // A refused code publishes no family id.
        assertNull(capture.inviteFamilyId.value)
    }
}
