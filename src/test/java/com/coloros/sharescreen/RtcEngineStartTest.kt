/*
 * Drives the module's RTC manager, obtained through InterfaceManager, with sendRequest and records
 * which RtcCreateCallback method fires. Before each test the manager exits its room and the main
 * looper idles, so an engine left by an earlier test cannot turn a create into onAlreadyCreated.
 * The stub server is stopped after each test. TimeFamily.await holds the test until the recorded
 * list is non-empty, because the token answer does not arrive within the sendRequest call.
 */
package com.coloros.sharescreen

import android.os.Looper
import callback.RtcCreateCallback
import com.coloros.sharescreen.interfacemanager.InterfaceManager
import com.coloros.sharescreen.request.NetRequest
import com.coloros.sharescreen.request.RequestRecordInfo
import com.coloros.timemanagement.TimeFamily
import com.heytap.familyguard.stubserver.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import secret.SecretUtil
import sharestatus.ErrorCode

/** Starting the RTC engine asks the share server for a token first. */
@RunWith(RobolectricTestRunner::class)
class RtcEngineStartTest {

    /**
     * Callback names in arrival order, so both which callback fired and how often are checked.
     */
    private val heard = mutableListOf<String>()
    private val page = object : RtcCreateCallback {
        override fun onCreateSuccess() {
            heard.add("created")
        }

        override fun onAlreadyCreated() {
            heard.add("already")
        }

        override fun onCreateFailed() {
            heard.add("failed")
        }
    }

    @Before
    fun startModule() {
        // No engine left from an earlier session.
        InterfaceManager.getOrtcManager().exitRoom(ErrorCode.CANCEL)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun stopServer() {
        StubServer.stop()
    }

    @Test
    fun theServersTokenCreatesTheEngine() {
        // The stub server is started and NetRequest initialized before sendRequest, so the token
        // request has a server to reach.
        StubServer.start()
        NetRequest.init()
        InterfaceManager.getOrtcManager().sendRequest(true, page)
        TimeFamily.await({ heard.isNotEmpty() }) { it }
        assertEquals(listOf("created"), heard)
        // Passing true to sendRequest leaves this side recorded as the master.
        assertTrue(RequestRecordInfo.isMasterSide)
        // A second request while the engine exists answers onAlreadyCreated within the call, so
        // the assert follows with no wait.
        InterfaceManager.getOrtcManager().sendRequest(true, page)
        assertEquals(listOf("created", "already"), heard)
    }

    @Test
    fun withoutATokenTheEngineIsNotCreatedAndThePageIsTold() {
        // An empty app secret is set, and this test neither starts the server nor calls
        // NetRequest.init. The page is expected to hear onCreateFailed only.
        SecretUtil.setAppSecret("com.coloros.sharescreen", "")
        InterfaceManager.getOrtcManager().sendRequest(false, page)
        TimeFamily.await({ heard.isNotEmpty() }) { it }
        assertEquals(listOf("failed"), heard)
    }
}
