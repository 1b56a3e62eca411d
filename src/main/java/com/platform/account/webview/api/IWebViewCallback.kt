package com.platform.account.webview.api

/** The outcome of a web page opened through [WebViewManager]. */
interface IWebViewCallback {
    fun onSuccess(response: String?)

    fun onError(errorCode: Int, msg: String?)
}
