/*
 * Launches CdpH5Activity under Robolectric and inspects its WebView through shadows. It checks
 * which URL the activity loads and how its error view responds to load failures. findWebView
 * searches the decor view tree depth first. request and hostNotFound build the inputs passed to
 * the WebViewClient's onReceivedError.
 */
package com.oplus.questionnaire

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebViewClient
import android.webkit.WebView
import android.view.ViewGroup
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The H5 questionnaire page opens the card's link with the device parameters a skill page needs. */
@RunWith(RobolectricTestRunner::class)
class CdpH5ActivityTest {

    /**
     * Depth-first search that returns the first WebView found, or null when the tree has none.
     */
    private fun findWebView(group: ViewGroup): WebView? {
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            if (child is WebView) return child
            // Only a non-null result from a subtree stops the loop; otherwise the search moves on
            // to the next sibling.
            if (child is ViewGroup) findWebView(child)?.let { return it }
        }
        return null
    }

    @Test
    fun opensTheSkillPageWithDeviceParameters() {
        val intent = Intent(RuntimeEnvironment.getApplication(), CdpH5Activity::class.java)
            .putExtra("url", "http://127.0.0.1/skill/page")
            .putExtra("id", 5)
            .putExtra("title", "t")
        // setup drives the activity through create, start and resume, so the page load has been
        // issued before the shadow is read.
        val activity = Robolectric.buildActivity(CdpH5Activity::class.java, intent).setup().get()
        val webView = findWebView(activity.window.decorView as ViewGroup)!!
        val loaded = shadowOf(webView).lastLoadedUrl
        // Passing loaded as the message prints the actual URL when the assertion fails. The device
        // parameters are expected to begin a query at ov.
        assertTrue(loaded, loaded.startsWith("http://127.0.0.1/skill/page?ov="))
        // The tags value is the app's package name with dots replaced by underscores.
        assertTrue(loaded, loaded.endsWith("&tags=" + activity.packageName.replace(".", "_")))
    }

    /**
     * Only isForMainFrame varies between calls, and every other method returns a fixed value.
     */
    private fun request(mainFrame: Boolean) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse("http://127.0.0.1/survey/a.js")
        override fun isForMainFrame() = mainFrame
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    /**
     * A host lookup failure. Both error calls below pass it, so only the main frame flag differs
     * between them.
     */
    private val hostNotFound = object : WebResourceError() {
        override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
        override fun getDescription() = "net::ERR_NAME_NOT_RESOLVED"
    }

    /** The page shows once loaded; a resource that fails to load leaves it shown, a page that fails shows the error. */
    @Test
    fun aFailedResourceLeavesThePageButAFailedPageShowsTheError() {
        val intent = Intent(RuntimeEnvironment.getApplication(), CdpH5Activity::class.java)
            .putExtra("url", "http://127.0.0.1/survey")
        val activity = Robolectric.buildActivity(CdpH5Activity::class.java, intent).setup().get()
        val webView = findWebView(activity.window.decorView as ViewGroup)!!
        val client = shadowOf(webView).webViewClient
        // The error view is looked up by an id from the feedback SDK's R class.
        val errorView = activity.findViewById<View>(com.customer.feedback.sdk.R.id.error_rl)

        // Progress 100 marks the page as loaded, which shows the WebView before any error arrives.
        shadowOf(webView).webChromeClient.onProgressChanged(webView, 100)
        assertTrue(webView.isShown)
        client.onReceivedError(webView, request(mainFrame = false), hostNotFound)
        assertTrue(webView.isShown)
        assertFalse(errorView.isShown)
        client.onReceivedError(webView, request(mainFrame = true), hostNotFound)
        assertTrue(errorView.isShown)
        assertFalse(webView.isShown)
    }
}
