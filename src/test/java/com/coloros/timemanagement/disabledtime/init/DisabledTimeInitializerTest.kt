package com.coloros.timemanagement.disabledtime.init

import com.coloros.timemanagement.AppStatusJobTest
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.bean.network.BaseResponse
import com.heytap.familyguard.common.network.ApiService
import com.heytap.familyguard.common.network.IApiServiceHelper
import com.heytap.familyguard.instruction.InstructionManager
import com.heytap.familyguard.instruction.net.response.Instruction
import com.heytap.familyguard.module.appusage.DataBaseConfigs
import com.heytap.familyguard.stubserver.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The guardian's answer to a member's request for more time arrives by instruction: once the
 * initializer has registered its listeners, a refusal is broadcast to the well-being app with the
 * request's id and the answer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class DisabledTimeInitializerTest {

    class Account : IApiServiceHelper {
        override fun getClientVersionName() = "1"
        override fun responseBodyConverterBlock(response: BaseResponse<*>?) {}
        override fun getUserToken() = "time-member"
        override fun saveUserToken(token: String) {}
        override fun getTokenDeviceId() = ""
        override fun setTokenDeviceId(token: String) {}
        override fun getVaidString(force: Boolean) = "vaid"
    }

    @After
    fun tearDown() {
        StubServer.stop()
    }

    @Test
    fun aRefusedDelayIsBroadcastToTheWellBeingApp() {
        val app = RuntimeEnvironment.getApplication()
        StubServer.start()
        ApiService.init(Account())
        DisabledTimeInitializer().create(app)

        InstructionManager.requestDispatchInstruction(Instruction("reply-1", "guardian", "Mum", "", 132031, 1L,
            """{"type":0,"instructionId":"req-1","data":{"appPackage":"com.game","appName":"Game"}}"""))

        val status = await { shadowOf(app).broadcastIntents.firstOrNull { it.`package` == "com.coloros.digitalwellbeing" } }
        assertEquals("coloros.intent.action.FAMILY_GUARD_INSTRUCTION_STATUS", status.action)
        assertEquals("req-1", status.getStringExtra("id"))
        assertEquals(0, status.getIntExtra("status", -1))
    }

    @Test
    fun aDowntimeTheGuardianSetsIsHandedToTheWellBeingAppWithItsAppsAlone() {
        val app = RuntimeEnvironment.getApplication()
        StubServer.start()
        ApiService.init(Account())
        Robolectric.buildContentProvider(AppStatusJobTest.WellBeing::class.java).create(DataBaseConfigs.AUTHORITY)
        AppStatusJobTest.WellBeing.handedData.remove("call_disabled_time_setting")
        DisabledTimeInitializer().create(app)

        InstructionManager.requestDispatchInstruction(Instruction("set-1", "guardian", "Mum", "", 132016, 1L,
            """{"method":1,"daysOfWeek":254,"timeStartOfDay":79200000,"timeEndOfDay":25200000,"appList":[{"appPackage":"com.game"}]}"""))

        val handed = await { AppStatusJobTest.WellBeing.handedData["call_disabled_time_setting"] }
        assertEquals(listOf("com.game"), Regex("\"appPackage\":\"([^\"]*)\"").findAll(handed).map { it.groupValues[1] }.toList())
    }

    private fun <T> await(read: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        var value = read()
        while (value == null && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            value = read()
        }
        return value ?: throw AssertionError("nothing arrived in time")
    }
}
