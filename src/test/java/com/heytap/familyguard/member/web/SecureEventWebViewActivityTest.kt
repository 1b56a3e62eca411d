/*
 * Exercises the security-event activity under Robolectric. `open` builds it from an implicit
 * action intent that carries a page URL and a member id, and `webView` picks its single WebView
 * out of the root layout. Each test reads the WebView shadow's last loaded URL. That URL is either
 * the page itself or, after bridge URLs are fed to JSCallJava through a WebViewWrapper and the
 * main looper is drained, the javascript reply to that call.
 */
package com.heytap.familyguard.member.web

import android.content.Intent
import android.view.ViewGroup
import android.webkit.WebView
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.member.R
import com.heytap.familyguard.member.constant.MemberDetailConstant
import com.heytap.familyguard.member.web.js.JSCallJava
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * The security-event page: opened through its action, it loads the given page; the page's calls
 * to the app (through prompt) are answered through RainbowBridge.onComplete with the call's id.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = BaseApplication::class)
class SecureEventWebViewActivityTest {

    private fun open(): SecureEventWebViewActivity {
        // The intent names an action and this app's package but no class, so it only reaches the
        // activity through the manifest's declared action.
        val intent = Intent("com.oplus.familyguard.action.security_web")
            .setPackage(BaseApplication.context.packageName)
            .putExtra(MemberDetailConstant.EXTRA_SECURE_EVENT_URL, "file:///android_asset/secure_event.html")
            .putExtra(MemberDetailConstant.EXTRA_SECURITY_USER_ID, "200001")
        // Fails here, before building, if the action resolves to another activity or to none (the
        // `!!` throws on null).
        assertEquals(SecureEventWebViewActivity::class.java.name,
            BaseApplication.context.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        // setup() takes the activity through create, start and resume, so the WebView exists and
        // has started loading when this returns.
        return Robolectric.buildActivity(SecureEventWebViewActivity::class.java, intent).setup().get()
    }

    private fun webView(activity: SecureEventWebViewActivity): WebView {
        val root = activity.findViewById<ViewGroup>(R.id.root)
        // Only direct children of the root are searched; single() throws if there is no WebView
        // there or more than one.
        return (0 until root.childCount).map { root.getChildAt(it) }.filterIsInstance<WebView>().single()
    }

    @Test
    fun loadsTheEventPageUnderItsTitle() {
        val activity = open()

        // The title comes from a string resource, so the assertion holds in any locale the tests
        // run with.
        assertEquals(activity.getString(R.string.main_card_frame_secure_event), activity.title.toString())
        assertEquals("file:///android_asset/secure_event.html", shadowOf(webView(activity)).lastLoadedUrl)
    }

    @Test
    fun pageAsksForItsParametersAndGetsTheMembersId() {
        val activity = open()
        // The wrapper is built on the same activity, so replies are loaded into the wrapper's own
        // view rather than the activity's WebView.
        val wrapper = WebViewWrapper(activity, activity)

        // In the bridge URL, the number after "bridge:" is the call id, the path is the call name
        // and the part after "?" is its JSON argument; here the id 7 must come back as the first
        // onComplete argument.
        JSCallJava().call(wrapper, "rainbow://bridge:7/getWebParms?{}")
        // The reply is posted to the main looper, so it is drained before the last URL is read.
        ShadowLooper.idleMainLooper()

        val answer = shadowOf(wrapper.view).lastLoadedUrl
        assertTrue(answer.startsWith("javascript:RainbowBridge.onComplete('7', "))
        assertTrue(answer.contains("200001"))
        assertTrue(answer.contains(activity.packageName))
        assertTrue(answer.contains("\\u0022code\\u0022:0"))
    }

    @Test
    fun aToastWithoutMessageIsRefusedAndAnUnknownCallGetsNoAnswer() {
        val activity = open()
        val wrapper = WebViewWrapper(activity, activity)

        JSCallJava().call(wrapper, "rainbow://bridge:8/showToast?{}")
        ShadowLooper.idleMainLooper()
        val refused = shadowOf(wrapper.view).lastLoadedUrl
        assertTrue(refused.startsWith("javascript:RainbowBridge.onComplete('8', "))
        // A showToast call with an empty argument is still answered under its id 8, but with code
        // 1 instead of 0.
        assertTrue(refused.contains("\\u0022code\\u0022:1"))

        JSCallJava().call(wrapper, "rainbow://bridge:9/noSuchCall?{}")
        ShadowLooper.idleMainLooper()
        // The URL is unchanged since the refused toast, which shows the unknown call loaded
        // nothing into the view.
        assertEquals(refused, shadowOf(wrapper.view).lastLoadedUrl)
    }
}
