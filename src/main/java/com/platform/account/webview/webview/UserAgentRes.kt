package com.platform.account.webview.webview

/**
 * Tag under which the account web pages add their part to the web view's user agent.
 */
object UserAgentRes {
    const val WEB_VIEW_TAG = "AccountWebView"
}
