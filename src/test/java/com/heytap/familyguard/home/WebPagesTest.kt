/*
 * Opens WebViewActivity and HealthAppGuideActivity with explicit intents and reads the shadow
 * WebView's last loaded URL. The page tests call the installed WebViewClient's
 * shouldOverrideUrlLoading directly to see which URLs leave the page. The guide tests change the
 * default locale, which restoreLocale puts back after each test.
 */
package com.heytap.familyguard.home

import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import com.heytap.familyguard.R
import com.heytap.familyguard.common.base.BaseApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Locale

/** The home's web pages: a life-service page opened from home, and the health-app guide. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = BaseApplication::class)
class WebPagesTest {

    /**
     * Captured when JUnit creates the instance, which it does for each test, so this is always the
     * locale from before that test changed it.
     */
    private val savedLocale = Locale.getDefault()

    @After
    fun restoreLocale() = Locale.setDefault(savedLocale)

    private fun openWebPage(url: String): WebViewActivity {
        // TITLE is given as a string resource id; the test checks only that the resolved title is
        // non-empty and matches the action bar's.
        val intent = Intent().putExtra(WebViewActivity.URL, url).putExtra(WebViewActivity.TITLE, R.string.home_lives)
        return Robolectric.buildActivity(WebViewActivity::class.java, intent.setClassName(
            "com.heytap.familyguard", WebViewActivity::class.java.name)).setup().get()
    }

    @Test
    fun webPageShowsItsTitleAndLoadsTheUrl() {
        val activity = openWebPage("http://127.0.0.1/life/detail")
        val webView = activity.findViewById<WebView>(R.id.webview)
        assertEquals("http://127.0.0.1/life/detail", shadowOf(webView).lastLoadedUrl)
        assertTrue(activity.title.toString().isNotEmpty())
        assertEquals(activity.title, activity.supportActionBar?.title)
    }

    @Test
    fun quickAppLinkLeavesThePageWithItsWebUrlEncoded() {
        val activity = openWebPage("http://127.0.0.1/life")
        val webView = activity.findViewById<WebView>(R.id.webview)
        val client = shadowOf(webView).webViewClient

        assertTrue(client.shouldOverrideUrlLoading(webView, "hap://app/x?webUrl=http://h/p?a=1&k=v"))
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        val uri: Uri = started.data!!
        assertEquals("hap", uri.scheme)
        assertEquals("http%3A%2F%2Fh%2Fp%3Fa%3D1", uri.getQueryParameter("webUrl"))
        assertEquals("v", uri.getQueryParameter("k"))
    }

    @Test
    fun webLinksStayInThePage() {
        val activity = openWebPage("http://127.0.0.1/life")
        val webView = activity.findViewById<WebView>(R.id.webview)

        // False leaves the WebView to load the https link itself, and nothing is started.
        assertFalse(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "https://127.0.0.1/next"))
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    /**
     * A null share leaves KEY_SHARE out of the intent; the result is the URL the guide's WebView
     * loaded.
     */
    private fun guideUrl(locale: Locale, share: Int?): String {
        Locale.setDefault(locale)
        val intent = Intent().setClassName("com.heytap.familyguard", HealthAppGuideActivity::class.java.name)
        share?.let { intent.putExtra(HealthAppGuideActivity.KEY_SHARE, it) }
        val activity = Robolectric.buildActivity(HealthAppGuideActivity::class.java, intent).setup().get()
        return shadowOf(activity.findViewById<WebView>(R.id.webview)).lastLoadedUrl
    }

    @Test
    fun healthGuideSendsChineseLocalesAsTheyAreAndOthersAsEnglish() {
        // zh_TW passes through unchanged while FRANCE becomes en_US; SHARED_HEART yields share=1,
        // and no extra yields share=2.
        assertTrue(guideUrl(Locale.TRADITIONAL_CHINESE, HealthAppGuideActivity.SHARED_HEART)
            .contains("/authorization?lang=zh_TW&share=1&brand="))
        assertTrue(guideUrl(Locale.FRANCE, null).contains("/authorization?lang=en_US&share=2&brand="))
    }
}
