/*
 * Calls LinkerJump from a plain Activity and checks the next started activity. The family id
 * stored in SingletonRepository gates every jump: 0 opens nothing and 42 opens the link. With
 * checkActivities(true), Robolectric throws when no activity resolves an intent. The quick-app and
 * deep-link intents therefore find no handler, and LinkerJump falls back to WebViewActivity with
 * the web URL.
 */
package com.heytap.familyguard.home.jump

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.home.WebViewActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Links from the home's banners, tips and lives open only for a member of a family. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = BaseApplication::class)
class LinkerJumpTest {

    /**
     * A getter, so each use reads the current test's application.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()

    /** The links are opened from the home screen's rows. */
    private val screen: Activity by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    /**
     * runBlocking makes sure the id is stored before the jump call that follows reads it.
     */
    private fun inFamily(id: Long) = runBlocking { SingletonRepository.instance.setFamilyId(id) }

    @Test
    fun withoutAFamilyNoLinkOpens() {
        inFamily(0L)
        LinkerJump.jumpH5Url(screen, "http://127.0.0.1/tips", "Tips")
        // Both the web and quick-app paths are tried with family id 0, and neither may start
        // anything.
        LinkerJump.jumpQuickApp(screen, "hap://app/x", "http://127.0.0.1/x", "X")
        assertNull(shadowOf(screen).nextStartedActivity)
    }

    @Test
    fun aFamilyMemberGetsTheWebPageWithItsTitle() {
        inFamily(42L)
        LinkerJump.jumpH5Url(screen, "http://127.0.0.1/tips", "Tips")
        val started: Intent = shadowOf(screen).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, started.component?.className)
        assertEquals("http://127.0.0.1/tips", started.getStringExtra(WebViewActivity.URL))
        assertEquals("Tips", started.getStringExtra(WebViewActivity.TITLE_CONTENT))
    }

    @Test
    fun quickAppWithoutAHandlerFallsBackToItsWebPage() {
        inFamily(42L)
        shadowOf(app).checkActivities(true)
        LinkerJump.jumpQuickApp(screen, "hap://app/x", "http://127.0.0.1/x", "X")
        val started: Intent = shadowOf(screen).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, started.component?.className)
        assertEquals("http://127.0.0.1/x", started.getStringExtra(WebViewActivity.URL))
    }

    @Test
    fun deepLinkTheInstalledAppCannotOpenFallsBackToItsWebPage() {
        inFamily(42L)
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.example.health"
            applicationInfo = ApplicationInfo().apply { packageName = "com.example.health" }
        })
        shadowOf(app).checkActivities(true)
        LinkerJump.jumpDeepLink(screen, "health://open/page", "com.example.health", "http://localhost/health", "Health")
        val started: Intent = shadowOf(screen).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, started.component?.className)
        assertEquals("http://localhost/health", started.getStringExtra(WebViewActivity.URL))
    }
}
