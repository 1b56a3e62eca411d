package com.heytap.familyguard.common.member

import android.content.Context
import android.os.Looper
import com.coloros.timemanagement.TimeFamily
import com.heytap.databaseengine.HeytapHealthApi
import com.heytap.familyguard.account.data.MemberRepository
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.common.member.bean.AbnormalAppStatusBean
import com.heytap.familyguard.common.member.bean.MemberOriginInfoRequest
import com.heytap.familyguard.common.network.ApiService
import com.heytap.familyguard.common.openid.OpenIdManager
import com.heytap.familyguard.health.HealthInitializer
import com.heytap.familyguard.instruction.net.response.Instruction
import com.heytap.familyguard.login.entity.LoginRequestParams
import com.heytap.familyguard.login.network.ILoginService
import com.heytap.familyguard.member.utils.SupportUsableUtils
import com.heytap.familyguard.stubserver.StubServer
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A member's device whose token the server refuses reports its app as signed out when an
 * instruction's upload fails; the guardian sees that state of the member until the device signs in again.
 */
@RunWith(RobolectricTestRunner::class)
class AbnormalSceneJobTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        StubServer.stop()
    }

    /** The member's device signs in as the app's login does: with its vaid and what the app there supports. */
    private fun memberDeviceSignsIn(token: String) = runBlocking {
        SingletonRepository.instance.setUserToken(token)
        shadowOf(Looper.getMainLooper()).idle()
        ApiService.create(ILoginService::class.java).requestLogin(LoginRequestParams(
            vaId = OpenIdManager.getVaidString(true), usableContent = SupportUsableUtils.getUsableContent(app)))
    }

    /** The member's state as the guardian's app asks for it, once it has the member's details. */
    private fun seenByGuardian(family: TimeFamily): AbnormalAppStatusBean = runBlocking {
        family.signInGuardian()
        MemberRepository.instance.getMemberBasicInfo(MemberOriginInfoRequest(family.familyId, family.member))
        AbnormalSceneManager.queryAbnormalSceneAppStatus(family.familyId, family.member)!!.data
    }

    @Test
    fun aDeviceWithARefusedTokenShowsAsSignedOutToTheGuardianUntilItSignsInAgain() {
        val family = TimeFamily.start()
        memberDeviceSignsIn("time-member")
        // The device holds a token the server no longer knows when it handles the guardian's request
        // for its health data (instruction 252001).
        SingletonRepository.instance.setUserToken("time-member-expired")
        shadowOf(Looper.getMainLooper()).idle()
        app.getSharedPreferences(HeytapHealthApi.SETTINGS, Context.MODE_PRIVATE).edit().putFloat("step", 1200f).commit()
        HeytapHealthApi.init(app)
        val health = EntryPointAccessors.fromApplication(app, HealthInitializer.HealthRepoEntryPoint::class.java).healthRepo()
        runBlocking { health.uploadHealthData(Instruction("ins-health", family.guardian, "guardian", "", 252001, family.familyId, "")) }
        // The app there takes the refusal as being signed out.
        assertEquals("" to 0L, TimeFamily.await({ SingletonRepository.instance.userToken.value to SingletonRepository.instance.familyId.value }) { it == "" to 0L })

        assertEquals(AbnormalAppStatusBean(null, tokenExpired = true), seenByGuardian(family).copy(vaid = null))

        memberDeviceSignsIn("time-member")
        assertTrue(seenByGuardian(family).isNormalStatus())
    }

    @Test
    fun onlyARefusedTokenIsReportedAndOnlyMembersWhoseAppReportsAreAsked() {
        val family = TimeFamily.start()
        memberDeviceSignsIn("time-member")
        val request = Instruction("ins-health", family.guardian, "guardian", "", 252001, family.familyId, "")

        // Another failure of the upload (signed in elsewhere) reports nothing.
        runBlocking { AbnormalSceneManager.uploadStatusWhenResponseTokenError(6006002, request) }
        assertTrue(seenByGuardian(family).isNormalStatus())
        runBlocking { AbnormalSceneManager.uploadStatusWhenResponseTokenError(2004002, request) }
        assertTrue(seenByGuardian(family).tokenExpired)

        // A member whose app keeps working with a detached token (0x4000) never shows as signed out;
        // one whose app doesn't report (no 0x400) is not asked.
        AbnormalSceneManager.saveMemberContent(family.familyId, family.member, 0x4400)
        assertFalse(runBlocking { AbnormalSceneManager.queryAbnormalSceneAppStatus(family.familyId, family.member) }!!.data.tokenExpired)
        AbnormalSceneManager.saveMemberContent(family.familyId, family.member, 0x3)
        assertNull(runBlocking { AbnormalSceneManager.queryAbnormalSceneAppStatus(family.familyId, family.member) })
    }
}
