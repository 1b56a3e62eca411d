/*
 * Defines a panel switch: a MicState with two ways to change it, a name, icons and backgrounds for
 * each state, and one optional state listener. Implementations supply state, name and listener
 * storage. Every other default goes through SwitchPanelUtils. It treats a switch as supported and
 * not expandable, makes changeState and refresh do nothing, returns -1 for every icon and returns
 * fixed drawables for the three backgrounds.
 */
package com.coloros.sharescreen.floatwindow.panel

import com.coloros.sharescreen.common.utils.StateListener
import com.coloros.sharescreen.R.drawable as DrawableRes

/*
 * ClassName: SwitchPanel
 * Description: 面板开关
 */
interface SwitchPanel {

    fun isSupported(): Boolean = SwitchPanelUtils.isSupported(this)

    fun isExpandable(): Boolean = SwitchPanelUtils.isExpandable(this)

    fun getName(): Int

    /**
     * setState stores the new state directly; changeState is the request path PanelSwitchView uses
     * for expandable switches.
     */
    fun setState(state: MicState)

    fun getState(): MicState

    fun changeState(state: MicState) = SwitchPanelUtils.changeState(this, state)

    fun openIconAlt(): Int = SwitchPanelUtils.openIconAlt(this)

    fun disabledIcon(): Int = SwitchPanelUtils.disabledIcon(this)

    fun disabledIconAlt(): Int = SwitchPanelUtils.disabledIconAlt(this)

    fun openIcon(): Int = SwitchPanelUtils.openIcon(this)

    fun closeIcon(): Int = SwitchPanelUtils.closeIcon(this)

    fun openBackground(): Int = SwitchPanelUtils.openBackground(this)

    fun closeBackground(): Int = SwitchPanelUtils.closeBackground(this)

    fun disabledBackground(): Int = SwitchPanelUtils.disabledBackground(this)

    fun removeSwitchStateChangeListener(listener: StateListener<MicState>?) =
        SwitchPanelUtils.removeListener(this, listener)

    fun setOnSwitchStateChangeListener(listener: StateListener<MicState>?)

    fun getStateListener(): StateListener<MicState>?

    fun setSwitchStateChangeListener(listener: StateListener<MicState>?) =
        SwitchPanelUtils.setListener(this, listener)

    fun refresh() = SwitchPanelUtils.refresh(this)

    /** Drops the state listener, as the panel does when it goes away. */
    fun release() = setOnSwitchStateChangeListener(null)

    object SwitchPanelUtils {
        fun getDefaultName(s: SwitchPanel): Int {
            return -1
        }

        fun isSupported(s: SwitchPanel): Boolean {
            return true
        }

        fun isExpandable(s: SwitchPanel): Boolean {
            return false
        }

        fun changeState(s: SwitchPanel, state: MicState) {}

        // These helpers use only getState and setState, so they work the same for any
        // implementation.
        fun isOpen(s: SwitchPanel): Boolean {
            return s.getState() == MicState.OPEN
        }

        fun close(s: SwitchPanel) {
            s.setState(MicState.CLOSE)
        }

        fun refresh(s: SwitchPanel) {}

        // Every icon id defaults to -1, so an implementation that draws icons has to override
        // these.
        fun openIconAlt(s: SwitchPanel): Int {
            return -1
        }

        fun disabledIcon(s: SwitchPanel): Int {
            return -1
        }

        fun disabledIconAlt(s: SwitchPanel): Int {
            return -1
        }

        fun openIcon(s: SwitchPanel): Int {
            return -1
        }

        fun closeIcon(s: SwitchPanel): Int {
            return -1
        }

        // Backgrounds are the only defaults that point at real drawables, one each for open, close
        // and disabled.
        fun openBackground(s: SwitchPanel): Int {
            return DrawableRes.switch_open_background
        }

        fun closeBackground(s: SwitchPanel): Int {
            return DrawableRes.switch_close_background
        }

        fun disabledBackground(s: SwitchPanel): Int {
            return DrawableRes.switch_disabled_background
        }

        fun setListener(s: SwitchPanel, listener: StateListener<MicState>?) {
            s.setOnSwitchStateChangeListener(listener)
        }

        fun removeListener(s: SwitchPanel, listener: StateListener<MicState>?) {
            // Clears the listener only if the caller passes the one the switch still holds, so
            // removing a stale listener leaves a newer one in place.
            if (listener == s.getStateListener()) {
                s.setOnSwitchStateChangeListener(null)
            }
        }
    }
}
