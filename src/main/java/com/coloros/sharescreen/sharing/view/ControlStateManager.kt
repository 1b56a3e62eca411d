/*
 * A singleton that runs the handshake for taking remote control during screen sharing, and holds
 * the shared controlState and the dialogs that belong to it. On the requesting side,
 * showSecurityDialog leads to showRequestCheckedDialog, which sends code 1 and opens a loading
 * dialog that waits for the peer's reply. Replies from the peer enter through
 * handleRequestControlData, which switches on the code, updates controlState, sends answers
 * through DataTransferUtils and shows or dismisses dialogs and toasts depending on whether the
 * device is a tablet or a foldable. The dialog fields are shared state: restoreDialogs and
 * refreshDialogs read their isShowing flags to rebuild them with a new context, and
 * dismissAllDialogs clears them.
 */
package com.coloros.sharescreen.sharing.view

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import androidx.appcompat.app.AlertDialog
import com.coloros.sharescreen.R
import com.coloros.sharescreen.common.extensions.addOnWindowAttachListener
import com.coloros.sharescreen.common.extensions.dismissWhenShowing
import com.coloros.sharescreen.common.statistics.StatisticsManager
import com.coloros.sharescreen.common.utils.LogUtils
import com.coloros.sharescreen.common.utils.PreferenceDelegate
import com.coloros.sharescreen.common.utils.ToastUtil
import com.coloros.sharescreen.connecting.roleswitch.RoleSwitchDialogUtil
import com.coloros.sharescreen.sharing.viewmodel.ControlState
import com.coloros.sharescreen.statemanager.datatransfer.DataTransferUtils
import com.coloros.sharescreen.statemanager.datatransfer.dataType.RequestControlData
import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.coui.appcompat.dialog.COUISecurityAlertDialogBuilder
import connection.ConnectionState
import device.FloatWindowInfo
import floatstate.CurrentState
import activity.ActivityHelper
import input.InjectEventCompat

object ControlStateManager {
    private const val TAG = "ControlStateManager"
    /**
     * Each dialog field holds the last created instance so later calls can dismiss it or check
     * isShowing before building a new one; dismissAllDialogs sets all four to null.
     */
    private var securityDialog: AlertDialog? = null
    private var allowControlDialog: AlertDialog? = null
    private var loadingDialog: AlertDialog? = null
    private var withdrawDialog: AlertDialog? = null
    /**
     * Set when code 0 arrives on a non-tablet device; the next Allow click then shows a withdrawn
     * toast instead of granting control.
     */
    var shouldShowWithdrawToast = false

    /**
     * Persisted flag, true by default; once false, showSecurityDialog skips the security dialog
     * and sends the request directly.
     */
    private var spNeedShowAllowRequestDialog by PreferenceDelegate("sp_need_show_allow_request_dialog", true)

    var controlState = ControlState.NOT_CONTROLLED

    /**
     * Sends code 1 and moves to REQUESTED_CONTROL before showing the loading dialog; its cancel
     * button sends code 0 and drops the reference to the loading dialog.
     */
    private fun showRequestCheckedDialog(context: Context) {
        LogUtils.d(TAG, "mRequestCheckedDialog")
        DataTransferUtils.sendRequestControl(1)
        controlState = ControlState.REQUESTED_CONTROL
        showRequestDialog(context, {
            DataTransferUtils.sendRequestControl(0)
            loadingDialog = null
        }, null)
    }


    /**
     * Dismisses the security and loading dialogs first so only one of them is on screen; the only
     * button is labelled cancel and runs onPositiveClick after dismissing.
     */
    private fun showRequestDialog(context: Context, onPositiveClick: (() -> Unit)?, onDismiss: (() -> Unit)?) {
        securityDialog?.dismiss()
        loadingDialog?.dismiss()
        val themedContext = RoleSwitchDialogUtil.createThemedContext(context, R.style.AlertDialog_AppCompat_Control)
        loadingDialog = COUIAlertDialogBuilder(themedContext, R.style.DefaultAlertDialogStyle)
            .setPositiveButton(themedContext.getString(android.R.string.cancel)) { dialog, _ ->
                dialog.dismiss()
                onPositiveClick?.invoke()
            }
            .setTitle(R.string.request_control_text)
            .setCancelable(false)
            .create()
        loadingDialog?.setCanceledOnTouchOutside(false)
        loadingDialog?.setOnDismissListener { onDismiss?.invoke() }
        loadingDialog?.show()
        loadingDialog?.addOnWindowAttachListener()
    }

    private fun showAllowControlDialog(context: Context) {
        allowControlDialog?.dismiss()
        // Captures the night-mode bit at creation so the dismiss listener can compare it with the
        // bit at dismissal time.
        val oldNightModeMask = context.resources.configuration.uiMode.nightModeMask()
        allowControlDialog =
            COUIAlertDialogBuilder(RoleSwitchDialogUtil.createThemedContext(context, R.style.AlertDialog_AppCompat_Control))
                .setTitle(R.string.request_control_title)
                .setPositiveButton(R.string.dialog_button_allow) {_,_->
                    LogUtils.d(TAG, "shouldShowWithdrawToast=$shouldShowWithdrawToast controlState=$controlState")
                    // If the requester withdrew while this dialog was open, Allow only shows a
                    // toast and resets state, and nothing is sent to the peer.
                    if (shouldShowWithdrawToast) {
                        ToastUtil.showShortResId(context, R.string.toast_other_withdraw_request)
                        controlState = ControlState.NOT_CONTROLLED
                        shouldShowWithdrawToast = false
                    } else {
                        // Sends the allow flag first, reports the statistic, then sends code 2 to
                        // tell the requester control was granted.
                        DataTransferUtils.sendAllowControl(true)
                        StatisticsManager.reportSubjectorConfirmGrant()
                        DataTransferUtils.sendRequestControl(2)
                        controlState = ControlState.ALLOWING_CONTROL
                    }
                }
                .setNegativeButton(R.string.dialog_button_not_allow) { _, _ ->
                    DataTransferUtils.sendRequestControl(0)
                    controlState = ControlState.NOT_CONTROLLED
                    shouldShowWithdrawToast = false
                }
                .setOnDismissListener {
                    val newNightModeMask = context.resources.configuration.uiMode.nightModeMask()
                    // The flag is reset only when the night mode is unchanged, so it stays set
                    // when the dismissal came with a theme switch.
                    if (oldNightModeMask == newNightModeMask) {
                        LogUtils.d(TAG, "Night mode not changed, reset shouldShowWithdrawToast.")
                        shouldShowWithdrawToast = false
                    }
                }
                .setCancelable(false)
                .create()
        // The window type must be set before show, because it cannot be changed after the window
        // is added.
        allowControlDialog?.window?.setType(FloatWindowInfo.dialogWindowType())
        allowControlDialog?.show()
    }

    private fun showControlEndedToast(context: Context) {
        // Joins the title and message strings with one space, giving "title message".
        val text = StringBuilder(context.getString(R.string.dialog_title_auxiliary_tool_stop))
            .append(" ")
            .append(context.getString(R.string.dialog_message_auxiliary_tool_stop))
        ToastUtil.showShort(context, text)
    }

    private fun showCannotControlToast(context: Context) {
        ToastUtil.showShortResId(context, R.string.toast_cannot_control)
    }

    private fun showSharingStoppedToast(context: Context) {
        ToastUtil.showShortResId(context, R.string.dialog_title_auxiliary_tool_stop)
    }

    /**
     * Replaces the loading dialog with a plain notice; the button has no listener and only
     * dismisses the dialog.
     */
    private fun showWithdrawDialog(context: Context) {
        withdrawDialog?.dismiss()
        loadingDialog?.dismiss()
        withdrawDialog =
            COUIAlertDialogBuilder(RoleSwitchDialogUtil.createThemedContext(context, R.style.AlertDialog_AppCompat_Control))
                .setTitle(R.string.dialog_title_auxiliary_tool_stop)
                .setNegativeButton(R.string.dialog_button_sure, null)
                .create()
        withdrawDialog?.window?.setType(FloatWindowInfo.dialogWindowType())
        withdrawDialog?.setCanceledOnTouchOutside(false)
        withdrawDialog?.show()
    }

    fun handleRequestControlData(context: Context, transferData: RequestControlData) {
        LogUtils.d(TAG, "dealOnReceiveData transferData is ${transferData.requestControlState}")
        // 请求状态: 0 请求取消 1 请求控制 2 允许控制 3 拒绝控制 4 控制结束
        when (transferData.requestControlState) {
            0 -> {
                // Tablet side: reset state, send allow false, then either swap a showing loading
                // dialog for the withdraw dialog when the app is on top, or dismiss it and toast
                // when it is not.
                if (CurrentState.isTablet) {
                    LogUtils.d(TAG, "loadingDialog is $loadingDialog")
                    controlState = ControlState.NOT_CONTROLLED
                    DataTransferUtils.sendAllowControl(false)
                    val topActivity = ActivityHelper.isTopActivity(context)
                    if (topActivity) {
                        if (loadingDialog?.isShowing == true) {
                            loadingDialog?.dismiss()
                            showWithdrawDialog(context)
                        }
                    } else {
                        loadingDialog?.dismissWhenShowing()
                        showSharingStoppedToast(context)
                    }
                } else {
                    // Non-tablet side only sets flags; an open allow dialog stays, and its Allow
                    // handler reads the flag.
                    shouldShowWithdrawToast = true
                    controlState = ControlState.OTHER_WITHDRAW_REQUEST
                }
            }

            1 -> {
                // Only foldables act on code 1; on other devices the request is ignored.
                if (CurrentState.isFoldable) {
                    val isPhonePage = ConnectionState.isPhonePage()
                    // On the phone page the allow dialog is shown at once; otherwise the choice
                    // depends on whether the accessibility assistance service is running.
                    if (isPhonePage) {
                        showAllowControlDialog(context)
                    } else {
                        shouldShowWithdrawToast = false
                        val isAssisServiceRunning = InjectEventCompat.isAssistanceServiceRunning(context)
                        if (isAssisServiceRunning) {
                            showAllowControlDialog(context)
                        } else {
                            // Without the service, the user is sent to accessibility settings, and
                            // code 4 tells the requester that control ended.
                            showAllowRequestDialog(context)
                            DataTransferUtils.sendRequestControl(4)
                            controlState = ControlState.NOT_CONTROLLED
                        }
                        requestCheckedShown = true
                    }
                }
            }

            // Code 2 means the peer granted control: close the waiting dialog and move to
            // REQUESTING_CONTROL.
            2 -> {
                loadingDialog?.dismiss()
                controlState = ControlState.REQUESTING_CONTROL
                StatisticsManager.reportViewerRequestControlSuccess()
            }

            3 -> {
                showCannotControlToast(context)
            }

            4 -> {
                loadingDialog?.dismissWhenShowing()
                showControlEndedToast(context)
            }
        }
    }

    /**
     * The isShowing flags are read from the old instances before anything is rebuilt with the new
     * activity; the show methods dismiss those old instances.
     */
    fun restoreDialogs(activity: Activity) {
        val isShowSecurityDialog = securityDialog?.isShowing
        val isShowLoadingDialog = loadingDialog?.isShowing

        if (isShowSecurityDialog == true) {
            showSecurityDialog(activity)
        }

        if (isShowLoadingDialog == true) {
            // Rebuilds only the loading dialog, with the same cancel action as
            // showRequestCheckedDialog; code 1 is not sent again.
            showRequestDialog(activity, {
                DataTransferUtils.sendRequestControl(0)
                loadingDialog = null
            }, null)
        }
    }

    /**
     * Rebuilds the withdraw and allow dialogs that are currently showing, using the given context.
     */
    fun refreshDialogs(context: Context) {
        val isAllowControl = allowControlDialog?.isShowing == true
        if (withdrawDialog?.isShowing == true) {
            showWithdrawDialog(context)
        }
        if (isAllowControl) {
            showAllowControlDialog(context)
        }
    }

    /**
     * Each dialog is dismissed before its field is cleared, so no dialog is left on screen without
     * a reference.
     */
    fun dismissAllDialogs() {
        securityDialog?.dismiss()
        allowControlDialog?.dismiss()
        loadingDialog?.dismiss()
        withdrawDialog?.dismiss()
        securityDialog = null
        allowControlDialog = null
        loadingDialog = null
        withdrawDialog = null
    }

    /**
     * Same request as showRequestCheckedDialog, but without any dialog.
     */
    fun sendRequestControlSilent() {
        LogUtils.d(TAG, "sendRequestControlSilent()")
        DataTransferUtils.sendRequestControl(1)
        controlState = ControlState.REQUESTED_CONTROL
    }

    /**
     * This dialog is not stored in a field, so dismissAllDialogs, restoreDialogs and
     * refreshDialogs do not reach it.
     */
    fun showAllowRequestDialog(context: Context) {
        val dialog = COUIAlertDialogBuilder(RoleSwitchDialogUtil.createThemedContext(context, R.style.AlertDialog_AppCompat_Control))
            .setTitle(R.string.dialog_title_accessibility)
            .setMessage(R.string.dialog_message_accessibility)
            .setPositiveButton(R.string.dialog_button_accessibility) { _, _ ->
                InjectEventCompat.jumpToAccessibilitySettings(context)
            }
            .setNegativeButton(R.string.dialog_button_privacy_disagree) { _, _ -> }
            .setCancelable(false)
            .create()
        dialog.window?.setType(FloatWindowInfo.dialogWindowType())
        dialog.show()
    }

    /**
     * Set only in the non-phone-page branch for code 1 and cleared by resetRequestChecked.
     */
    private var requestCheckedShown = false

    fun resetRequestChecked() {
        requestCheckedShown = false
    }

    fun showSecurityDialog(activity: Activity) {
        if (securityDialog?.isShowing == true) {
            securityDialog?.dismiss()
        }
        // When the stored flag is true, the request is sent only after the user confirms;
        // otherwise it is sent at once.
        if (spNeedShowAllowRequestDialog) {
            securityDialog =
                COUISecurityAlertDialogBuilder(RoleSwitchDialogUtil.createThemedContext(activity, R.style.AlertDialog_AppCompat_Control))
                    .setChecked(false)
                    .setHasCheckBox(true)
                    .setNegativeTextId(R.string.dialog_button_privacy_disagree)
                    .setPositiveTextId(R.string.dialog_button_accessibility)
                    .setOnSelectedListener(object : COUISecurityAlertDialogBuilder.OnSelectedListener {
                        override fun onSelected(code: Int, isAlways: Boolean) {
                            // Only the positive button acts; if the checkbox was ticked, the
                            // preference is cleared so later calls skip this dialog.
                            if (code == DialogInterface.BUTTON_POSITIVE) {
                                if (isAlways) {
                                    spNeedShowAllowRequestDialog = false //不再提醒
                                }
                                showRequestCheckedDialog(activity)
                            }
                        }
                    })
                    .setTitle(R.string.dialog_title_allow_request_control)
                    .setMessage(R.string.dialog_message_allow_request_control)
                    .create()
            securityDialog?.show()
        } else {
            showRequestCheckedDialog(activity)
        }
    }

    /**
     * Keeps only the UI_MODE_NIGHT_YES bit, so the result is either that constant or 0; for
     * example, uiMode 0x21 gives 0x20 and 0x11 gives 0.
     */
    private fun Int.nightModeMask(): Int = this and Configuration.UI_MODE_NIGHT_YES

}
