/*
 * Keeps the float window switch's on/off state and, on each real transition, notifies its single
 * listener, tells FloatWindowManager whether operation tracing is on and reports an open or close
 * statistic. Those side effects all live in setState; changeState, refresh, expandability and
 * backgrounds defer to the SwitchPanel defaults.
 */
package com.coloros.sharescreen.floatwindow.panel.entity

import com.coloros.sharescreen.common.statistics.StatisticsManager
import com.coloros.sharescreen.common.utils.StateListener
import com.coloros.sharescreen.floatwindow.floatwindow.FloatWindowManager
import com.coloros.sharescreen.floatwindow.panel.MicState
import com.coloros.sharescreen.floatwindow.panel.SwitchPanel
import com.coloros.sharescreen.R.drawable as DrawableRes
import com.coloros.sharescreen.R.string as StringRes

/**
 * <p> FloatWindowSwitch, which implement basic floatWindow switch [SwitchPanel]</p>
 *
 * constructor: default
 *
 * @see SwitchPanel the introduction of SwitchPanel
 */
internal class FloatWindowSwitch : SwitchPanel {
    /**
     * Starts CLOSE, so an initial setState(CLOSE) triggers no trace change and no statistic.
     */
    private var state: MicState = MicState.CLOSE
    private var stateListener: StateListener<MicState>? = null

    override fun getName(): Int {
        return StringRes.float_window
    }

    override fun isSupported(): Boolean {
        return super.isSupported()
    }

    override fun getState(): MicState {
        return state
    }

    /**
     * Runs listener, trace change and statistic in that order, only on a real change. Example:
     * OPEN, OPEN, CLOSE from CLOSE gives one open report and one close report.
     */
    override fun setState(value: MicState) {
        if (state != value) {
            state = value
            stateListener?.onStateChanged(state)
            val isOpen = state == MicState.OPEN
            FloatWindowManager.onOperateTraceChange(isOpen)
            if (isOpen) {
                StatisticsManager.reportSubjectorOpenOperation()
            } else {
                StatisticsManager.reportSubjectorCloseOperation()
            }
        }
    }

    override fun getStateListener(): StateListener<MicState>? {
        return stateListener
    }

    /**
     * Replaces any previous listener; null detaches it.
     */
    override fun setOnSwitchStateChangeListener(listener: StateListener<MicState>?) {
        this.stateListener = listener
    }

    override fun removeSwitchStateChangeListener(listener: StateListener<MicState>?) {
        super.removeSwitchStateChangeListener(listener)
    }

    override fun setSwitchStateChangeListener(listener: StateListener<MicState>?) {
        super.setSwitchStateChangeListener(listener)
    }

    /**
     * Defers to the SwitchPanel default; the trace and statistics side effects happen only in
     * setState.
     */
    override fun changeState(state: MicState) {
        super.changeState(state)
    }

    override fun isExpandable(): Boolean {
        return super.isExpandable()
    }

    override fun refresh() {
        super.refresh()
    }

    override fun closeBackground(): Int {
        return super.closeBackground()
    }

    override fun disabledIconAlt(): Int {
        return super.disabledIconAlt()
    }

    override fun disabledIcon(): Int {
        return super.disabledIcon()
    }

    override fun openIconAlt(): Int {
        return DrawableRes.ic_float_window
    }

    override fun openIcon(): Int {
        return DrawableRes.ic_float_window_open
    }

    /**
     * closeIcon shares its drawable with openIconAlt; only openIcon differs.
     */
    override fun closeIcon(): Int {
        return DrawableRes.ic_float_window
    }

    override fun disabledBackground(): Int {
        return super.disabledBackground()
    }

    override fun openBackground(): Int {
        return super.openBackground()
    }
}
