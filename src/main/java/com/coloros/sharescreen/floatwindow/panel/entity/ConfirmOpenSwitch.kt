/*
 * Keeps the allow-control switch state and turns a request to open it into a confirmation step
 * before anything is sent to the peer. changeState(OPEN) never sets the state itself; it shows
 * either the allow-request dialog or the confirm dialog. The confirm dialog's positive button
 * calls setState(OPEN), which notifies the single listener, and then refresh, which sends the
 * allow flag with DataTransferUtils. So setState only changes local state and the listener, while
 * refresh is the step that talks to the peer and may show the panel again.
 */
package com.coloros.sharescreen.floatwindow.panel.entity

import com.coloros.sharescreen.common.statistics.StatisticsManager
import com.coloros.sharescreen.common.utils.StateListener
import com.coloros.sharescreen.connecting.roleswitch.RoleSwitchDialogUtil
import com.coloros.sharescreen.floatwindow.FloatWindowApplication
import com.coloros.sharescreen.floatwindow.floatwindow.FloatWindowManager
import com.coloros.sharescreen.floatwindow.panel.MicState
import com.coloros.sharescreen.floatwindow.panel.SwitchPanel
import com.coloros.sharescreen.sharing.view.ControlStateManager
import com.coloros.sharescreen.statemanager.datatransfer.DataTransferUtils
import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import connection.ConnectionState
import device.FloatWindowInfo
import input.InjectEventCompat
import com.coloros.sharescreen.R.drawable as DrawableRes
import com.coloros.sharescreen.R.style as ResStyle
import com.coloros.sharescreen.R.string as StringRes

/**
 * <p> open allow operation.</p>
 */
internal class ConfirmOpenSwitch : SwitchPanel {
    /**
     * Starts CLOSE and changes only through setState, which only the two confirm-dialog buttons
     * call in this class.
     */
    private var state: MicState = MicState.CLOSE
    /**
     * Single listener slot: setOnSwitchStateChangeListener replaces the previous listener, and
     * passing null detaches it.
     */
    private var stateListener: StateListener<MicState>? = null

    override fun getName(): Int {
        return StringRes.allow_control
    }

    override fun isSupported(): Boolean {
        return super.isSupported()
    }

    override fun getState(): MicState {
        return state
    }

    /** Control is allowed: the ball shows the rope. */
    fun isDragRopeOpen(): Boolean = SwitchPanel.SwitchPanelUtils.isOpen(this)

    /**
     * A repeated value is silent: no listener call and nothing sent, since sending happens only in
     * refresh or the negative button.
     */
    override fun setState(value: MicState) {
        if (state != value) {
            // 这里判断状态变化了而不是开关状态
            state = value
            stateListener?.onStateChanged(state)
        }
    }

    override fun getStateListener(): StateListener<MicState>? {
        return stateListener
    }

    override fun setOnSwitchStateChangeListener(changeListener: StateListener<MicState>?) {
        this.stateListener = changeListener
    }

    override fun removeSwitchStateChangeListener(listener: StateListener<MicState>?) {
        super.removeSwitchStateChangeListener(listener)
    }

    override fun setSwitchStateChangeListener(listener: StateListener<MicState>?) {
        super.setSwitchStateChangeListener(listener)
    }

    /**
     * The parameter shadows the field. Only the value OPEN leads to a dialog; any other value
     * leaves state unchanged and only reports the grant statistic.
     */
    override fun changeState(state: MicState) {
        // 打开->重新弹确认对话框
        if (state == MicState.OPEN) {
            // Only when control is not ready and the assistance service is also not running is the
            // allow-request dialog shown; in the other two cases the confirm dialog is shown.
            if (!ConnectionState.isControlReady()) {
                if (!InjectEventCompat.isAssistanceServiceRunning(
                        FloatWindowApplication.requireAppContext()
                    )
                ) {
                    ControlStateManager.showAllowRequestDialog(
                        FloatWindowApplication.requireAppContext()
                    )
                } else {
                    showConfirmDialog()
                }
            } else {
                showConfirmDialog()
            }
        }
        // Reported on every call, whatever state was requested and whichever dialog (if any)
        // appeared.
        StatisticsManager.reportSubjectorGrant()
    }

    /**
     * The dialog is built on a themed application context and its window type is set from
     * FloatWindowInfo before show; afterwards it is handed to FloatWindowManager.
     */
    private fun showConfirmDialog() {
        val context =
            RoleSwitchDialogUtil.createThemedContext(
                FloatWindowApplication.requireAppContext(),
                ResStyle.dialog_theme
            )
        // The positive button acts only while state is still CLOSE, so a repeated confirm does not
        // resend. The negative button sends false only if state is already OPEN, and then sets
        // local state to CLOSE.
        val builder = COUIAlertDialogBuilder(context)
            .setTitle(StringRes.allow_control_dialog_title)
            .setPositiveButton(
                StringRes.allow_control_confirm
            ) { _, _ ->
                if (state == MicState.CLOSE) {
                    // Order matters: with state already OPEN, refresh sends true. Reversed,
                    // refresh would read CLOSE, show the panel and send false.
                    setState(MicState.OPEN)
                    refresh()
                    StatisticsManager.reportSubjectorConfirmGrant()
                }
            }
            .setNegativeButton(
                StringRes.cancel
            ) { _, _ ->
                if (state == MicState.OPEN) {
                    // 拒绝，把开关关掉
                    DataTransferUtils.sendAllowControl(false)
                    setState(MicState.CLOSE)
                }
            }
            .setCancelable(false)
        // The dialog cannot be dismissed by back or outside touch, so it closes only through one
        // of the two buttons.
        val dialog = builder.create()
        val window = dialog.window
        // window may be null, in which case the type is left unset and the dialog is still shown.
        window?.setType(FloatWindowInfo.getWindowType())
        dialog.show()
        FloatWindowManager.setPanelAlertDialog(dialog)
    }

    override fun isExpandable(): Boolean {
        return true
    }

    /**
     * Example: state CLOSE shows the panel and sends false; state OPEN skips the panel and sends
     * true.
     */
    override fun refresh() {
        if (state == MicState.CLOSE) {
            FloatWindowManager.setPanelShown(true)
        }
        DataTransferUtils.sendAllowControl(state == MicState.OPEN)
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
        return DrawableRes.ic_allow_control
    }

    override fun openIcon(): Int {
        return DrawableRes.ic_allow_control_open
    }

    override fun closeIcon(): Int {
        // Same drawable as openIconAlt; only openIcon uses the open variant.
        return DrawableRes.ic_allow_control
    }

    override fun disabledBackground(): Int {
        return super.disabledBackground()
    }

    override fun openBackground(): Int {
        return super.openBackground()
    }
}
