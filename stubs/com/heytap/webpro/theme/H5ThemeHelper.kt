// Stand-in for the web bridge SDK's theme helper: tells pages whether the app shows its dark
// theme (window.WebProTheme.dark, and a "themechange" event when it changes).
package com.heytap.webpro.theme

import android.app.Activity
import android.content.res.Configuration
import android.webkit.WebView
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

object H5ThemeHelper {
    private val webViews = CopyOnWriteArrayList<WeakReference<WebView>>()

    private fun isDark(configuration: Configuration): Boolean =
        configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    private fun tell(webView: WebView, dark: Boolean) {
        webView.evaluateJavascript(
            "javascript:window.WebProTheme={dark:$dark};" +
                "window.dispatchEvent(new CustomEvent('themechange',{detail:{dark:$dark}}))",
            null
        )
    }

    /** Registers the page; with [forceLight] it is always told the light theme. */
    @JvmStatic
    fun initTheme(webView: WebView, forceLight: Boolean) {
        webViews.removeAll { it.get() == null }
        webViews.add(WeakReference(webView))
        tell(webView, !forceLight && isDark(webView.resources.configuration))
    }

    @JvmStatic
    fun notifyThemeChanged(activity: Activity?, configuration: Configuration) {
        val dark = isDark(configuration)
        webViews.forEach { ref ->
            val webView = ref.get() ?: return@forEach
            if (activity == null || webView.context === activity) tell(webView, dark)
        }
    }
}
