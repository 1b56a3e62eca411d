/*
 * Shows and tracks three role-switch dialogs: a loading prompt with a cancel button, a two-button
 * switch request and a one-button notice. Each show method calls release first, so at most one
 * dialog is held at a time. It then builds a COUI-themed dialog and usually sets its window type
 * from FloatWindowInfo. Callbacks and the title are kept in fields so that reshowDialog can
 * rebuild whichever dialog is currently showing on a given context.
 */
package com.coloros.sharescreen.connecting.roleswitch

import android.content.Context
import androidx.annotation.StyleRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import com.coloros.sharescreen.common.extensions.addOnWindowAttachListener
import com.coloros.sharescreen.common.utils.LogUtils
import com.coloros.sharescreen.common.utils.ToastUtil
import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.coui.appcompat.theme.COUIThemeOverlay
import device.FloatWindowInfo
import com.coloros.sharescreen.R.style as ResStyle
import com.coloros.sharescreen.R.string as StringRes

/**
 * 角色切换对话框管理类
 */
object RoleSwitchDialogUtil {
    /**
     * After any show call only one of these three is non-null, because release clears all of them
     * before the new one is assigned.
     */
    private var receiveSwitchDialog: AlertDialog? = null
    private var knownDialog: AlertDialog? = null
    private var cancelLoadingDialog: AlertDialog? = null

    /**
     * Button and dismiss listeners capture the method parameters directly; these fields exist so
     * that reshowDialog can pass the same callbacks again.
     */
    private var positiveCallback: (() -> Unit)? = null
    private var negativeCallback: (() -> Unit)? = null
    private var dismissCallback: (() -> Unit)? = null
    private var cancelCallback: (() -> Unit)? = null
    /**
     * Stored only so that reshowDialog can pass it back to showReceiveSwitchDialog.
     */
    private var titleStr = ""

    /**
     * 创建 COUI 主题的 Context
     * @param context 原始 Context
     * @param themeResId COUI 主题样式资源 ID
     * @return 封装后的 ContextThemeWrapper
     */
    fun createThemedContext(context: Context, @StyleRes themeResId: Int): Context {
        val themedContext = ContextThemeWrapper(context, themeResId)
        // 应用 COUI 主题
        COUIThemeOverlay.getInstance().applyThemeOverlays(themedContext)
        return themedContext
    }

    /**
     * Dismisses every held dialog and drops the references, but keeps the stored callbacks and
     * titleStr. A showing loading or switch dialog runs its dismiss listener, so its
     * dismissCallback fires as part of release.
     */
    fun release() {
        LogUtils.log("RoleSwitchDialogUtil", "release")
        knownDialog?.dismiss()
        receiveSwitchDialog?.dismiss()
        cancelLoadingDialog?.dismiss()
        knownDialog = null
        receiveSwitchDialog = null
        cancelLoadingDialog = null
    }

    /**
     * The order gives the loading dialog priority over the switch and notice dialogs. Each show
     * call releases first, so the old dialog is dismissed, and its dismissCallback fires, before
     * an equivalent dialog is built with the same callbacks.
     */
    fun reshowDialog(context: Context) {
        if (cancelLoadingDialog?.isShowing == true) {
            showCancelLoadingDialog(context, cancelCallback, dismissCallback)
        } else if (receiveSwitchDialog?.isShowing == true){
            showReceiveSwitchDialog(context, titleStr, positiveCallback, negativeCallback, dismissCallback)
        } else if (knownDialog?.isShowing == true) {
            showKnownDialog(context)
        }
    }

    fun showCancelLoadingDialog(context: Context, cancelCallback: (() -> Unit)? = null, dismissCallback: (() -> Unit)? = null) {
        LogUtils.log("RoleSwitchDialogUtil", "showCancelLoadingDialog")
        // Release happens before the fields are overwritten; the old dialog's listener still calls
        // the callback it captured.
        release()
        this.cancelCallback = cancelCallback
        this.dismissCallback = dismissCallback
        val themedContext = createThemedContext(context, ResStyle.dialogTheme)
        cancelLoadingDialog = COUIAlertDialogBuilder(themedContext, ResStyle.loadingDialogStyle)
            .setPositiveButton(themedContext.getString(android.R.string.cancel)) { dialog, _ ->
                dialog.dismiss()
                // The single button is the positive one, labelled with the system cancel string.
                // It closes the dialog and then runs cancelCallback, and the dismiss listener
                // separately runs dismissCallback.
                cancelCallback?.invoke()
            }
            .setTitle(StringRes.cancelLoadingTitle)
            .setCancelable(false)
            .create()
        cancelLoadingDialog?.window?.setType(FloatWindowInfo.instance.getWindowType())
        // Together with setCancelable(false), this means neither the back key nor an outside touch
        // closes the dialog; only the button or release does.
        cancelLoadingDialog?.setCanceledOnTouchOutside(false)

        cancelLoadingDialog?.setOnDismissListener {
            LogUtils.log("RoleSwitchDialogUtil", "showCancelLoadingDialog dismissed")
            dismissCallback?.invoke()
        }

        cancelLoadingDialog?.show()
        cancelLoadingDialog?.addOnWindowAttachListener()
    }

    fun showKnownDialog(context: Context) {
        LogUtils.log("RoleSwitchDialogUtil", "showKnownDialog")
        release()
        val themedContext = createThemedContext(context, ResStyle.dialogTheme)
        // The only button is a negative one with a null listener, so tapping it simply closes the
        // dialog. No callbacks are stored for this dialog.
        knownDialog = COUIAlertDialogBuilder(themedContext)
            .setTitle(StringRes.knownTitle)
            .setNegativeButton(StringRes.knownButton, null)
            .create()
        knownDialog?.window?.setType(FloatWindowInfo.instance.getWindowType())
        knownDialog?.setCanceledOnTouchOutside(false)

        knownDialog?.show()

    }

    /**
     * The title shown comes from the receiveSwitchTitle resource. The buttons only log and invoke
     * their callbacks, and the default AlertDialog button handling then closes the dialog, which
     * triggers dismissCallback.
     */
    fun showReceiveSwitchDialog(context: Context, titleStr: String, positiveCallback: (() -> Unit)? = null, negativeCallback: (() -> Unit)? = null, dismissCallback: (() -> Unit)? = null, isOverlayWindowType: Boolean = true) {
        LogUtils.log("RoleSwitchDialogUtil", "showReceiveSwitchDialog")
        release()
        this.titleStr = titleStr
        this.negativeCallback = negativeCallback
        this.positiveCallback = positiveCallback
        this.dismissCallback = dismissCallback
        val themedContext = createThemedContext(context, ResStyle.dialogTheme)
        receiveSwitchDialog = COUIAlertDialogBuilder(themedContext)
            .setTitle(StringRes.receiveSwitchTitle)
            .setPositiveButton(StringRes.receiveSwitchPositive) { _, _ ->
                LogUtils.log("RoleSwitchDialogUtil", "showReceiveSwitchDialog PositiveButton")
                positiveCallback?.invoke()
            }
            .setNegativeButton(StringRes.receiveSwitchNegative) { _, _ ->
                LogUtils.log("RoleSwitchDialogUtil", "showReceiveSwitchDialog NegativeButton")
                negativeCallback?.invoke()
            }.setOnDismissListener {
                LogUtils.log("RoleSwitchDialogUtil", "showReceiveSwitchDialog dismissed")
                dismissCallback?.invoke()
            }
            .setCancelable(false)
            .create()
        // When isOverlayWindowType is false, the window keeps the default type for the given
        // context.
        if (isOverlayWindowType) {
            receiveSwitchDialog?.window?.setType(FloatWindowInfo.instance.getWindowType())
        }

        receiveSwitchDialog?.show()
    }

    fun isCancelLoadingDialogShowing(): Boolean {
        // True only while the loading dialog is held and visible; false after release.
        return cancelLoadingDialog?.isShowing == true
    }

    fun showCancelLoadingToast(context: Context) {
        // Uses the same text as the loading dialog's title.
        ToastUtil.showShortResId(context, StringRes.cancelLoadingTitle)
    }

    fun showKnownToast(context: Context) {
        // Uses the same text as the notice dialog's title.
        ToastUtil.showShortResId(context, StringRes.knownTitle)
    }
}
