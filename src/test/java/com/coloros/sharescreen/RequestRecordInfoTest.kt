/*
 * Exercises RequestRecordInfo's sharing flag and its token update. Setting the flag notifies
 * registered SDK listeners. The token update compares the new token with the one in RequestPrefs
 * and may clear the stored number. Each test starts from a freshly initialized application, a
 * false flag and empty prefs. The listener is unregistered after every test, so changes made by
 * later tests cannot reach it.
 */
package com.coloros.sharescreen

import com.coloros.sharescreen.common.base.BaseApplication
import com.coloros.sharescreen.request.RequestPrefs
import com.coloros.sharescreen.request.RequestRecordInfo
import com.oplus.sharescreen.sdk.aidl.ISharingChangeListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The request records: the sharing flag as the SDK listener sees it, and the account token. */
@RunWith(RobolectricTestRunner::class)
class RequestRecordInfoTest {

    /**
     * Values the listener received, in arrival order.
     */
    private val seen = mutableListOf<Boolean>()
    /**
     * An AIDL Stub, so it is the same type that a remote SDK client would register.
     */
    private val listener = object : ISharingChangeListener.Stub() {
        override fun onChanged(isSharing: Boolean) {
            seen.add(isSharing)
        }
    }

    @Before
    fun setUp() {
        BaseApplication().initialize(RuntimeEnvironment.getApplication())
        // This is reset before any listener is registered, so the value a listener hears first is
        // always false here.
        RequestRecordInfo.isSharing = false
        RequestPrefs.spToken = ""
        RequestPrefs.spSrcMobile = ""
    }

    @After
    fun tearDown() {
        RequestRecordInfo.unregisterSharingChangeListener(listener)
    }

    @Test
    fun listenerHearsCurrentValueThenOnlyChanges() {
        RequestRecordInfo.registerSharingChangeListener(listener)
        RequestRecordInfo.isSharing = true
        RequestRecordInfo.isSharing = true
        RequestRecordInfo.isSharing = false
        // Registering delivers the current false. The two trues produce a single call, because a
        // repeated value is not reported, and the final false produces one more.
        assertEquals(listOf(false, true, false), seen)
    }

    @Test
    fun unregisteredListenerHearsNothing() {
        RequestRecordInfo.registerSharingChangeListener(listener)
        RequestRecordInfo.unregisterSharingChangeListener(listener)
        RequestRecordInfo.isSharing = true
        // Only the value delivered at registration is seen.
        assertEquals(listOf(false), seen)
    }

    @Test
    fun firstTokenIsNoChangeAndKeepsTheNumber() {
        RequestPrefs.spSrcMobile = "13800000000"
        RequestRecordInfo.updateTokenState("t1")
        // With an empty stored token, the first token counts as no change: it is stored and the
        // number stays.
        assertFalse(RequestRecordInfo.heytapTokenChanged)
        assertEquals("t1", RequestPrefs.spToken)
        assertEquals("13800000000", RequestPrefs.spSrcMobile)
    }

    @Test
    fun newTokenClearsTheStoredNumber() {
        RequestRecordInfo.updateTokenState("t1")
        RequestPrefs.spSrcMobile = "13800000000"
        // t1 followed by t2 differ, so the flag is set and the number cleared. Updating with t2
        // again sets the flag back to false.
        RequestRecordInfo.updateTokenState("t2")
        assertTrue(RequestRecordInfo.heytapTokenChanged)
        assertEquals("", RequestPrefs.spSrcMobile)
        RequestRecordInfo.updateTokenState("t2")
        assertFalse(RequestRecordInfo.heytapTokenChanged)
    }
}
