/*
 * Builds the tips row's view holder from HomeTipsData under a bare Activity, binds a list of tips
 * and clicks the row. Then it checks the next activity started from that screen. A nonzero family
 * id is stored before each test, so the row is exercised as for a member of a family.
 */
package com.heytap.familyguard.home

import android.app.Activity
import android.widget.FrameLayout
import android.widget.TextView
import com.heytap.familyguard.R
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.home.net.response.HomeTips
import com.heytap.familyguard.home.net.response.LinkVO
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The home's tips row: it shows the first tip, and a tap follows the tip's link. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = BaseApplication::class)
class HomeTipsTest {

    private lateinit var screen: Activity

    @Before
    fun memberOfAFamily() {
        runBlocking { SingletonRepository.instance.setFamilyId(42L) }
        screen = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    /**
     * Creates the holder with a FrameLayout parent in the screen and binds the same list
     * HomeTipsData was built with; it returns itemView so tests can click the whole row.
     */
    private fun showTips(vararg tips: HomeTips) =
        HomeTipsData(tips.toList()).createViewHolder(FrameLayout(screen)).apply { bind(tips.toList()) }.itemView

    @Test
    fun tappingAWebTipOpensItsPageUnderTheTipTitle() {
        // Two tips are bound, but only the first one's title is expected to show and only its link
        // to open.
        val row = showTips(
            HomeTips("t1", "Safe trips", null, LinkVO(1, "http://127.0.0.1/trips", null, null)),
            HomeTips("t2", "Second", null, LinkVO(1, "http://127.0.0.1/second", null, null))
        )
        assertEquals("Safe trips", row.findViewById<TextView>(R.id.scroll_top_tips_content).text.toString())

        row.performClick()
        val started = shadowOf(screen).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, started.component?.className)
        assertEquals("http://127.0.0.1/trips", started.getStringExtra(WebViewActivity.URL))
        assertEquals("Safe trips", started.getStringExtra(WebViewActivity.TITLE_CONTENT))
    }

    @Test
    fun aQuickAppTipWithoutItsLinkOpensNothing() {
        // A LinkVO of type 3 carries just the URL, with both trailing fields null; the click must
        // start nothing.
        showTips(HomeTips("t3", "Quick", null, LinkVO(3, "http://127.0.0.1/q", null, null))).performClick()
        assertNull(shadowOf(screen).nextStartedActivity)
    }
}
