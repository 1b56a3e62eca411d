/*
 * Holds the settings for opening a web page: the URL, whether it shows in a panel, the
 * verify-or-teenage flag and an optional trace id. Each property can be read by anyone but changed
 * only through its setter.
 */
package com.platform.account.webview.api.config

/** What web page to open, and how. */
class WebViewConfig {
    var url: String = ""
        private set
    var isPanel: Boolean = false
        private set
    var isVerifyOrTeenage: Boolean = false
        private set
    var traceId: String? = null
        private set

    fun setUrl(url: String) {
        this.url = url
    }

    fun setIsPanel(isPanel: Boolean) {
        this.isPanel = isPanel
    }

    fun setIsVerifyOrTeenage(isVerifyOrTeenage: Boolean) {
        this.isVerifyOrTeenage = isVerifyOrTeenage
    }

    fun setTraceId(traceId: String?) {
        this.traceId = traceId
    }
}
