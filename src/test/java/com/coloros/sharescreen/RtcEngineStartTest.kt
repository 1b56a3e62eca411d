package com.coloros.sharescreen

import android.os.Looper
import callback.RtcCreateCallback
import com.coloros.sharescreen.interfacemanager.InterfaceManager
import com.coloros.sharescreen.request.RequestRecordInfo
import com.oplus.sharescreen.aar.ShareScreenAarAgent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Starting the RTC engine asks the share server for a token first. */
@RunWith(RobolectricTestRunner::class)
class RtcEngineStartTest {

    @Test
    fun withoutATokenTheEngineIsNotCreatedAndThePageIsTold() {
        ShareScreenAarAgent.init(RuntimeEnvironment.getApplication())
        val heard = mutableListOf<String>()
        InterfaceManager.getOrtcManager().sendRequest(true, object : RtcCreateCallback {
            override fun onCreateSuccess() {
                heard.add("created")
            }

            override fun onAlreadyCreated() {
                heard.add("already")
            }

            override fun onCreateFailed() {
                heard.add("failed")
            }
        })
        // The token request runs off the main thread; its answer comes back on the main looper.
        repeat(100) {
            if (heard.isEmpty()) {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idle()
            }
        }
        assertEquals(listOf("failed"), heard)
        assertTrue(RequestRecordInfo.isMasterSide)
    }
}
