/*
 * Mirrors the microphone state for the panel. setState records a change, notifies the single
 * listener and syncs the new value through InterfaceManager, while refresh applies the current
 * state to the device microphone through MicrophoneUtils. Neither does the other's work, so
 * setState alone never toggles the mic and refresh alone never notifies or syncs.
 */
package com.coloros.sharescreen.floatwindow.panel.entity

import audio.MicrophoneUtils
import com.coloros.sharescreen.common.utils.LogUtils
import com.coloros.sharescreen.common.utils.StateListener
import com.coloros.sharescreen.floatwindow.panel.MicState
import com.coloros.sharescreen.floatwindow.panel.SwitchPanel
import com.coloros.sharescreen.interfacemanager.InterfaceManager
import com.coloros.sharescreen.R.drawable as DrawableRes
import com.coloros.sharescreen.R.string as StringRes

/**
 * <p> Microphone switch</p>
 */
internal class MicSwitch : SwitchPanel {

    /**
     * Starts CLOSE; changed only by setState.
     */
    private var state: MicState = MicState.CLOSE
    private var stateListener: StateListener<MicState>? = null

    override fun getName(): Int {
        return StringRes.microphone
    }

    override fun isSupported(): Boolean {
        return super.isSupported()
    }

    override fun getState(): MicState {
        // Every read is logged, including the one refresh makes.
        LogUtils.debug(TAG, "switchState get() = $state")
        return state
    }

    override fun getStateListener(): StateListener<MicState>? {
        return stateListener
    }

    override fun setState(value: MicState) {
        // Logged before the comparison, so a repeated value is still logged although nothing else
        // happens.
        LogUtils.info(TAG, "switchState new=$value old=$state")
        if (state != value) {
            state = value
            stateListener?.onStateChanged(state)
            // Any value other than OPEN is synced as false.
            InterfaceManager.instance
                .syncMicState((state == MicState.OPEN))
        }
    }

    override fun setOnSwitchStateChangeListener(listener: StateListener<MicState>?) {
        // Replaces any previous listener; null detaches it.
        this.stateListener = listener
    }

    override fun removeSwitchStateChangeListener(listener: StateListener<MicState>?) {
        super.removeSwitchStateChangeListener(listener)
    }

    override fun setSwitchStateChangeListener(listener: StateListener<MicState>?) {
        super.setSwitchStateChangeListener(listener)
    }

    override fun changeState(state: MicState) {
        super.changeState(state)
    }

    override fun isExpandable(): Boolean {
        return super.isExpandable()
    }

    override fun refresh() {
        // Reads through getState, so it also logs. Example: state CLOSE gives
        // setMicEnabled(false); state OPEN gives true.
        MicrophoneUtils.setMicEnabled(getState() == MicState.OPEN)
    }

    override fun closeBackground(): Int {
        return super.closeBackground()
    }

    override fun disabledIconAlt(): Int {
        // Unlike the other switches here, the microphone has its own disabled icons.
        return DrawableRes.ic_mic_disabled_alt
    }

    override fun disabledIcon(): Int {
        return DrawableRes.ic_mic_disabled
    }

    override fun openIconAlt(): Int {
        return DrawableRes.ic_mic_open_alt
    }

    override fun openIcon(): Int {
        return DrawableRes.ic_mic_open
    }

    override fun closeIcon(): Int {
        return DrawableRes.ic_mic_close
    }

    override fun disabledBackground(): Int {
        return super.disabledBackground()
    }

    override fun openBackground(): Int {
        return super.openBackground()
    }

    companion object {
        /**
         * Log tag for this class.
         */
        private const val TAG = "SwitchMic"
    }
}
