/*
 * Runs TeenageAuthActivity against a local StubServer whose base URL is handed to
 * VerifySystemAppInject before each test. The activity gets a Messenger wrapping a main-looper
 * Handler, and each message's KEY_RESULT string is added to results. The first test registers the
 * signed-in account's token through a login call before the page starts. The second signs in
 * without that call. The third recreates AccountWebViewActivity and inspects its bottom sheet.
 */
package com.platform.usercenter.sdk.verifysystembasic.ui

import android.app.Application
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Messenger
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.coloros.timemanagement.TimeFamily
import com.coui.appcompat.panel.COUIBottomSheetDialogFragment
import com.heytap.familyguard.stubserver.StubServer
import com.platform.account.webview.activity.AccountWebViewActivity
import com.platform.usercenter.account.ams.LocalAccountStore
import com.platform.usercenter.sdk.verifysystembasic.di.VerifySystemAppInject
import com.platform.usercenter.sdk.verifysystembasic.utils.SendMsgUtil
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The teenage verification page asks the server for the child account page of the signed-in
 * account: a token the server knows opens the panel on that page; a token it refuses ends the page
 * with the server's code sent back to the caller.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TeenageAuthActivityTest {

    private lateinit var baseUrl: String
    /**
     * Filled only by the handler in start(); an empty list means the page sent nothing back to the
     * caller.
     */
    private val results = mutableListOf<String>()

    @Before
    fun setUp() {
        // The paths appended below have no leading slash, so the returned base URL is expected to
        // end with one.
        baseUrl = StubServer.start()
        VerifySystemAppInject.init(RuntimeEnvironment.getApplication(), baseUrl, "", false)
    }

    private fun start(): TeenageAuthActivity {
        // The handler runs on the main looper, so a result reaches results only once that looper's
        // queued messages have run.
        val handler = Handler(Looper.getMainLooper()) {
            // A message with no KEY_RESULT string throws here, inside the handler.
            results.add(it.data.getString(SendMsgUtil.KEY_RESULT)!!)
            true
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), TeenageAuthActivity::class.java)
            .putExtra("key_messenger", Messenger(handler))
            .putExtra("KEY_SCENE_PARAM", "family")
            .putExtra("KEY_PACKAGE_PARAM", "com.example.caller")
        // setup() takes the activity through create, start, postCreate, resume and visible before
        // it is returned.
        return Robolectric.buildActivity(TeenageAuthActivity::class.java, intent).setup().get()
    }

    @Test
    fun knownAccountOpensTheTeenagePanel() {
        val token = LocalAccountStore.signIn(RuntimeEnvironment.getApplication()).accessToken
        // Posts "{}" with the token as a userToken cookie and closes the reply unread; the only
        // effect the test relies on is that the server now knows the token.
        OkHttpClient().newCall(
            Request.Builder().url(baseUrl + "core/member/v2/login").header("cookie", "userToken=$token")
                .post(RequestBody.create(MediaType.parse("application/json"), "{}")).build()
        ).execute().close()

        val activity = start()
        val sheet = TimeFamily.await({
            // The `as ...?` cast gives null while no fragment has the tag "bottom_sheet", which
            // the condition below keeps waiting through.
            activity.supportFragmentManager.findFragmentByTag("bottom_sheet") as COUIBottomSheetDialogFragment?
        }) { it != null }

        val url = (sheet!!.mainPanelFragment as TeenagePanelFragment).getUrl()!!
        // The userId between prefix and suffix is not checked, as it comes from the signed-in
        // account.
        assertTrue(url, url.startsWith(baseUrl + "verify/teenage?key=child.account.url&userId="))
        assertTrue(url, url.endsWith("&appPkg=com.example.caller&appScene=family"))
        assertTrue(results.isEmpty())
    }

    @Test
    fun tokenTheServerRefusesEndsThePageWithItsCode() {
        // Signs in without the login call of the test above, so the server has not seen this
        // token.
        LocalAccountStore.signIn(RuntimeEnvironment.getApplication())

        val activity = start()
        TimeFamily.await({ activity.isFinishing }) { it }

        assertTrue(activity.isFinishing)
        assertEquals(1, results.size)
        // The server's code must appear as a quoted JSON string value in the result.
        assertTrue(results[0], results[0].contains("\"code\":\"${StubServer.CODE_TOKEN_INVALID}\""))
    }

    /**
     * Walks the view tree depth first, giving each WebView's last loaded URL, which is null if it
     * loaded nothing.
     */
    private fun loadedUrls(view: View): List<String?> = when (view) {
        is WebView -> listOf(shadowOf(view).lastLoadedUrl)
        is ViewGroup -> (0 until view.childCount).flatMap { loadedUrls(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun accountPanelPageComesBackOnceWhenTheScreenTurns() {
        val url = baseUrl + "verify/teenage"
        val intent = Intent(RuntimeEnvironment.getApplication(), AccountWebViewActivity::class.java)
            .putExtra("is_panel", true).putExtra("url", url)
        val page = Robolectric.buildActivity(AccountWebViewActivity::class.java, intent).setup()

        // recreate() destroys the activity and creates it again from its saved state, as a screen
        // rotation does.
        page.recreate()
        shadowOf(Looper.getMainLooper()).idle()

        val sheets = page.get().supportFragmentManager.fragments.filterIsInstance<COUIBottomSheetDialogFragment>()
        // A single sheet means the restored fragment was not added a second time.
        assertEquals(1, sheets.size)
        // The sheet must be showing as a dialog with a window, and its tree must hold exactly one
        // WebView, whose last loaded URL is the panel URL.
        assertEquals(listOf(url), loadedUrls(sheets[0].dialog!!.window!!.decorView))
    }
}
