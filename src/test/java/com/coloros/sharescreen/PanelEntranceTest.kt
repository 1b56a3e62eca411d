/*
 * Robolectric tests of the floating panel's entrance and switch views, built from an attribute set
 * that holds no attributes. Both views are expected to show an empty name. A change reported
 * through the entrance's listener is expected to leave the view with a single child.
 */
package com.coloros.sharescreen

import android.view.ContextThemeWrapper
import android.widget.TextView
import com.coloros.sharescreen.floatwindow.panel.Entrance
import com.coloros.sharescreen.floatwindow.panel.PanelEntranceView
import com.coloros.sharescreen.floatwindow.panel.PanelSwitchView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The entrances of the floating panel: a declared entrance view and what it shows. */
@RunWith(RobolectricTestRunner::class)
class PanelEntranceTest {

    private val panel = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.PanelTheme)
    private val noType = Robolectric.buildAttributeSet().build()

    private fun entranceView() = PanelEntranceView(panel, noType)

    @Test
    fun anEntranceWithoutATypeIsShownWithoutAName() {
        assertEquals("", entranceView().findViewById<TextView>(R.id.entrance_name).text.toString())
    }

    @Test
    fun aSwitchWithoutATypeIsShownWithoutAName() {
        assertEquals("", PanelSwitchView(panel, noType).findViewById<TextView>(R.id.switch_name).text.toString())
    }

    @Test
    fun aSupportChangeKeepsOneCopyOfTheEntrance() {
        val view = entranceView()
        // The private entrance field is read by reflection to reach its listener, so renaming that
        // field breaks this test.
        val entrance = PanelEntranceView::class.java.getDeclaredField("entrance")
            .apply { isAccessible = true }.get(view) as Entrance
        entrance.getListener()!!.onChanged()
        // One child after onChanged means the change did not add a second copy of the entrance's
        // content.
        assertEquals(1, view.childCount)
    }
}
