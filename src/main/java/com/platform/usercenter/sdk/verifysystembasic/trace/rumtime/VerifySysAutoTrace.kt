package com.platform.usercenter.sdk.verifysystembasic.trace.rumtime

import com.platform.usercenter.tools.log.UCLogUtil

/** Uploads the verify system's trace events; here they go to the log. */
class VerifySysAutoTrace private constructor() {

    fun upload(event: Map<String, String>) {
        UCLogUtil.i(TAG, event.toString())
    }

    companion object {
        private const val TAG = "VerifySysAutoTrace"
        private val INSTANCE = VerifySysAutoTrace()

        @JvmStatic
        fun get(): VerifySysAutoTrace = INSTANCE
    }
}
