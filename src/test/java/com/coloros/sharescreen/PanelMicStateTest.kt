/*
 * Checks how the floating panel's microphone state comes from four flags through
 * PanelContentManager.resolveMicState, and how the shared showHolder reacts to the confirm dialog
 * that a change to OPEN brings up. The flag cases call the resolver directly. The dialog case
 * first initializes the application and sets the global share state to CONNECTED. After each
 * button click it idles Robolectric's main looper, so the work the click posted has run before the
 * state is read.
 */
package com.coloros.sharescreen

import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import com.coloros.sharescreen.common.base.BaseApplication
import com.coloros.sharescreen.floatwindow.panel.MicState
import com.coloros.sharescreen.floatwindow.panel.PanelContentManager
import floatstate.CurrentState
import floatstate.ShareState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The microphone switch of the floating panel: what it shows for this side's settings. */
@RunWith(RobolectricTestRunner::class)
class PanelMicStateTest {

    /**
     * Named arguments at each call keep the four booleans in the resolver's order: local mic,
     * hardware switch, disabled, preview.
     */
    private fun state(local: Boolean, hard: Boolean, disabled: Boolean, preview: Boolean) =
        PanelContentManager.resolveMicState(local, hard, disabled, preview)

    @Test
    fun withTheLocalMicOnTheHardwareSwitchDecides() {
        // Both cases set preview opposite to the hardware switch, so the result can only follow
        // the hardware flag: true gives OPEN and false gives CLOSE.
        assertEquals(MicState.OPEN, state(local = true, hard = true, disabled = false, preview = false))
        assertEquals(MicState.CLOSE, state(local = true, hard = false, disabled = false, preview = true))
    }

    @Test
    fun withTheLocalMicOffThePreviewDecides() {
        // The hardware flag is set opposite to preview, which shows that it is ignored once local
        // is false.
        assertEquals(MicState.OPEN, state(local = false, hard = false, disabled = false, preview = true))
        assertEquals(MicState.CLOSE, state(local = false, hard = true, disabled = false, preview = false))
    }

    @Test
    fun aDisabledMicrophoneIsShownDisabled() {
        // Disabled still gives DISABLE with every other flag true.
        assertEquals(MicState.DISABLE, state(local = true, hard = true, disabled = true, preview = true))
    }

    @Test
    fun cancellingTheConfirmDialogWhileControlIsAllowedTurnsTheSwitchOff() {
        BaseApplication().initialize(RuntimeEnvironment.getApplication())
        CurrentState.setShareState(ShareState.CONNECTED)
        val allowControl = PanelContentManager.showHolder
        // The first OPEN request brings up a confirm dialog, and confirming it with the positive
        // button sets up the switch before the second round, which is cancelled.
        allowControl.changeState(MicState.OPEN)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling runs what the click posted, so the holder's state has settled before the next
        // change.
        shadowOf(Looper.getMainLooper()).idle()
        allowControl.changeState(MicState.OPEN)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The state is read before the share state is reset below, so the reset cannot change the
        // value under test.
        val shown = allowControl.getState()
        // No share is left connected for the next test.
        CurrentState.setShareState(ShareState.NONE)
        assertEquals(MicState.CLOSE, shown)
    }
}
