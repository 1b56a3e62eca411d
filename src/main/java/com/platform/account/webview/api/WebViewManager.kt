/*
 * Starts the account web activity by class name, with the page settings and a ResultReceiver in
 * the intent. When the receiver is called, it turns the result into a call on the given
 * IWebViewCallback.
 */
package com.platform.account.webview.api

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import com.platform.account.webview.api.config.WebViewConfig

/**
 * Opens an account web page in its own activity and reports the page's result, which the page
 * fragment sends through the result receiver when it finishes ("key_webview_result").
 */
class WebViewManager private constructor() {

    fun openWebView(context: Context?, config: WebViewConfig, extras: Bundle?, callback: IWebViewCallback?) {
        // Without a context nothing is started; the callback, if any, gets ERROR_NO_CONTEXT.
        if (context == null) {
            callback?.onError(ERROR_NO_CONTEXT, "no context")
            return
        }
        // The main-looper handler makes onSuccess and onError run on the main thread.
        val receiver = object : ResultReceiver(Handler(Looper.getMainLooper())) {
            override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                if (resultCode == Activity.RESULT_OK) {
                    callback?.onSuccess(resultData?.getString("key_webview_result"))
                } else {
                    // Any result code other than RESULT_OK, for example RESULT_CANCELED (0), is
                    // passed on as the error code.
                    callback?.onError(resultCode, "cancelled")
                }
            }
        }
        val intent = Intent().setClassName(context, ACTIVITY)
        // Extras go in first, so the config values put afterwards overwrite extras with the same
        // keys.
        extras?.let { intent.putExtras(it) }
        intent.putExtra("url", config.url)
        intent.putExtra("is_panel", config.isPanel)
        intent.putExtra("key_is_verify_or_teenage", config.isVerifyOrTeenage)
        intent.putExtra("key_trace_id", config.traceId)
        intent.putExtra("key_result_receiver", receiver)
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK; without
        // it startActivity throws.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    companion object {
        private const val ACTIVITY = "com.platform.account.webview.activity.AccountWebViewActivity"
        const val ERROR_NO_CONTEXT = -1
        private val instance = WebViewManager()

        @JvmStatic
        fun getInstance(): WebViewManager = instance
    }
}
