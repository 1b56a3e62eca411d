package com.heytap.familyguard.member.assistant

import android.app.Application
import android.content.Intent
import android.os.Looper
import callback.ApplyCallback
import com.coloros.sharescreen.request.NetRequest
import com.coloros.sharescreen.request.RequestRecordInfo
import com.coloros.sharescreen.request.RequestWrapper
import com.coloros.timemanagement.TimeFamily
import com.heytap.familyguard.common.network.ApiService
import com.heytap.familyguard.instruction.ProcessResult
import com.heytap.familyguard.instruction.net.InstructionService
import com.heytap.familyguard.instruction.net.response.Instruction
import com.heytap.familyguard.stubserver.StubServer
import com.oplus.sharescreen.sdk.bean.CallType
import com.oplus.sharescreen.sdk.bean.InCallingInfo
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A guardian asks to see a member's screen: the call reaches the member's device as an instruction,
 * the device takes it and opens the incoming call; a call already taken opens nothing.
 */
@RunWith(RobolectricTestRunner::class)
class AssistanceCallJobTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        StubServer.stop()
    }

    /** The page with [action] that the share module starts (it does so on its own threads), if any within [millis]. */
    private fun started(action: String, millis: Long = 10_000): Intent? {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(app).nextStartedActivity?.takeIf { it.action == action }?.let { return it }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return null
    }

    @Test
    fun theMembersDeviceTakesTheGuardiansCallOnce() {
        val family = TimeFamily.start()
        AssistantSdkManager.init(app as Application)
        NetRequest.init()
        // The guardian's app applies as the share module's privacy page does for the member detail's request.
        var applied = false
        RequestWrapper.startSdkApply("time-guardian", CallType.VALUE_APPLY_SCREEN.code, "guardian-device",
            family.guardian, family.member, app.packageName, object : ApplyCallback {
                override fun onSuccess() { applied = true }
                override fun onFail(code: Int) {}
            })
        TimeFamily.await({ applied }) { it }

        family.signInMember()
        val call: Instruction = TimeFamily.await({
            runBlocking { ApiService.create(InstructionService::class.java).queryUnhandledInstruction().body()!!.data!! }
        }) { it.isNotEmpty() }.single()
        assertEquals(211001, call.type)
        AssistantInstructionProcessor().onInstructionProcess(call, ProcessResult(false, -2))

        val incoming = started("sharescreen.intent.action.PRIVACY_PAGE")!!
            .getParcelableExtra<InCallingInfo>("extra_sdk_in_calling_info")!!
        assertEquals(RequestRecordInfo.assistanceApply.roomId, incoming.roomIdInfo)
        assertEquals(CallType.VALUE_APPLY_SCREEN.code, incoming.type)

        // Taken once: the same call again opens nothing.
        AssistantInstructionProcessor().onInstructionProcess(call, ProcessResult(false, -2))
        assertNull(started("sharescreen.intent.action.PRIVACY_PAGE", 3_000))
    }
}
