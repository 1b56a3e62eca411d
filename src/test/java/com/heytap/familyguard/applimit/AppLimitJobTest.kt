package com.heytap.familyguard.applimit

import android.app.Application
import android.os.Looper
import androidx.lifecycle.LiveData
import c3.ApiService as TimeApiService
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.account.network.IMemberService
import com.heytap.familyguard.applimit.data.AppLimitRepository
import com.heytap.familyguard.applimit.viewmodels.AppLimitSettingViewModel
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.bean.network.BaseResponse
import com.heytap.familyguard.common.constant.PreferenceKeys
import com.heytap.familyguard.common.extension.dataStore
import com.heytap.familyguard.common.extension.saveData
import com.heytap.familyguard.common.network.ApiService
import com.heytap.familyguard.common.network.IApiServiceHelper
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * A guardian limits apps of a member of the family through the app-limit page's view model: the
 * limits are saved, the member's device is told and reports, and the page reads the limited apps
 * back. Then the rules of the edit dialog's save (round limit, weekdays, single app) and a refused save.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class AppLimitJobTest {

    /** Sign-in and family calls of the account pages, for the two accounts of the test. */
    interface Family {
        @POST("/core/member/v2/login")
        suspend fun login(@Body body: Map<String, String>): Response<BaseResponse<Map<String, Any>>>

        @POST("/core/family-group/v1/create-family")
        suspend fun create(@Body body: Map<String, String>): Response<BaseResponse<Boolean>>

        @POST("/core/family-group/v1/manager/gen-invite-link")
        suspend fun link(@Body body: Map<String, Long>): Response<BaseResponse<Map<String, String>>>

        @POST("/core/family-group/v1/member/accept-link-invite")
        suspend fun accept(@Body body: Map<String, String>): Response<BaseResponse<Boolean>>
    }

    class Account(var token: String) : IApiServiceHelper {
        override fun getClientVersionName() = "1"
        override fun responseBodyConverterBlock(response: BaseResponse<*>?) {}
        override fun getUserToken() = token
        override fun saveUserToken(token: String) { this.token = token }
        override fun getTokenDeviceId() = ""
        override fun setTokenDeviceId(token: String) {}
        override fun getVaidString(force: Boolean) = "vaid-$token"
    }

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
        val family = ApiService.create(Family::class.java)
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
        await(SingletonRepository.instance.familyId) { it == familyId }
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
        assertTrue(await(vm.operationResponse)!!.isSuccessful)
        await(vm.loadStatus) { it == 1 }
        assertEquals(listOf(122013), memberDeviceReports())

        val limited = await(vm.limitedAppList) { it?.size == 2 }!!
        assertEquals(listOf("com.example.game", "com.example.video"), limited.map { it.packageName })
        assertEquals(5_400_000, limited[0].limitTime)
        assertEquals(true, await(vm.appLimitSwitchStatus))
        assertEquals(0, await(vm.loadStatus) { it == 0 })
    }

    @Test
    fun editingOneAppWithARoundLimitSavesBothModesOnItsWeekdays() {
        val vm = viewModel()
        vm.editAppPackageName = "com.example.game"
        vm.tempSetting.limitRound = 4
        vm.tempSetting.setWeekdayEnabled(2, true)
        vm.tempSetting.setWeekdayEnabled(3, true)
        vm.saveSettings(0, 45)
        assertTrue(await(vm.operationResponse)!!.isSuccessful)
        assertEquals(listOf(122013), memberDeviceReports())

        val game = await(vm.limitedAppList) { it?.size == 1 }!!.single()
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
        assertEquals(StubServer.CODE_BAD_REQUEST, await(vm.operationResponse)!!.code)
        assertTrue(memberDeviceReports().isEmpty())
        assertTrue(await(vm.limitedAppList) { it != null }!!.isEmpty())
    }
}
