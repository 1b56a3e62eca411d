package com.heytap.familyguard.receiver

import android.content.Intent
import com.coloros.timemanagement.TimeFamily
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.account.network.IMemberService
import com.heytap.familyguard.common.member.bean.MemberOriginInfoRequest
import com.heytap.familyguard.common.network.ApiService
import com.heytap.familyguard.common.utils.OsUtils
import com.heytap.familyguard.login.entity.LoginRequestParams
import com.heytap.familyguard.login.network.ILoginService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A member's device installs one of the apps that the family features rest on: the broadcast reaches
 * the manifest's AppInstallReceiver, which reports the device's versions to the server, so the
 * family sees what the device now supports. Broadcasts for other apps, or without a valid sign-in,
 * report nothing.
 */
@RunWith(RobolectricTestRunner::class)
class AppInstallReceiverTest {

    private val app = RuntimeEnvironment.getApplication()

    @get:Rule
    val perTest = TimeFamily.PerTest()
    private val family get() = perTest.family

    @Before
    fun setUp() {
        family.signInMember()
        // the member's device signs in again without its OS version, so a report shows
        runBlocking {
            ApiService.create(ILoginService::class.java).requestLogin(LoginRequestParams(vaId = "vaid", osVersion = null))
        }
    }

    /** The member's OS version as the server knows it. */
    private fun reportedOsVersion(): String? = runBlocking {
        ApiService.create(IMemberService::class.java)
            .queryMemberBasicInfoWithChild(MemberOriginInfoRequest(family.familyId, family.member))
            .body()!!.data!!.osVersion
    }

    private fun broadcast(action: String, packageName: String, loginCode: Int) {
        SingletonRepository.getInstance().setLoginFailCode(loginCode)
        app.sendBroadcast(Intent(action).setPackage(app.packageName).putExtra("packageName", packageName))
    }

    @Test
    fun anInstalledWellBeingAppIsReported() {
        broadcast(AppInstallReceiver.APP_INSTALLED, "com.coloros.digitalwellbeing", -200)

        assertEquals(OsUtils.oPLUSOSVersion.toString(), TimeFamily.await({ reportedOsVersion() }) { it != null })
    }

    @Test
    fun aRemovedShareScreenAppIsReported() {
        broadcast(AppInstallReceiver.APP_REMOVED, "com.coloros.sharescreen", -200)

        assertEquals(OsUtils.oPLUSOSVersion.toString(), TimeFamily.await({ reportedOsVersion() }) { it != null })
    }

    @Test
    fun otherAppsAndAnInvalidSignInReportNothing() {
        broadcast(AppInstallReceiver.APP_INSTALLED, "com.example.game", -200)
        broadcast(AppInstallReceiver.APP_INSTALLED, "com.coloros.securityguard", 0)
        val end = System.currentTimeMillis() + 1_000
        TimeFamily.await({ System.currentTimeMillis() }) { it > end }

        assertNull(reportedOsVersion())
    }
}
