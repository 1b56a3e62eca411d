/*
 * Adapts OpenIdSdk to IOpenIdHelper by calling the SDK synchronously and passing each result to
 * the callback on the caller's thread. Exceptions are logged and swallowed, so the callback is
 * then not invoked and OpenIdManager's latch waits run to their timeout.
 */
package com.heytap.familyguard.common.openid

import android.content.Context
import com.heytap.familyguard.common.log.OppoLog
import openidsdk.OpenIdSdk

class OplusOpenIdHelper(context: Context) : IOpenIdHelper(context) {

    companion object {
        const val TAG = "OplusOpenIdHelper"
    }

    override fun getOaid(openIdCallback: IOnOpenIdCallback) {
        // OAID is not provided; the callback is never invoked
    }

    override fun getVaid(openIdCallback: IOnOpenIdCallback) {
        try {
            openIdCallback.onOpenIdCallback(OpenIdSdk.getVaid(context))
        } catch (e: Exception) {
            OppoLog.e(TAG, "getVaid error $e")
        }
    }

    override fun getOuid(openIdCallback: IOnOpenIdCallback) {
        try {
            openIdCallback.onOpenIdCallback(OpenIdSdk.getOuid(context))
        } catch (e: Exception) {
            OppoLog.e(TAG, "getVaid error $e")
        }
    }

    override fun init() {
        try {
            OpenIdSdk.init(context)
        } catch (e: Exception) {
            OppoLog.e(TAG, "init error $e")
        }
    }
}
