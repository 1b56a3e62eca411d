package com.heytap.familyguard.invite

import android.app.Application
import android.os.Looper
import androidx.lifecycle.LiveData
import com.heytap.familyguard.account.data.ManagerRepo
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.account.network.IManagerService
import com.heytap.familyguard.account.network.IMemberService
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.bean.network.BaseResponse
import com.heytap.familyguard.common.database.AppDatabase
import com.heytap.familyguard.common.network.ApiService
import com.heytap.familyguard.common.network.IApiServiceHelper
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
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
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

    /** The app's network settings for a test: the token is the signed-in user's. */
    private class Session : IApiServiceHelper {
        var token = ""
        override fun getClientVersionName() = "1.0.0"
        override fun responseBodyConverterBlock(response: BaseResponse<*>?) {}
        override fun getUserToken() = token
        override fun saveUserToken(token: String) {
            this.token = token
        }
        override fun getTokenDeviceId() = "device"
        override fun setTokenDeviceId(token: String) {}
        override fun getVaidString(force: Boolean) = "vaid"
    }

    private val session = Session()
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

    private fun <T> await(live: LiveData<T>, done: (T?) -> Boolean = { it != null }): T? {
        val end = System.currentTimeMillis() + 10_000
        while (!done(live.value) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return live.value
    }

    private fun signIn(token: String) = runBlocking {
        session.token = token
        val response = ApiService.create(ILoginService::class.java).requestLogin(LoginRequestParams(vaId = "vaid"))
        response.body()!!.data!!.userId
    }

    private fun managerRepo(): ManagerRepo {
        val db = AppDatabase.getInstance(app)
        return ManagerRepo(ApiService.create(IManagerService::class.java), db.familyMemberDao(), db.guardDataDao())
    }

    private fun acceptPrivacyNotice() {
        val declaration = DeclarationViewModel(app, DeclarationRepo())
        declaration.setShowUserNotice(true)
        assertEquals(true, await(declaration.isShowUserNotice()))
    }

    @Test
    fun scannedFamilyCodeLetsAnotherUserJoin() {
        acceptPrivacyNotice()
        val managerId = signIn("token-manager")
        val memberService = ApiService.create(IMemberService::class.java)
        val familyId = runBlocking {
            assertEquals(true, managerRepo().createFamily("Home").body()!!.data)
            val familyId = memberService.requestListMember().body()!!.data!!.familyId
            SingletonRepository.instance.setFamilyId(familyId)
            familyId
        }

        val invite = InviteViewModel(app, managerRepo())
        await(invite.familyId) { it == familyId }
        invite.obtainQrCode()
        val qrCode = await(invite.qrCodeBitmap)
        assertEquals(InviteViewModel.QR_CODE_GET_SUCCESS, invite.qrCodeResult.value)
        assertNotNull(qrCode)

        signIn("token-joiner")
        val inviteRepo = InviteRepo(memberService)
        val capture = CaptureViewModel(app, inviteRepo)
        capture.startDecode(2, qrCode!!)
        val scanned = await(capture.scanQrCodeResult)!!
        assertTrue(scanned.result.contains("id=QR"))

        capture.checkValidateQrCode(scanned.type, scanned.result)
        assertEquals(familyId, await(capture.inviteFamilyId))
        assertEquals(0, capture.inviteResponseCode.value)
        assertEquals(managerId, capture.inviteFamilyName)

        runBlocking {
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
        runBlocking { DeclarationRepo().clearPrivacyAgreement() }
        val invite = InviteViewModel(app, managerRepo())
        runBlocking { SingletonRepository.instance.setFamilyId(1L) }
        await(invite.familyId) { it == 1L }
        invite.obtainQrCode()
        await(invite.qrCodeBitmap) { invite.qrCodeBitmap.isInitialized }
        assertTrue(invite.qrCodeBitmap.isInitialized)
        assertNull(invite.qrCodeBitmap.value)
        assertNull(invite.qrCodeResult.value)
    }

    @Test
    fun unknownCodeIsRefusedWithTheServersCode() {
        acceptPrivacyNotice()
        signIn("token-stranger")
        val capture = CaptureViewModel(app, InviteRepo(ApiService.create(IMemberService::class.java)))
        capture.checkValidateQrCode(2, "https://family-guard.example/invite?id=QRnothing")
        assertEquals(StubServer.CODE_NOT_FOUND, await(capture.inviteResponseCode) { it != null && it != -1 })
        assertNull(capture.inviteFamilyId.value)
    }
}
