/*
 * Feeds engine events straight into the listener that the module's ORTCManagerImpl gives the RTC
 * engine. It then idles the main looper and checks what reached a ConnectStateListener registered
 * with StateManager. The listener is fetched through InterfaceManager on every access, so it
 * belongs to whichever manager is current. Registration and initOrtcState run before each test,
 * and the callback is removed after it.
 */
package com.coloros.sharescreen

import android.os.Looper
import callback.ConnectStateListener
import com.coloros.sharescreen.interfacemanager.InterfaceManager
import com.coloros.sharescreen.ortcmanager.manager.ORTCManagerImpl
import com.coloros.sharescreen.statemanager.StateManager
import com.coloros.sharescreen.statemanager.datatransfer.DataTransferManager
import com.coloros.sharescreen.statemanager.datatransfer.dataType.AllowControlData
import com.coloros.sharescreen.statemanager.datatransfer.dataType.ScreenLockData
import com.oplus.ortc.remoteassistance.AssistanceListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sharestatus.ErrorCode

/**
 * A share session as the RTC engine reports it: its events go through the RTC manager and the
 * share state to the page that follows the share.
 */
@RunWith(RobolectricTestRunner::class)
class ShareSessionTest {

    /**
     * Each list keeps the values in arrival order, so a single delivery can be told apart from
     * repeats.
     */
    private val locks = mutableListOf<Boolean>()
    private val controls = mutableListOf<Boolean>()
    private val hangUps = mutableListOf<ErrorCode>()
    /**
     * Counts onDisconnected calls; one remote disconnect must give exactly one.
     */
    private var disconnects = 0
    private val page = object : ConnectStateListener {
        override fun onRemoteScreenLocked(locked: Boolean) {
            locks.add(locked)
        }

        override fun onControlPermissionChange(allow: Boolean) {
            controls.add(allow)
        }

        override fun onHangUp(reason: ErrorCode) {
            hangUps.add(reason)
        }

        override fun onDisconnected() {
            disconnects++
        }
    }

    /** The engine's listener inside the module's RTC manager, as the engine calls it. */
    private val engine: AssistanceListener
        get() = (InterfaceManager.getOrtcManager() as ORTCManagerImpl).getRtcListener()

    @Before
    fun startShare() {
        StateManager.getInstance().addCallback(page)
        StateManager.getInstance().initOrtcState()
    }

    @After
    fun leave() {
        StateManager.getInstance().removeCallback(page)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun messagesFromTheOtherSideReachThePage() {
        val transfer = DataTransferManager.getInstance()
        // formatTransferData packs a typed payload the way the other side would send it; the !!
        // fails the test if packing returns null.
        engine.onRemoteData(transfer.formatTransferData(3, ScreenLockData(true))!!)
        engine.onRemoteData(transfer.formatTransferData(2, AllowControlData(true))!!)
        // Idling lets anything posted to the main looper run before the lists are read.
        idle()
        assertEquals(listOf(true), locks)
        assertEquals(listOf(true), controls)
    }

    @Test
    fun aRecordingErrorKeepsTheShare() {
        // An audio recording error is passed to the engine listener, yet the page must not be told
        // of a hang-up.
        engine.onError(AssistanceListener.ErrorReason.AUDIO_RECORD_ERR)
        idle()
        assertTrue(hangUps.isEmpty())
    }

    @Test
    fun theOtherSideLeavingIsToldToThePage() {
        engine.onRemoteDisconnected()
        idle()
        assertEquals(1, disconnects)
    }
}
