package com.platform.usercenter.sdk.verifysystembasic.opensdk

import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig
import com.platform.usercenter.sdk.verifysystembasic.utils.SendMsgUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * With no account app to take the request, a verify request runs in the app's own flow, as the
 * kind of operation the entry point names, whatever the request carried.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountVerifyAgentTest {

    @Test
    fun withoutAccountAppTheRequestRunsInAppAsAVerify() {
        val results = mutableListOf<Bundle>()
        val handler = Handler(Looper.getMainLooper()) { results.add(it.data); true }
        val param = VerifyBusinessParamConfig.Builder().operateType("COMPLETE_TYPE").create()

        AccountVerifyAgent.startOperateVerify(RuntimeEnvironment.getApplication(), param, handler)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, results.size)
        assertEquals("VERIFY_TYPE", results[0].getString(SendMsgUtil.KEY_VERIFY_TYPE))
    }
}
