package com.heytap.familyguard.syslimit

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Bundle
import android.os.Looper
import com.heytap.addon.os.OplusBuild
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.account.entity.CommonFamilyIdParams
import com.heytap.familyguard.account.entity.CreateFamilyParams
import com.heytap.familyguard.account.entity.HandleInviteParams
import com.heytap.familyguard.account.network.IManagerService
import com.heytap.familyguard.account.network.IMemberService
import com.heytap.familyguard.common.constant.PreferenceKeys
import com.heytap.familyguard.common.extension.dataStore
import com.heytap.familyguard.common.extension.saveData
import com.heytap.familyguard.common.network.ApiService
import com.heytap.familyguard.common.network.EnvironmentSwitch
import com.heytap.familyguard.common.utils.OsUtils
import com.heytap.familyguard.login.entity.LoginRequestParams
import com.heytap.familyguard.login.network.ILoginService
import com.heytap.familyguard.stubserver.StubServer
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemProperties

/**
 * A child's phone with system protection: OS 14, whose settings, launcher and guard service declare
 * support, and a child who is a member (not the manager) of a family on the stand-in server.
 */
object ChildDevice {
    /**
     * The OS version is read once per sandbox (OsUtils keeps it), so the classes that use this
     * device run in a sandbox of their own, set up before the app starts.
     */
    const val OWN_SANDBOX = "com.heytap.familyguard.syslimit.childdevice"

    private val accounts = AtomicInteger()

    private var otherServer: String? = null

    /**
     * Before the app starts: OS 14, and a stand-in server of this sandbox's own, on a port of its
     * own while the other sandbox's server keeps the app's base-URL setting's.
     */
    fun setUpClass() {
        ShadowSystemProperties.override(OplusBuild.VERSION_CODE_PROPERTY, "30")
        assertTrue(OsUtils.isAboveOS140())
        otherServer = System.getProperty(EnvironmentSwitch.BASE_URL_PROPERTY)
        System.clearProperty(EnvironmentSwitch.BASE_URL_PROPERTY)
        StubServer.start()
    }

    fun tearDownClass() {
        if (otherServer == null) {
            System.clearProperty(EnvironmentSwitch.BASE_URL_PROPERTY)
        } else {
            System.setProperty(EnvironmentSwitch.BASE_URL_PROPERTY, otherServer!!)
        }
    }

    fun start() {
        StubServer.start()
        val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        for (name in listOf(SystemLimitManager.PACKAGE_SETTINGS, SystemLimitManager.PACKAGE_LAUNCHER,
                SystemLimitManager.REMOTE_GUARD_SERVICE_PACKAGE)) {
            pm.installPackage(PackageInfo().apply {
                packageName = name
                applicationInfo = ApplicationInfo().apply {
                    packageName = name
                    metaData = Bundle().apply { putBoolean(SystemLimitManager.SUPPORT_DEFEND_KEY, true) }
                }
            })
        }
        runBlocking { dataStore.saveData(PreferenceKeys.IS_SHOW_USER_NOTICE, true) }
    }

    private fun signIn(token: String) {
        SingletonRepository.instance.setUserToken(token)
        shadowOf(Looper.getMainLooper()).idle()
        runBlocking { ApiService.create(ILoginService::class.java).requestLogin(LoginRequestParams(vaId = "vaid")) }
    }

    /** A guardian makes a family and invites the child by link; the child joins and stays signed in. */
    fun joinFamilyAsChild() {
        val n = accounts.incrementAndGet()
        signIn("token-guardian-$n")
        val members = ApiService.create(IMemberService::class.java)
        val managers = ApiService.create(IManagerService::class.java)
        val (familyId, link) = runBlocking {
            managers.requestCreateFamily(CreateFamilyParams("Home $n"))
            val familyId = members.requestListMember().body()!!.data!!.familyId
            familyId to managers.requestSendInviteLink(CommonFamilyIdParams(familyId)).body()!!.data!!.inviteLink!!
        }
        signIn("token-child-$n")
        runBlocking {
            assertTrue(members.requestAcceptLinkInvite(HandleInviteParams(familyId, 0, link.substringAfter("id="))).body()!!.data!!)
            SingletonRepository.instance.setFamilyId(familyId)
        }
    }

    /** The app takes the limits the server holds for the child onto the phone, as after sign-in. */
    fun syncLimits(limited: () -> Boolean) {
        SystemLimitManager.sendCheckSystemLimit(0)
        until(limited)
    }

    fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(done())
    }
}
