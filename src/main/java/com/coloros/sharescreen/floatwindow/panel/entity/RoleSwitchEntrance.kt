/*
 * An Entrance whose support follows VersionSupporter and whose refresh opens a role-switch
 * confirmation dialog. Only the positive button runs switchRole, which stops early when the device
 * is unavailable or CurrentState.isFoldable is false. Otherwise it disables StateManager, marks
 * InterfaceManager as switching role, and then either shows the receive-switch dialog or a
 * cancel-loading toast. In the dialog case the peer request is sent only from the dialog's
 * callback. The stored listener fires only when notifySupportChanged is called.
 */
package com.coloros.sharescreen.floatwindow.panel.entity

import com.coloros.sharescreen.common.utils.DeviceUtils
import com.coloros.sharescreen.common.utils.LogUtils
import com.coloros.sharescreen.common.utils.ToastUtil
import com.coloros.sharescreen.connecting.roleswitch.RoleSwitchDialogUtil
import com.coloros.sharescreen.floatwindow.FloatWindowApplication
import com.coloros.sharescreen.floatwindow.floatwindow.FloatWindowManager
import com.coloros.sharescreen.floatwindow.panel.Entrance
import com.coloros.sharescreen.interfacemanager.InterfaceManager
import com.coloros.sharescreen.statemanager.StateManager
import com.coloros.sharescreen.statemanager.datatransfer.DataTransferUtils
import com.coloros.sharescreen.statemanager.datatransfer.VersionSupporter
import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import device.FloatWindowInfo
import floatstate.CurrentState
import activity.ActivityHelper
import com.coloros.sharescreen.R.style as ResStyle
import com.coloros.sharescreen.R.string as StringRes

/**
 * <p> SwitchRole, which implement basic switch role [Entrance]</p>
 *
 * constructor: default
 *
 * @see Entrance the introduction of Entrance
 */
internal class RoleSwitchEntrance : Entrance {

    /**
     * Single listener slot, replaced by setOnSupportChangeListener.
     */
    private var listener: Entrance.EntranceChangeListener? = null

    override fun isSupported(): Boolean {
        return VersionSupporter.isSwitchRoleSupported()
    }

    override fun getName(): Int {
        return StringRes.switch_role
    }

    override fun getListener(): Entrance.EntranceChangeListener? {
        return listener
    }

    override fun setOnSupportChangeListener(changeListener: Entrance.EntranceChangeListener?) {
        this.listener = changeListener
    }

    override fun removeSupportChangeListener(listener: Entrance.EntranceChangeListener?) {
        super.removeSupportChangeListener(listener)
    }

    override fun setSupportChangeListener(listener: Entrance.EntranceChangeListener?) {
        super.setSupportChangeListener(listener)
    }

    /**
     * Calls the stored listener with no argument; does nothing when none is set.
     */
    fun notifySupportChanged() {
        getListener()?.onChanged()
    }

    /**
     * Entering only shows the confirmation; nothing changes until its positive button.
     */
    override fun refresh() {
        LogUtils.debug(TAG, "doEnter")
        showConfirmDialog()
    }

    private fun showConfirmDialog() {
        val context =
            RoleSwitchDialogUtil.createThemedContext(
                FloatWindowApplication.requireAppContext(),
                ResStyle.dialog_theme
            )
        // The negative button has no handler, so it only dismisses; setCancelable(false) blocks
        // back and outside-touch dismissal.
        val builder = COUIAlertDialogBuilder(context)
            .setTitle(StringRes.switch_role_dialog_title)
            .setPositiveButton(
                StringRes.switch_role_confirm
            ) { _, _ -> switchRole() }
            .setNegativeButton(StringRes.cancel, null)
            .setCancelable(false)
        val dialog = builder.create()
        val window = dialog.window
        // window may be null, in which case the type stays unset and the dialog still shows.
        window?.setType(FloatWindowInfo.getWindowType())
        dialog.show()
        // The dialog is handed to FloatWindowManager after it is shown.
        FloatWindowManager.setPanelAlertDialog(dialog)
    }

    private fun switchRole() {
        LogUtils.debug(TAG, "ensuredToSwitchRole()")
        // An unavailable device gets a toast and returns before any flag is changed.
        if (!DeviceUtils.isAvailable(FloatWindowApplication.requireAppContext())) {
            ToastUtil.showShortResId(
                FloatWindowApplication.requireAppContext(),
                StringRes.switch_role_unavailable
            )
            return
        }
        // A ready state is only logged and does not stop the flow.
        if (CurrentState.isReady()) {
            LogUtils.debug(TAG, "in reconnecting")
        }
        // Returns before the flags below, so StateManager and InterfaceManager stay untouched.
        if (!CurrentState.isFoldable) {
            LogUtils.info(TAG, "this side is not projector, return")
            return
        }
        // Set before the branch, so both the dialog and the toast paths leave the enabled flag
        // false and switching-role true.
        StateManager.getInstance().setEnabledFlag(false)
        InterfaceManager.setSwitchingRole(true)
        if (ActivityHelper.needShowDialog(FloatWindowApplication.requireAppContext())) {
            RoleSwitchDialogUtil.showReceiveSwitchDialog(
                FloatWindowApplication.requireAppContext(),
                FloatWindowApplication.requireAppContext().getString(StringRes.switch_role_dialog_title),
                {
                    ToastUtil.showShortResId(
                        FloatWindowApplication.requireAppContext(),
                        StringRes.switch_role_toast
                    )
                    // Runs only from the dialog's callback, after the toast, so the peer request
                    // is never sent on the toast path.
                    DataTransferUtils.sendSwitchRoleClient()
                }
            )
        } else {
            // The else path shows only the toast and sends nothing.
            RoleSwitchDialogUtil.showCancelLoadingToast(
                FloatWindowApplication.requireAppContext()
            )
        }
    }

    companion object {
        private const val TAG = "EntranceSwitchRole"
    }
}
