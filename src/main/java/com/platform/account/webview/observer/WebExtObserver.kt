/*
 * Records the URL last reported for the web view it follows, and logs it with the fragment's class
 * name.
 */
package com.platform.account.webview.observer

import android.util.Log
import android.webkit.WebView
import androidx.fragment.app.Fragment

/** Follows which URL a page's web view shows. */
class WebExtObserver(private var webView: WebView?, private val fragment: Fragment) {
    var currentUrl: String? = null
        private set

    fun attach(webView: WebView?, isPanel: Boolean) {
        if (webView != null) this.webView = webView
    }

    fun onPageUrl(webView: WebView, url: String?) {
        // Reports from any other web view are ignored. Calling attach with null keeps the view
        // already held, such as the one given to the constructor.
        if (webView !== this.webView) return
        currentUrl = url
        Log.d("WebExtObserver", "page url of ${fragment.javaClass.simpleName}: $url")
    }
}
