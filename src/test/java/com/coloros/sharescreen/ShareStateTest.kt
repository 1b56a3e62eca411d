/*
 * Registers a ConnectStateListener with the StateManager singleton. It checks that timeout reasons
 * and notices reach the listener once the main looper idles, and that removing it stops delivery.
 * It also checks VersionSupporter's feature flags: the bits this side offers, and how the other
 * side's bitmask gates each feature. Teardown removes the listener and sets the other side's flags
 * back to 0, because both are global state shared between tests.
 */
package com.coloros.sharescreen

import android.os.Looper
import callback.ConnectStateListener
import com.coloros.sharescreen.statemanager.StateManager
import com.coloros.sharescreen.statemanager.datatransfer.VersionSupporter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sharestatus.ConnectFailReason
import sharestatus.NoticeReason

/** The share state that tells the share pages what happens in a share, after the module's start. */
@RunWith(RobolectricTestRunner::class)
class ShareStateTest {

    /**
     * Timeouts and notices are kept apart, so each test sees which listener method every update
     * reached.
     */
    private val timeouts = mutableListOf<ConnectFailReason>()
    private val notices = mutableListOf<NoticeReason>()
    private val page = object : ConnectStateListener {
        override fun onWaitingTimeOut(reason: ConnectFailReason) {
            timeouts.add(reason)
        }

        override fun onNotice(noticeReason: NoticeReason) {
            notices.add(noticeReason)
        }
    }

    @Before
    fun startModule() {
        StateManager.getInstance().addCallback(page)
    }

    @After
    fun stop() {
        StateManager.getInstance().removeCallback(page)
        VersionSupporter.setOtherSideFunctions(0)
    }

    @Test
    fun aTimeoutAndANoticeReachTheRegisteredPage() {
        // updateOrtcReason has to arrive at onWaitingTimeOut and updateReason at onNotice, each
        // exactly once.
        StateManager.getInstance().updateOrtcReason(ConnectFailReason.SELF_NOT_RESPONSE)
        StateManager.getInstance().updateReason(NoticeReason.OTHER_SIDE_RECV_PUSH_AGAIN)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(ConnectFailReason.SELF_NOT_RESPONSE), timeouts)
        assertEquals(listOf(NoticeReason.OTHER_SIDE_RECV_PUSH_AGAIN), notices)
    }

    @Test
    fun aRemovedPageHearsNothing() {
        // The listener is removed before any update, so nothing can reach it.
        StateManager.getInstance().removeCallback(page)
        StateManager.getInstance().updateOrtcReason(ConnectFailReason.WAITING_TIMEOUT)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(timeouts.isEmpty())
    }

    @Test
    fun thisSideOffersRoleSwitchControlAndReplies() {
        // This side offers exactly these three bits OR-ed together; any other bit changes the
        // value.
        assertEquals(
            VersionSupporter.FUNCTION_FLAG_SWITCH_ROLE or VersionSupporter.FUNCTION_FLAG_SUPPORT_REMOTE_CONTROL or
                VersionSupporter.FUNCTION_FLAG_REPLY_DATA,
            VersionSupporter.getThisSideSupportFunctions()
        )
    }

    @Test
    fun aFeatureIsUsedOnlyWhenTheOtherSideOffersIt() {
        // Only the remote-control bit is set, so only that check is true. The other two stay off
        // even though this side offers them.
        VersionSupporter.setOtherSideFunctions(VersionSupporter.FUNCTION_FLAG_SUPPORT_REMOTE_CONTROL)
        assertTrue(VersionSupporter.isRemoteControlSupported())
        assertFalse(VersionSupporter.isSwitchRoleSupported())
        assertFalse(VersionSupporter.isReplyDataSupported())
    }
}
