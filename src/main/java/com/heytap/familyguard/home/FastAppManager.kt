/*
 * Launches a URL through the Instant router. It picks an id and secret pair by the signing key of
 * the running package, builds a request with the URL and a callback, and sends it with the given
 * context. The key is cached in currentSign between calls. isSupportFastApp only asks Instant
 * whether its platform is installed.
 */
package com.heytap.familyguard.home

import android.content.Context
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.utils.ApkInfoHelper
import com.oplus.instant.router.Instant
import com.oplus.instant.router.callback.Callback

object FastAppManager {

    private const val ID_Q = "YOUR_APP_ID_Q"
    private const val ID_R = "YOUR_APP_ID_R"
    private const val SECRET_Q = "YOUR_APP_SECRET_Q"
    private const val SECRET_R = "YOUR_APP_SECRET_R"
    private const val TAG = "FastAppManager"

    private class FastAppInfo(val id: String, val secret: String)

    private var currentSign: String? = ""

    private val defaultCallback = object : Callback {
        override fun onResponse(response: Callback.Response?) {
            OppoLog.d(TAG, "onResponse ${response?.msg}")
        }
    }

    fun startFastApp(context: Context, url: String, callback: Callback? = null) {
        // If an earlier lookup returned null or empty, the key is looked up again on the next
        // call.
        if (currentSign.isNullOrEmpty()) {
            currentSign = ApkInfoHelper.getPublicKey(context, context.packageName)
        }

        // Only the second known key value selects the Q pair.
        val fastAppInfo =
            when {
                currentSign == "E4D63FCC5AD7BE170B3F97AFB2D031E3" -> { // R
                    OppoLog.i(TAG, "startFastApp sign use R")
                    FastAppInfo(ID_R, SECRET_R)
                }
                currentSign == "553EAB197A87B87985ECCF47CB11C6C9" -> { // Q
                    OppoLog.i(TAG, "startFastApp sign use Q")
                    FastAppInfo(ID_Q, SECRET_Q)
                }
                else -> { // 其他用 R
                    OppoLog.i(TAG, "startFastApp sign nothing use R")
                    FastAppInfo(ID_R, SECRET_R)
                }
            }

        // When no callback is passed, defaultCallback only logs the response message.
        Instant.createBuilder(fastAppInfo.id, fastAppInfo.secret)
            .setRequestUrl(url)
            .setCallback(callback ?: defaultCallback)
            .build()
            .request(context)
    }

    fun isSupportFastApp(context: Context): Boolean {
        return Instant.isInstantPlatformInstalled(context)
    }
}
