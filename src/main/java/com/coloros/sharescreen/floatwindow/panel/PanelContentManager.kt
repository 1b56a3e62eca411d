/*
 * Singleton that builds, shows and dismisses the bottom sheet panel for a screen-share session,
 * and works out the microphone state it shows. showBottomPanel inflates the panel, fills in the
 * connection name, wires the finish button to an end-share confirmation and stores the dialog in
 * mBottomSheetDialog. isBottomPanelShowing, dismiss and setCanPanelCancel all read that field.
 * Calling showBottomPanel while a panel is showing only changes whether it can be cancelled.
 * refreshState passes phone, sender and preview state through resolveMicState into panelState, and
 * isMicOn reads the result back.
 */
package com.coloros.sharescreen.floatwindow.panel

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.VisibleForTesting
import androidx.appcompat.view.ContextThemeWrapper
import androidx.constraintlayout.widget.ConstraintLayout
import com.coloros.sharescreen.common.base.BaseApplication
import com.coloros.sharescreen.common.utils.ContactsUtil
import com.coloros.sharescreen.common.utils.FoldStateUtil
import com.coloros.sharescreen.common.utils.LogUtils
import com.coloros.sharescreen.floatwindow.FloatWindowApplication
import com.coloros.sharescreen.floatwindow.floatwindow.FloatWindowManager
import com.coloros.sharescreen.floatwindow.panel.entity.ConfirmOpenSwitch
import com.coloros.sharescreen.floatwindow.panel.entity.FloatWindowSwitch
import com.coloros.sharescreen.floatwindow.panel.entity.MicSwitch
import com.coloros.sharescreen.floatwindow.panel.entity.RoleSwitchEntrance
import com.coloros.sharescreen.interfacemanager.InterfaceManager
import com.coloros.sharescreen.statemanager.StateManager
import com.coloros.sharescreen.statemanager.datatransfer.VersionSupporter
import com.coui.appcompat.panel.COUIBottomSheetBehavior
import com.coui.appcompat.panel.COUIBottomSheetDialog
import com.coui.appcompat.panel.PanelDragListener
import device.FloatWindowInfo
import dialog.EndDialogManager
import floatstate.CurrentState
import floatstate.ShareState
import phonestate.PhoneStateHolder
import com.coloros.sharescreen.R.dimen as Dimens
import com.coloros.sharescreen.R.id as Ids
import com.coloros.sharescreen.R.layout as Layouts
import com.coloros.sharescreen.R.string as Strings
import com.coloros.sharescreen.R.style as Styles
import sharestatus.ErrorCode

//底部面板
object PanelContentManager {
    private const val TAG = "PanelContentManager"
    /**
     * At most one panel is kept here; it is cleared by dismiss() or by the dismiss listener once
     * the stored dialog is no longer showing.
     */
    private var mBottomSheetDialog: COUIBottomSheetDialog? = null

    /**
     * Written by refreshState and read by isMicOn.
     */
    internal val panelState = MicSwitch()
    internal val micStateHolder = FloatWindowSwitch()
    internal val showHolder = ConfirmOpenSwitch()
    internal val actionHolder = RoleSwitchEntrance()

    private fun setCanPanelCancel(canPanelCancel: Boolean) {
        LogUtils.v(TAG, "setCanPanelCancel() panel=$mBottomSheetDialog")
        LogUtils.d(TAG, "setCanPanelCancel() $canPanelCancel")
        // Back key, outside touch and isHideable all follow canPanelCancel.
        mBottomSheetDialog?.setCancelable(canPanelCancel)
        mBottomSheetDialog?.setCanceledOnTouchOutside(canPanelCancel)
        (mBottomSheetDialog?.behavior as? COUIBottomSheetBehavior)?.let { behavior ->
            behavior.isHideable = canPanelCancel
            // onDragWhileEditing returns the inverse of canPanelCancel, so it reports true only
            // for a panel that cannot be cancelled.
            behavior.setPanelDragListener(object : PanelDragListener {
                override fun onDragWhileEditing(): Boolean {
                    return !canPanelCancel
                }
            })
        }
    }

    /**
     * Only these two holders are released; panelState, actionHolder and any open dialog are left
     * as they are.
     */
    fun release() {
        LogUtils.d(TAG, "release()")
        micStateHolder.release()
        showHolder.release()
    }

    /**
     * Locking on the object keeps two concurrent callers from both passing the showing check and
     * creating two dialogs.
     */
    @Synchronized
    fun showBottomPanel(canCancel: Boolean, callback: DismissCallback?) {
        LogUtils.v(TAG, "showBottomPanel() panel=$mBottomSheetDialog")
        LogUtils.d(TAG, "showBottomPanel() canCancel=$canCancel, showing=${isBottomPanelShowing()}")
        if (isBottomPanelShowing()) {
            setCanPanelCancel(canCancel)
            LogUtils.w(TAG, "showBottomPanel() already showing, return")
            return
        }
        // Wrapping the application context in panelTheme gives the inflated views and the dialog
        // that theme.
        val context = ContextThemeWrapper(FloatWindowApplication.getAppContext(), Styles.panelTheme)
        val layout =
            LayoutInflater.from(context).inflate(Layouts.bottom_panel, null)
        //连接信息
        layout.findViewById<TextView>(Ids.connectInfo)
            .text = context.getString(
            Strings.connectInfo,
            ContactsUtil.resolveDisplayName(
                context,
                CurrentState.getSessionId(),
                CurrentState.getRemoteDeviceName()
            )
        )
        //结束分享
        val finishShareTextView = layout.findViewById<TextView>(Ids.finishShare)
        finishShareTextView.setOnClickListener {
            stopShare()
        }
        val view: PanelSwitchView = layout.findViewById<PanelSwitchView>(Ids.operateTrace)
        // The operateTrace switch stays in the layout but is hidden when security state is not
        // enabled.
        if (!VersionSupporter.isSecurityStateEnabled()) {
            view.visibility = View.GONE
        }

        try {
            // 折叠状态下调整按钮底部边距
            if (FoldStateUtil.foldingMode == 1) {
                val params: ViewGroup.LayoutParams = finishShareTextView.layoutParams
                // If the parent is not a ConstraintLayout, this cast throws and the catch below
                // keeps the default margin.
                val constraintLayout = params as ConstraintLayout.LayoutParams?
                constraintLayout?.bottomMargin =
                    BaseApplication.getAppContext().resources.getDimensionPixelSize(
                        Dimens.finishMarginBottomFolded
                    )
                // Setting the params again makes the view lay itself out with the new margin.
                finishShareTextView.layoutParams = params
            }
        } catch (cce: ClassCastException) {
            LogUtils.w(TAG, "class cast to ConstraintLayout.LayoutParams error")
        }
        val bottomDialog = COUIBottomSheetDialog(
            context,
            Styles.bottomSheetDialog
        )
        LogUtils.v(TAG, "showBottomPanel() create bottomDialog=$bottomDialog")

        // The dialog is built on an application context rather than an activity, so its window
        // type has to be set before show().
        bottomDialog.window?.setType(FloatWindowInfo.getWindowType())
        bottomDialog.setContentView(layout)
        bottomDialog.setOnDismissListener(object : DialogInterface.OnDismissListener {
            override fun onDismiss(di: DialogInterface) {
                LogUtils.d(
                    TAG,
                    "BottomPanel OnDismiss mBottomSheetDialog=$mBottomSheetDialog," +
                            " mBottomSheetDialog?.isShowing=${mBottomSheetDialog?.isShowing}" +
                            " bottomDialog=$bottomDialog"
                )
                // When dismiss() has already cleared the field, the value is null, the comparison
                // is false and nothing changes. When the field still holds this dialog, it is now
                // not showing, so the field is cleared.
                if (mBottomSheetDialog?.isShowing == false)
                    mBottomSheetDialog = null
                // The callback runs on every dismissal, including one started by dismiss().
                callback?.onPanelDismissed()
            }
        })
        bottomDialog.show()
        // The field must be set before setCanPanelCancel, because that method acts on
        // mBottomSheetDialog and not on the local dialog.
        mBottomSheetDialog = bottomDialog
        setCanPanelCancel(canCancel)
        LogUtils.v(TAG, "showBottomPanel() end panel=$mBottomSheetDialog")
    }

    fun dismiss() {
        LogUtils.v(TAG, "dismiss() panel=$mBottomSheetDialog")
        LogUtils.d(TAG, "dismiss()")
        // Cancelability is turned back on before the dialog closes. The listener then finds the
        // field null and only runs the callback.
        setCanPanelCancel(true)
        mBottomSheetDialog?.dismiss()
        mBottomSheetDialog = null
    }

    interface DismissCallback {
        fun onPanelDismissed()
    }

    /**
     * isSendReady() goes into the deviceMicDisabled slot, so a true value there gives DISABLE. For
     * example, refreshState() with preview-only true and send-ready false resolves (false, _,
     * false, true) to OPEN and reports true to setLocalMicOpen. Passing localMicOpen = true skips
     * that report.
     */
    fun refreshState(localMicOpen: Boolean = false) {
        panelState.setState(resolveMicState(
            localMicOpen,
            PhoneStateHolder.isHardMicOpen(),
            StateManager.getInstance().isSendReady(),
            CurrentState.isPreviewOnly()
        ))
        if (!localMicOpen) {
            InterfaceManager.setLocalMicOpen(panelState.getState() == MicState.OPEN)
        }
    }

    /**
     * 本端麦克风开启时取硬件开关状态, 否则取预览模式状态; 设备禁用麦克风时为 DISABLE
     *
     * @param localMicState 本端麦克风状态
     * @param hardMicState 硬件开关状态
     * @param deviceMicDisabled 设备是否禁用麦克风
     * @param isPreview 预览模式状态
     * @return 麦克风状态
     */
    @VisibleForTesting
    fun resolveMicState(
        localMicState: Boolean,
        hardMicState: Boolean,
        deviceMicDisabled: Boolean,
        isPreview: Boolean
    ): MicState {
        // The first step chooses which flag decides the state: with the local mic on, the hardware
        // flag decides; otherwise the preview flag does. deviceMicDisabled then overrides both.
        // For example, (true, false, false, true) gives CLOSE, while (true, true, true, false)
        // gives DISABLE.
        val localMicOpen = if (localMicState) {
            if (hardMicState) MicState.OPEN else MicState.CLOSE
        } else {
            if (isPreview) MicState.OPEN else MicState.CLOSE
        }
        val hardMicOpen = localMicOpen == MicState.OPEN
        val newState = when {
            deviceMicDisabled -> MicState.DISABLE
            !hardMicOpen -> MicState.CLOSE
            else -> MicState.OPEN
        }
        LogUtils.d(TAG, "updateMicState() $deviceMicDisabled, $hardMicOpen")
        return newState
    }

    fun isMicOn(): Boolean {
        // The answer comes only from panelState, as set by the last refreshState call.
        return SwitchPanel.SwitchPanelUtils.isOpen(panelState)
    }

    fun isBottomPanelShowing(): Boolean {
        // A null field and a stored but hidden dialog both give false.
        return mBottomSheetDialog?.isShowing == true
    }

    fun clearActions() {
        // Only actionHolder is notified; the panel and the mic state are not touched.
        actionHolder.notifySupportChanged()
    }

    private fun showStopShareDialog() {
        // When an end dialog is already showing, the method returns so a second one is never
        // stacked.
        if (EndDialogManager.isDialogShowing()) return
        val dialog = EndDialogManager.createEndDialog(
            FloatWindowApplication.getAppContext(),
            null,
            {
                // Confirming ends the share: the state becomes NONE and END_SHARING is reported.
                CurrentState.setShareState(ShareState.NONE)
                InterfaceManager.notifyShareStatus(ErrorCode.END_SHARING)
            }
        )
        dialog?.show()
        // The dialog is handed over even when createEndDialog returned null.
        FloatWindowManager.setPanelAlertDialog(dialog)
    }

    private fun stopShare() {
        LogUtils.d(TAG, "stopShare()")
        // In the background the panel is dismissed first; in the foreground it stays open under
        // the confirmation dialog.
        if (BaseApplication.getInstance().isInBackground()) {
            dismiss()
        }
        showStopShareDialog()
    }
}
