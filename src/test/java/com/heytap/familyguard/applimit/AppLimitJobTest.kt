package com.heytap.familyguard.applimit

import android.app.Application
import c3.ApiService as TimeApiService
import com.coloros.timemanagement.Account
import com.coloros.timemanagement.AccountCalls
import com.coloros.timemanagement.TimeFamily
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.account.network.IMemberService
import com.heytap.familyguard.applimit.data.AppLimitRepository
import com.heytap.familyguard.applimit.viewmodels.AppLimitSettingViewModel
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.constant.PreferenceKeys
import com.heytap.familyguard.common.extension.dataStore
import com.heytap.familyguard.common.extension.saveData
import com.heytap.familyguard.common.network.ApiService
import com.heytap.familyguard.instruction.InstructionManager
import com.heytap.familyguard.instruction.net.InstructionService
import com.heytap.familyguard.stubserver.StubServer
import e3.AppInfoBean
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * A guardian limits apps of a member of the family through the app-limit page's view model: the
 * limits are saved, the member's device is told and reports, and the page reads the limited apps
 * back. Then the rules of the edit dialog's save (round limit, weekdays, single app) and a refused save.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class AppLimitJobTest {

    companion object {
        /** One account for the whole run: the app's services keep the helper they were made with. */
        private val account = Account("")
    }

    private lateinit var app: Application
    private lateinit var member: String

    @Before
    fun setUp(): Unit = runBlocking {
        app = RuntimeEnvironment.getApplication()
        StubServer.start()
        dataStore.saveData(PreferenceKeys.IS_SHOW_USER_NOTICE, true)
        ApiService.init(account)
        val family = ApiService.create(AccountCalls::class.java)
        account.token = "time-member"
        member = family.login(mapOf("brand" to "test")).body()!!.data!!["userId"] as String
        account.token = "time-guardian"
        family.login(mapOf("brand" to "test"))
        family.create(mapOf("familyName" to "Home"))
        val familyId = ApiService.create(IMemberService::class.java).requestListMember().body()!!.data!!.familyId
        val link = family.link(mapOf("familyId" to familyId)).body()!!.data!!["inviteLink"]!!
        account.token = "time-member"
        family.accept(mapOf("inviteId" to link.substringAfter("id="), "familyId" to familyId.toString()))
        account.token = "time-guardian"
        SingletonRepository.instance.setFamilyId(familyId)
        TimeFamily.await<Long?>({ SingletonRepository.instance.familyId.value }) { it == familyId }
    }

    @After
    fun tearDown() {
        StubServer.stop()
    }

    /** The member's device reports every instruction it got as done; returns their types. */
    private fun memberDeviceReports(): List<Int> = runBlocking {
        account.token = "time-member"
        val orders = ApiService.create(InstructionService::class.java).queryUnhandledInstruction().body()!!.data!!
        orders.forEach { InstructionManager.reportInstructionStatusSuspend(it.instructionId, 6) }
        account.token = "time-guardian"
        orders.map { it.type }
    }

    private fun viewModel() =
        AppLimitSettingViewModel(app, AppLimitRepository(ApiService.create(TimeApiService::class.java)), member)

    private fun app(name: String) = AppInfoBean(name, name, "")

    @Test
    fun guardianLimitsTwoAppsOfAMember() {
        val vm = viewModel()
        vm.selectedApp = listOf(app("com.example.game"), app("com.example.video"))
        vm.saveSettings(1, 30)
        assertTrue(TimeFamily.await({ vm.operationResponse.value }) { it != null }!!.isSuccessful)
        TimeFamily.await({ vm.loadStatus.value }) { it == 1 }
        assertEquals(listOf(122013), memberDeviceReports())

        val limited = TimeFamily.await({ vm.limitedAppList.value }) { it?.size == 2 }!!
        assertEquals(listOf("com.example.game", "com.example.video"), limited.map { it.packageName })
        assertEquals(5_400_000, limited[0].limitTime)
        assertEquals(true, TimeFamily.await({ vm.appLimitSwitchStatus.value }) { it != null })
        assertEquals(0, TimeFamily.await({ vm.loadStatus.value }) { it == 0 })
    }

    @Test
    fun editingOneAppWithARoundLimitSavesBothModesOnItsWeekdays() {
        val vm = viewModel()
        vm.editAppPackageName = "com.example.game"
        vm.tempSetting.limitRound = 4
        vm.tempSetting.setWeekdayEnabled(2, true)
        vm.tempSetting.setWeekdayEnabled(3, true)
        vm.saveSettings(0, 45)
        assertTrue(TimeFamily.await({ vm.operationResponse.value }) { it != null }!!.isSuccessful)
        assertEquals(listOf(122013), memberDeviceReports())

        val game = TimeFamily.await({ vm.limitedAppList.value }) { it?.size == 1 }!!.single()
        assertEquals(2_700_000, game.limitTime)
        assertEquals(3, game.limitType)
        assertEquals(4, game.limitRound)
        // weekday bits 1-7 of the edit dialog are sent as bits 0-6
        assertEquals(0b110, game.weekdayBits)
    }

    @Test
    fun aSaveWithoutTimeIsRefusedAndNothingIsLimited() {
        val vm = viewModel()
        vm.selectedApp = listOf(app("com.example.game"), app("com.example.video"))
        vm.saveSettings(0, 0)
        assertEquals(StubServer.CODE_BAD_REQUEST, TimeFamily.await({ vm.operationResponse.value }) { it != null }!!.code)
        assertTrue(memberDeviceReports().isEmpty())
        assertTrue(TimeFamily.await({ vm.limitedAppList.value }) { it != null }!!.isEmpty())
    }
}
