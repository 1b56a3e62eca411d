package com.coloros.sharescreen

import com.coloros.sharescreen.floatwindow.panel.MicState
import com.coloros.sharescreen.floatwindow.panel.PanelContentManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The microphone switch of the floating panel: what it shows for this side's settings. */
@RunWith(RobolectricTestRunner::class)
class PanelMicStateTest {

    private fun state(local: Boolean, hard: Boolean, disabled: Boolean, preview: Boolean) =
        PanelContentManager.resolveMicState(local, hard, disabled, preview)

    @Test
    fun withTheLocalMicOnTheHardwareSwitchDecides() {
        assertEquals(MicState.OPEN, state(local = true, hard = true, disabled = false, preview = false))
        assertEquals(MicState.CLOSE, state(local = true, hard = false, disabled = false, preview = true))
    }

    @Test
    fun withTheLocalMicOffThePreviewDecides() {
        assertEquals(MicState.OPEN, state(local = false, hard = false, disabled = false, preview = true))
        assertEquals(MicState.CLOSE, state(local = false, hard = true, disabled = false, preview = false))
    }

    @Test
    fun aDisabledMicrophoneIsShownDisabled() {
        assertEquals(MicState.DISABLE, state(local = true, hard = true, disabled = true, preview = true))
    }
}
