package com.coloros.timemanagement

import android.app.NotificationManager
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import app.restriction.api.RestrictionPeriodApi
import com.coloros.timemanagement.net.ApiService as AppLimitApi
import com.coloros.timemanagement.guareded.AppStatusChangeService
import com.coloros.timemanagement.phonelimit.init.DorreTraInitializer
import com.coloros.timemanagement.receiver.CancelNotificationReceiver
import com.coloros.timemanagement.util.WellBeingUris
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.common.network.ApiService
import com.heytap.familyguard.instruction.InstructionManager
import com.heytap.familyguard.module.appusage.DataBaseConfigs
import com.heytap.familyguard.module.instruction.send.ApplyDorreTraService
import com.coloros.timemanagement.net.AppLimitListRequest
import com.coloros.timemanagement.net.AppLimitSaveRequest
import kotlinx.coroutines.runBlocking
import model.SetDisabledTimeRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import request.AddPhoneLimitRequest
import retrofitapi.ServiceFactory

/**
 * Screen time on the child's device. It keeps the server told of its apps: the well-being app
 * starts AppStatusChangeService for an app installed on the device, which uploads it with its name,
 * and the guardian's app list holds it; an app removed from the device leaves the list. And a
 * limit the guardian sets shows as a notification on the device, which its "got it" dismisses.
 */
@RunWith(RobolectricTestRunner::class)
class AppStatusJobTest {

    private val app = RuntimeEnvironment.getApplication()

    @get:Rule
    val perTest = TimeFamily.PerTest()
    private val family get() = perTest.family

    /** The child's device is told by the well-being app that [pkg] was installed or removed. */
    private fun deviceReports(action: String, pkg: String) {
        val intent = Intent(action).setPackage(app.packageName).putExtra("packageName", pkg)
        val service = Robolectric.buildService(AppStatusChangeService::class.java, intent).create().startCommand(0, 1).get()
        TimeFamily.await({ shadowOf(service).isStoppedBySelf }) { it }
    }

    /** The member is signed in on the child's device, in its family, and a game is installed there. */
    private fun installGame() {
        family.signInMember()
        runBlocking { SingletonRepository.instance.setFamilyId(family.familyId) }
        TimeFamily.await({ SingletonRepository.instance.familyId.value }) { it == family.familyId }
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.example.game"
            applicationInfo = ApplicationInfo().apply {
                packageName = "com.example.game"
                nonLocalizedLabel = "Game"
            }
        })
    }

    /** The well-being app broadcasts [intent]; the work the receiver hands on has run. */
    private fun wellBeingBroadcasts(intent: Intent) {
        app.sendBroadcast(intent.setPackage(app.packageName))
        shadowOf(Looper.getMainLooper()).idle()
        runBlocking(AppStatusChangeService.scope) {}
    }

    /** The member's apps as the guardian's app-limit page loads them. */
    private fun guardianSees(): List<String> = runBlocking {
        family.signInGuardian()
        val apps = ApiService.create(AppLimitApi::class.java)
            .fetchAppLimitList(AppLimitListRequest(family.familyId, family.member)).body()!!.data!!
        family.signInMember()
        apps.map { "${it.packageName} ${it.appName}" }
    }

    @Test
    fun anAppInstalledOnTheChildsDeviceReachesTheGuardianAndLeavesWhenRemoved() {
        installGame()
        deviceReports("coloros.familyguard.action.APP_STATUS_CHANG_INSTALLED", "com.example.game")
        assertEquals(listOf("com.example.game Game"), guardianSees())

        shadowOf(app.packageManager).deletePackage("com.example.game")
        deviceReports("coloros.familyguard.action.APP_STATUS_CHANG_REMOVE", "com.example.game")
        assertEquals(emptyList<String>(), guardianSees())
    }

    @Test
    fun anAppTheWellBeingAppBroadcastsAsInstalledReachesTheGuardian() {
        installGame()
        wellBeingBroadcasts(Intent("coloros.familyguard.action.APP_STATUS_CHANG_INSTALLED").putExtra("packageName", "com.example.game"))
        assertEquals(listOf("com.example.game Game"), guardianSees())
    }

    @Test
    fun leavingTheFamilyClearsTheWellBeingAppsLimitsDowntimeAndUploadStamps() {
        WellBeing.deleted.clear()
        WellBeing.settings.clear()
        Robolectric.buildContentProvider(WellBeing::class.java).create(WellBeingUris.getAuthority())
        wellBeingBroadcasts(Intent("coloros.familyguard.action.APP_USER_UNBIND"))
        assertEquals(listOf("app_use_limit_settings", "disabled_time"), WellBeing.deleted)
        assertEquals(mapOf("upload_day_stamp" to "0", "upload_hour_stamp" to "0"), WellBeing.settings)
    }

    @Test
    fun tappingGotItOnALimitNotificationDismissesIt() {
        runBlocking {
            ServiceFactory.getDeviceApi()
                .addDorreTra(AddPhoneLimitRequest(family.member, AddPhoneLimitRequest.DorreTraItem(3_600_000, 0b0111110)))
        }
        // The child's device: its phone-limit initializer listens for the guardian's instructions.
        family.signInMember()
        androidx.startup.AppInitializer.getInstance(app).initializeComponent(DorreTraInitializer::class.java)
        InstructionManager.pullInstructions()
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        val shown = TimeFamily.await({ notifications.allNotifications }) { it.isNotEmpty() }.single()
        // A cancel that names no notification leaves it.
        app.sendBroadcast(Intent(app, CancelNotificationReceiver::class.java))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, notifications.allNotifications.size)

        // The button's broadcast reaches CancelNotificationReceiver with the notification's id.
        shown.actions.single().actionIntent.send()

        assertEquals(0, TimeFamily.await({ notifications.allNotifications.size }) { it == 0 })
    }

    @Test
    fun aSyncTheScreenTimeAppAsksForHandsItThePhoneLimitsTheGuardianSet() {
        runBlocking {
            ServiceFactory.getDeviceApi()
                .addDorreTra(AddPhoneLimitRequest(family.member, AddPhoneLimitRequest.DorreTraItem(5_400_000, 0b1000001)))
        }
        family.signInMember()
        Robolectric.buildContentProvider(WellBeing::class.java).create(DataBaseConfigs.AUTHORITY)
        WellBeing.handed.remove("call_phone_limit_setting")
        val sync = Intent(app, ApplyDorreTraService::class.java)
            .putExtra("request_scene", 5)
            .putExtra("request_data", "{\"clientUserId\":\"${family.member}\"}")
            .putExtra("request_meta_data", "{}")
        Robolectric.buildService(ApplyDorreTraService::class.java, sync).create().startCommand(0, 1)
        val handed = TimeFamily.await({ WellBeing.handed["call_phone_limit_setting"] }) { it != null }!!
        assertTrue(handed, "\"allowedMillis\":5400000" in handed && "\"allowedDayOfWeek\":65" in handed)
    }

    @Test
    fun onBindTheChildsDeviceTakesInTheLimitsOfItsLauncherAppsAndHandsTheServerItsDowntime() {
        // The guardian limits a game the child's device has and a video app it lacks.
        runBlocking { ApiService.create(AppLimitApi::class.java).saveAppLimit(AppLimitSaveRequest(family.familyId, family.member,
            listOf("com.example.game", "com.example.video"), 2, 0b1111111, 3_600_000, 0, true)) }
        WellBeing.install(app, "com.example.game")
        family.signInMember()
        runBlocking { SingletonRepository.instance.setFamilyId(family.familyId) }
        TimeFamily.await({ SingletonRepository.instance.familyId.value }) { it == family.familyId }
        deviceReports("coloros.familyguard.action.APP_USER_BIND", "")

        val synced = WellBeing.handed["call_sync_app_limit_setting"]!!
        assertTrue(synced, "\"com.example.game\"" in synced && "3600000" in synced && "com.example.video" !in synced)
        family.signInGuardian()
        val held = runBlocking { ApiService.create(RestrictionPeriodApi::class.java)
            .getObserverSetting(SetDisabledTimeRequest(family.familyId, family.member)).body()!!.data!! }
        assertEquals(listOf(1, 0b1111111, 79_200_000, 25_200_000), listOf(held.method, held.daysOfWeek, held.timeStartOfDay, held.timeEndOfDay))
    }
}
