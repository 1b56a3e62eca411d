/*
 * Builds the parent consent page with Robolectric under SDK 35 and checks its rendered text and
 * links. One test compares the window title, the title view, and the start, end and fence section
 * of the content view against string resources formatted with the app name. The other pulls the
 * clickable spans out of the content view, clicks each one, and reads the started intents back in
 * order.
 */
package com.heytap.familyguard.member

import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import com.heytap.familyguard.common.base.BaseApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The parent consent page: the document shows under its title, and both privacy links in it open
 * the app's own privacy notice.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = BaseApplication::class)
class ParentConsentActivityTest {

    /**
     * Read from the application context on each access, and passed as the format argument of the
     * title and body strings below.
     */
    private val appName get() = BaseApplication.context.getString(com.heytap.familyguard.common.R.string.family_guard_app_name)

    @Test
    fun showsTheConsentUnderItsTitle() {
        val activity = Robolectric.buildActivity(ParentConsentActivity::class.java).setup().get()
        val title = activity.getString(R.string.app_name_parent_consent_title, appName)

        assertEquals(title, activity.title.toString())
        assertEquals(title, activity.findViewById<TextView>(R.id.tv_parent_consent_title).text.toString())
        val content = activity.findViewById<TextView>(R.id.tv_parent_consent_content).text.toString()
        assertTrue(content.startsWith(activity.getString(R.string.app_name_parent_consent_content_introduce, appName)))
        // The content view ends with a newline after its last paragraph, so the expected ending
        // adds one.
        assertTrue(content.endsWith(activity.getString(R.string.parent_consent_content_other_post) + "\n"))
        // The fence section's heading is its title, followed by its body.
        assertTrue(content.contains(activity.getString(R.string.parent_consent_content_child_detail_guard_fence_title) +
            activity.getString(R.string.app_name_parent_consent_content_child_detail_guard_fence, appName) + "\n"))
    }

    @Test
    fun bothPrivacyLinksOpenTheAppsOwnNotice() {
        val activity = Robolectric.buildActivity(ParentConsentActivity::class.java).setup().get()
        val view = activity.findViewById<TextView>(R.id.tv_parent_consent_content)
        val text = view.text as Spanned
        val links = text.getSpans(0, text.length, ClickableSpan::class.java)
        // Exactly two clickable spans are expected, so a lost or extra link fails here before any
        // click.
        assertEquals(2, links.size)

        links.forEach { it.onClick(view) }
        // Each click should start one activity, and nextStartedActivity returns them one by one. A
        // click that starts nothing leaves a null intent, and the next line throws.
        repeat(2) {
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(activity.packageName, intent.`package`)
            // Only the action prefix is compared, so the two links may differ after it.
            assertTrue(intent.action!!.startsWith("com.oplus.familyguard.action.announce"))
        }
    }
}
