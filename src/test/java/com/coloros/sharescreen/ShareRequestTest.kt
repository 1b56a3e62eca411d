/*
 * Calls NetRequest.getWebRtcToken with faulty parameters and expects the failure callback with a
 * code that marks the check that stopped it, never the success callback. The outcome is stored in
 * failure, which stays null if neither callback runs, so the !! then fails the test.
 */
package com.coloros.sharescreen

import secret.SecretUtil
import com.coloros.sharescreen.request.NetRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The checks a share-screen request passes before anything is sent. */
@RunWith(RobolectricTestRunner::class)
class ShareRequestTest {

    private var failure: Pair<Int, String>? = null

    @Before
    fun startModule() {
        NetRequest.init()
    }

    private fun requestToken(params: Map<String, Any>) {
        NetRequest.getWebRtcToken(params, { fail("nothing may be sent") }, { code, msg -> failure = code to msg })
    }

    @Test
    fun aRequestWithoutParametersFails() {
        requestToken(emptyMap())
        assertEquals(-1, failure!!.first)
    }

    @Test
    fun aRequestMissingARequiredValueFails() {
        // A blank webRtcUserId counts as a missing value, giving -2 rather than the -1 of an empty
        // map.
        requestToken(mapOf("vaId" to "device-1", "webRtcUserId" to " "))
        assertEquals(-2, failure!!.first)
    }

    @Test
    fun aRequestThatCannotBeSignedFails() {
        // With an empty app secret the parameters cannot be signed, giving code -3 together with
        // its message.
        SecretUtil.setAppSecret("com.coloros.sharescreen", "")
        requestToken(mapOf("vaId" to "device-1", "webRtcUserId" to "user-1"))
        assertEquals(-3 to "error sign params", failure)
    }
}
