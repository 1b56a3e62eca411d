package com.coloros.sharescreen.floatwindow.floatwindow

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.coloros.sharescreen.R
import com.coloros.sharescreen.common.utils.LogUtils
import com.coloros.sharescreen.floatwindow.FloatWindowApplication
import com.coloros.sharescreen.floatwindow.panel.PanelContentManager
import com.coloros.sharescreen.floatwindow.tracewindow.TraceWindowManager
import com.coloros.sharescreen.floatwindow.widget.FloatPreviewTextureView
import com.coloros.sharescreen.request.RequestWrapper
import device.FloatWindowInfo
import floatstate.BallPointState
import floatstate.CurrentState

/**
 * The share's windows over other apps: the floating ball while a share waits or runs, the panel
 * it opens (and a dialog the panel shows), the small preview of the other screen and the touch
 * trace of the helper.
 */
object FloatWindowManager {

    private const val TAG = "FloatWindowManager"

    private var smallView: FloatSmallView? = null
    private var previewWindow: View? = null
    private var panelDialog: Dialog? = null
    private var panelShown = false

    fun prepare() {
        smallView = null
        previewWindow = null
        panelDialog = null
        panelShown = false
    }

    private fun overlayParams(width: Int, height: Int) = WindowManager.LayoutParams(
        width, height, FloatWindowInfo.getWindowType(),
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
        PixelFormat.TRANSLUCENT
    ).apply { gravity = Gravity.TOP or Gravity.START }

    /** Shows the floating ball once per share, where it was left (at first: the right edge, top). */
    fun startFloatWindow(context: Context) {
        if (smallView != null) return
        LogUtils.d(TAG, "startFloatWindow()")
        val margin = context.resources.getDimensionPixelSize(R.dimen.ballMargin)
        val (side, ratio) = BallPointState.getDefaultBallPair()
        CurrentState.init(context.resources.getDimensionPixelSize(R.dimen.ballWidth), margin, margin, 60, side, ratio)
        val view = FloatSmallView(context)
        val params = overlayParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
        params.x = CurrentState.getFloatWindowX()
        params.y = CurrentState.getFloatWindowY()
        view.setParams(params)
        FloatWindowInfo.addView(context, view, params)
        view.initFloatState()
        smallView = view
    }

    fun refreshPreview() {
        smallView?.refreshBallState(false)
    }

    /** While this app is in front the ball hides; it comes back when the user leaves. */
    fun onAppSwitch(enter: Int) {
        if (panelShown) return
        if (enter == 1) smallView?.hide() else smallView?.verifyToShow()
    }

    /** The small window with the other side's screen, [width] x [height] as previewed. */
    fun createPreviewWindow(context: Context, width: Int, height: Int) {
        if (previewWindow != null) return
        val view = LayoutInflater.from(context).inflate(R.layout.float_preview_window, null)
        view.findViewById<FloatPreviewTextureView>(R.id.float_preview_texture).setPreviewSize(width, height)
        FloatWindowInfo.addView(
            context, view,
            overlayParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
        )
        previewWindow = view
    }

    fun removeSmallWindow() {
        smallView?.let { remove(it) }
        smallView = null
    }

    fun removePanel() {
        PanelContentManager.dismiss()
        panelDialog?.dismiss()
        panelDialog = null
        panelShown = false
    }

    fun removeAllWindow() {
        removePanel()
        removeSmallWindow()
        previewWindow?.let { remove(it) }
        previewWindow = null
        TraceWindowManager.getInstance().removeTouchWindow()
    }

    private fun remove(view: View) {
        try {
            FloatWindowInfo.getWindowManager(view.context).removeView(view)
        } catch (e: Exception) {
            LogUtils.w(TAG, "remove() $view e=$e")
        }
    }

    /** A tap on the ball while a request waits brings back the incoming-request page. */
    fun inCallingResume() {
        val context = FloatWindowApplication.getAppContext()
        val intent = RequestWrapper.buildInCallingIntent(context).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** The helper's touches are drawn over this screen while the trace switch is on. */
    fun onOperateTraceChange(isOpen: Boolean) {
        if (isOpen) {
            TraceWindowManager.getInstance().createWindow(FloatWindowApplication.getAppContext())
        } else {
            TraceWindowManager.getInstance().removeTouchWindow()
        }
    }

    /** Only one panel dialog at a time: a new one replaces the one showing. */
    fun setPanelAlertDialog(dialog: Dialog?) {
        if (panelDialog !== dialog) panelDialog?.dismiss()
        panelDialog = dialog
    }

    /** While the panel is open the ball stays hidden. */
    fun setPanelShown(shown: Boolean) {
        panelShown = shown
        if (shown) smallView?.hide() else smallView?.verifyToShow()
    }
}
