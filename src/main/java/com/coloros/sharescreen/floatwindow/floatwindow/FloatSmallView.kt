/*
 * A draggable floating ball that lives in its own WindowManager window and moves between ACTIVE,
 * IDLE and HIDE looks. Touch input moves the window by rewriting windowParams and calling
 * updateViewLayout. A release with no movement counts as a click, which either resumes the waiting
 * flow or opens the bottom panel. A release after movement animates the ball to an edge and saves
 * its position. A main-looper FloatStateHandler runs the delayed transitions: active() and hide()
 * empty its queue, and postToIdle() queues the switch to idle. setParams must run before any
 * method that positions the window, because windowParams is lateinit.
 */
package com.coloros.sharescreen.floatwindow.floatwindow

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.view.ContextThemeWrapper

import com.coloros.sharescreen.common.base.BaseApplication
import com.coloros.sharescreen.common.utils.KeyguardUtil
import com.coloros.sharescreen.common.utils.LogUtils
import com.coloros.sharescreen.common.utils.ToastUtil
import com.coloros.sharescreen.floatwindow.panel.PanelContentManager
import com.oplus.anim.EffectiveAnimationView

import android.animation.AnimatorListenerAdapter as AnimatorEndListener
import anim.AnimationController

import app.statusbar.StatusBarCompat

import connection.ConnectionState
import device.FloatWindowInfo

import floatstate.BallPointState
import floatstate.CurrentState
import floatstate.ShareState
import floatstate.WindowState

import com.coloros.sharescreen.R.drawable as DrawableRes
import com.coloros.sharescreen.R.id as IdRes
import com.coloros.sharescreen.R.layout as LayoutRes
import com.coloros.sharescreen.R.style as ResStyle
import com.coloros.sharescreen.R.string as StringRes

import java.lang.ref.WeakReference

import kotlin.math.abs

class FloatSmallView(context: Context) : LinearLayout(context) {
    companion object {
        private const val TAG = "FloatSmallView"
    }

    private val rootView: View
    private val windowManager: WindowManager
    private lateinit var windowParams: WindowManager.LayoutParams
    /**
     * The view starts ACTIVE, so attaching it to a window schedules idling unless hide() or idle()
     * ran first.
     */
    private var floatState: WindowState = WindowState.ACTIVE

    /**
     * The handler holds the view only weakly, so a queued delayed message does not keep a detached
     * view reachable.
     */
    private val handler = FloatStateHandler(Looper.getMainLooper(), this)

    private var animationView: EffectiveAnimationView? = null

    /**
     * rawX/rawY hold the latest pointer position in screen coordinates. touchOffsetX/Y hold the
     * pointer position inside the view at DOWN. Subtracting the offset keeps the grabbed point
     * under the finger instead of jumping the ball's corner to it.
     */
    private var rawY = 0f
    private var rawX = 0f
    private var touchOffsetX = 0f
    private var touchOffsetY = 0f
    private var windowY = 0
    private var windowX = 0

    /**
     * These are compared with rawX/rawY at UP by exact equality, so any MOVE that changes a
     * coordinate turns the gesture into a drag.
     */
    private var downRawX = 0f
    private var downRawY = 0f

    private var isDragging = false
    private var isEdgeAnimating = false // 是否正在边缘吸附动画中

    init {
        windowManager = FloatWindowInfo.getWindowManager(context)
        // The theme is set on the given context, a wrapper built on that theme gets the COUI
        // overlays, and the layout is inflated through the wrapper.
        context.setTheme(ResStyle.SmallViewTheme)
        val themedContext = ContextThemeWrapper(context, context.theme)
        com.coui.appcompat.theme.COUIThemeOverlay.getInstance().applyThemeOverlays(themedContext)
        // Inflating with this as root and attaching returns the root, so rootView is this view
        // itself.
        rootView = LayoutInflater.from(themedContext).inflate(LayoutRes.small_view_layout, this)
        animationView = rootView.findViewById(IdRes.anim_small_view)
    }

    fun setParams(params: WindowManager.LayoutParams) {
        windowParams = params
    }

    /**
     * The window is only repositioned while sharing is in some state other than NONE and the view
     * is attached, because updateViewLayout needs an attached view.
     */
    private fun isBallAvailable(): Boolean {
        return CurrentState.getShareState() != ShareState.NONE && isAttachedToWindow
    }

    /**
     * This is true within 20 ms of the last accepted DOWN or any UP, for example an UP at 1000 and
     * a DOWN at 1015. abs also covers a clock that moved backwards.
     */
    private fun isTouchDebounced(): Boolean {
        return (abs(lastTouchTime - System.currentTimeMillis()) < 20)
    }

    /**
     * This is set on accepted DOWN and on every UP, but not on CANCEL.
     */
    private var lastTouchTime: Long = 0
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            //手指放下
            MotionEvent.ACTION_DOWN -> {
                // Returning false from DOWN refuses the gesture, so its later events are not
                // delivered to this view.
                if (isTouchDebounced()) {
                    return false
                }

                if (floatState == WindowState.HIDE) {
                    return false
                }
                isDragging = true
                // Activating here cancels any queued idle, so the ball stays fully opaque while
                // held.
                active(true)

                lastTouchTime = System.currentTimeMillis()
                //获取相对于View的坐标及RawX坐标
                touchOffsetX = event.x//相对于自身的距离x
                touchOffsetY = event.y//相对于自身的距离y
                downRawX = event.rawX
                downRawY = event.rawY
                rawX = event.rawX
                rawY = event.rawY
            }
            //手指移动
            MotionEvent.ACTION_MOVE -> {
                if (floatState != WindowState.HIDE) {
                    rawX = event.rawX
                    rawY = event.rawY
                    updateBallPosition()
                }
            }
            MotionEvent.ACTION_UP -> {
                isDragging = false
                lastTouchTime = System.currentTimeMillis()
                // A hidden or unavailable ball neither clicks nor snaps, even though isDragging is
                // still cleared.
                if (floatState != WindowState.HIDE && isBallAvailable()) {
                    // 如果位置没有变化，视为点击
                    if (rawX == downRawX && rawY == downRawY) {
                        onBallClick()
                    } else {
                        snapToEdge()
                    }
                }
            }
            // CANCEL never counts as a click and always snaps when allowed.
            MotionEvent.ACTION_CANCEL -> {
                isDragging = false
                if (floatState != WindowState.HIDE && isBallAvailable()) {
                    snapToEdge()
                }
            }
        }
        return super.onTouchEvent(event)
    }

    private fun updateBallPosition() {
        if (!isBallAvailable()) {
            return
        }
        // The candidate left edge is pointer minus offset, e.g. rawX 500 and offset 20 give 480,
        // which CurrentState clamps. The drag path passes false as the second argument, while
        // snapToEdge passes true.
        windowX = CurrentState.clampBallX(rawX - touchOffsetX, false, rawX)
        windowY = CurrentState.clampBallY(rawY - touchOffsetY)
        windowParams.x = windowX
        windowParams.y = windowY
        windowManager.updateViewLayout(this, windowParams)
    }

    /**
     * In WAITING, devices that support rotation resume the initiator. Otherwise notch screens
     * either toast or resume the call, and any other device does nothing. In any other state the
     * panel opens only while connected.
     */
    private fun onBallClick() {
        LogUtils.d(TAG, "onBallClick()")
        when (CurrentState.getShareState()) {
            ShareState.WAITING -> {
                if (CurrentState.isRotationSupported) {
                    CurrentState.resumeInitiatorWaiting()
                } else if (CurrentState.isNotchScreen) {
                    if (CurrentState.isStateChanged()) {
                        ToastUtil.showShortResId(context, StringRes.state_changed_tip)
                    } else {
                        FloatWindowManager.inCallingResume()
                    }
                }
            }
            else -> {
                if (CurrentState.isConnected) {
                    ballToPanel()
                }
            }
        }
    }

    private fun snapToEdge() {
        isEdgeAnimating = true
        val currentState = CurrentState
        // The target is clamped with the snap flag. y is stored at once but only reaches the
        // window with the first animation update.
        windowX = currentState.clampBallX(rawX - touchOffsetX, true, rawX)
        windowY = currentState.clampBallY(rawY - touchOffsetY)
        windowParams.y = windowY
        val startX: Int = windowParams.x
        // The animation interpolates from the current window x. For example, startX 300 and target
        // 0 give deltaX -300, so at percent 0.5 x is 150.
        val deltaX: Int = this.windowX - startX
        AnimationController.animate(object : AnimatorEndListener() {
            override fun onAnimationEnd(animation: Animator) {
                LogUtils.d(TAG, "ballToEdgeAnim() onAnimationEnd")
                // The end listener schedules idling even if some updates were skipped because the
                // ball became unavailable.
                isEdgeAnimating = false
                postToIdle()
            }
        }, object : AnimationController.AnimationUpdateListener {
            override fun onAnimationUpdate(percent: Float) {
                if (isBallAvailable()) {
                    windowParams.x = startX + (deltaX * percent).toInt()
                    windowManager.updateViewLayout(this@FloatSmallView, windowParams)
                }
            }
        })
        LogUtils.d(TAG, "BallPointState set $windowX,$windowY")
        // The position is saved as a side flag plus a height ratio, and it is saved before the
        // animation ends. A target left of mid-width with windowY 600 on a 2400-high screen saves
        // "0,0.25".
        val relativeLeft = if ((windowX < currentState.getScreenWidth() / 2)) 0 else 1
        val ratioTop = windowY.toFloat() / currentState.getScreenHeight()
        BallPointState.saveBallPointNew(relativeLeft.toString() + ',' + ratioTop)
    }

    fun initFloatState() {
        // In full screen the ball shows and then idles after the delay. Otherwise it starts
        // hidden.
        val isFullScreen = StatusBarCompat.isFullScreen()
        LogUtils.d(TAG, "initFloatState() $isFullScreen")
        if (isFullScreen) {
            active(true)
            postToIdle()
        } else {
            hide()
        }
    }

    private fun removeCallback() {
        LogUtils.d(TAG, "removeCallback()")
        // A null token removes every queued message of every kind, including pending MSG_VERIFY.
        handler.removeCallbacksAndMessages(null)
    }

    private fun postToIdle() {
        // Each call queues another MSG_IDLE, so two calls with no removeCallback between them idle
        // twice.
        LogUtils.d(TAG, "postToIdle()")
        // removeCallback() clears every queued message, so any later active() or hide() cancels
        // this.
        handler.sendEmptyMessageDelayed(FloatStateHandler.MSG_IDLE, 5000)
    }

    /**
     * 激活球点
     */
    fun active(localDrag: Boolean) {
        // This clears queued transitions and sets alpha to 1 for a local touch or 0.5 otherwise.
        // The look depends on the state: WAITING plays the waiting animation, an open drag rope
        // shows the rope icon, and anything else shows the active icon and background. Only
        // INVISIBLE is turned back to VISIBLE.
        LogUtils.d(TAG, "active() $localDrag")
        removeCallback()
        alpha = if (localDrag) 1.0f else 0.5f
        val showHolder = PanelContentManager.showHolder
        val isOpenDragRope = showHolder.isDragRopeOpen()
        val icon = rootView.findViewById<ImageView>(IdRes.iv_small_view)
        if (CurrentState.getShareState() == ShareState.WAITING) {
            animationView?.setBackgroundResource(DrawableRes.bg_small_view_active)
            animationView?.post(WaitingAnimRunnable(animationView!!))
        } else if (isOpenDragRope) {
            icon.setImageResource(DrawableRes.ic_small_view_rope_active)
        } else {
            icon.setBackgroundResource(DrawableRes.bg_small_view_active)
            icon.setImageResource(DrawableRes.ic_small_view_active)
        }
        if (visibility == INVISIBLE) {
            visibility = VISIBLE
        }
        floatState = WindowState.ACTIVE
    }

    /**
     * 唤起面板
     *
     * @param isShowByClick 是否手动触发打开面板
     */
    fun ballToPanel(isShowByClick: Boolean = true) {
        // The panel opens and the ball hides at once. When the panel is dismissed, the ball comes
        // back active and idles later unless the application is exiting. The hide can be refused,
        // as hide() explains.
        LogUtils.d(TAG, "ballToPanel()")
        PanelContentManager.showBottomPanel(isShowByClick,
            object : PanelContentManager.DismissCallback {
                override fun onPanelDismissed() {
                    if (!BaseApplication.getInstance().isExiting()) {
                        active(true)
                        postToIdle()
                    }
                }
            })
        hide()
    }

    /*
     * 延时检测，若球点已隐藏则重新激活
     * */
    fun verifyToShow() {
        // After 200 ms the handler reactivates the ball only if it is still HIDE. Any active() or
        // hide() in that window drops this check along with the rest of the queue.
        LogUtils.d(TAG, "verifyToShow()  " + floatState)
        handler.sendEmptyMessageDelayed(FloatStateHandler.MSG_VERIFY, 200)
    }

    /**
     * Multi-window mode hides the ball, and a locked keyguard leaves its state untouched.
     * Otherwise the ball shows, schedules idling and redraws its icon.
     */
    fun refreshBallState(isInMultiWindowMode: Boolean) {
        if (isInMultiWindowMode) {
            hide()
        } else if (KeyguardUtil.isLocked(context)) {
            LogUtils.d(TAG, "screen locked, not active")
        } else {
            active(true)
            postToIdle()
            refreshIcon()
        }
    }

    /**
     * 休眠球点
     */
    fun idle() {
        // Unlike active(), this leaves the handler queue alone. Alpha drops to 0.5 only when the
        // drag rope is open; WAITING and the plain state stay at 1.
        LogUtils.d(TAG, "idle()")
        val showHolder = PanelContentManager.showHolder
        val isOpenDragRope = showHolder.isDragRopeOpen()
        val icon = rootView.findViewById<ImageView>(IdRes.iv_small_view)
        if (CurrentState.getShareState() == ShareState.WAITING) {
            alpha = 1.0f
            animationView?.setBackgroundResource(DrawableRes.bg_small_view_idle)
            animationView?.post(IdleAnimRunnable(animationView!!))
        } else if (isOpenDragRope) {
            alpha = 0.5f
            icon.setImageResource(DrawableRes.ic_small_view_rope_idle)
        } else {
            alpha = 1.0f
            icon.setBackgroundResource(DrawableRes.bg_small_view_idle)
            icon.setImageResource(DrawableRes.ic_small_view_idle)
        }
        if (visibility == INVISIBLE) {
            visibility = VISIBLE
        }
        floatState = WindowState.IDLE
    }

    fun hide() {
        // Outside the standalone app, a connected session makes this a no-op, so the state and any
        // queued messages stay as they were.
        if (!ConnectionState.isStandaloneApp()) {
            if (CurrentState.isConnected) {
                LogUtils.d(TAG, "hide() not effect when in aar connected, show in arr app")
                return
            }
        }
        LogUtils.d(TAG, "hide()")
        // Clearing the queue stops a pending MSG_IDLE from calling idle(), which would make the
        // view VISIBLE again.
        removeCallback()
        alpha = 0.0f
        animationView?.clearAnimation()
        // INVISIBLE rather than GONE keeps the layout, and active()/idle() only undo INVISIBLE.
        setVisibility(INVISIBLE)
        floatState = WindowState.HIDE
    }

    /**
     * This only delegates to the superclass.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
    }

    /**
     * 获取球点控件状态
     */
    fun getFloatState(): WindowState {
        return floatState;
    }

    /**
     * A view that attaches while still ACTIVE gets its icon refreshed and an idle timer.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        LogUtils.d(TAG, "onAttachedToWindow()")
        refreshIcon()
        if (floatState == WindowState.ACTIVE) {
            postToIdle()
        }
    }

    /**
     * 恢复球点位置
     */
    fun restoreBallPosition() {
        // CurrentState recomputes the stored ball position first, and the window then takes the x
        // and y it reports.
        if (!isBallAvailable()) {
            return
        }
        CurrentState.initBallPosition()
        windowX = CurrentState.getFloatWindowX()
        windowY = CurrentState.getFloatWindowY()
        windowParams.x = windowX
        windowParams.y = windowY
        windowManager.updateViewLayout(this, windowParams)
    }

    fun updateViewPositionAfterFoldStateChanged() {
        LogUtils.d(TAG, "updateViewPositionAfterFoldStateChanged")
        if (!isBallAvailable()) {
            return
        }

        // A ball already at the left margin stays where it is. Any other x is moved to the right
        // edge while y is kept.
        if (windowParams.x == CurrentState.getBallMargin()) {
            return
        }

        // set mWindowParams x
        windowParams.x = (CurrentState.getScreenWidth() - CurrentState.getBallMargin() - CurrentState.getBallWidth())
        LogUtils.d(TAG, "refreshFloatXWhenFoldStateChanged mWindowParams.x:" + windowParams.x + ", mWindowParams.y:" + windowParams.y)
        windowManager.updateViewLayout(this, windowParams)
        postToIdle()
    }

    /**
     * Only one of the icon and the animation view is visible: WAITING shows the animation, and
     * every other state shows the icon. An open drag rope uses the panel background and rope icon.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private fun refreshIcon() {
        val icon = rootView.findViewById<ImageView>(IdRes.iv_small_view)
        if (CurrentState.getShareState() == ShareState.WAITING) {
            icon.visibility = View.INVISIBLE
            animationView?.visibility = View.VISIBLE
            animationView?.setBackgroundResource(DrawableRes.bg_small_view_active)
            animationView?.post(WaitingAnimRestartRunnable(animationView!!))
        } else {
            icon.visibility = View.VISIBLE
            animationView?.visibility = View.INVISIBLE
            val isPanelShow = PanelContentManager.showHolder.isDragRopeOpen()
            icon.setBackgroundResource(if (isPanelShow) DrawableRes.bg_small_view_panel else DrawableRes.bg_small_view_active)
            icon.setImageResource(if (isPanelShow) DrawableRes.ic_small_view_rope_active else DrawableRes.ic_small_view_active)
        }
    }

    /**
     * Each runnable is posted through the view, so it loads and plays its animation asset on the
     * view's thread. WaitingAnimRunnable and WaitingAnimRestartRunnable load the same asset.
     */
    private class WaitingAnimRunnable(private val animationView: EffectiveAnimationView) :
        Runnable {
        override fun run() {
            animationView.setAnimation("small_ball_waiting_night.json")
            animationView.playAnimation()
        }
    }

    private class IdleAnimRunnable(private val animationView: EffectiveAnimationView) :
        Runnable {
        override fun run() {
            animationView.setAnimation("small_ball_waiting_night_idle.json")
            animationView.playAnimation()
        }
    }

    private class WaitingAnimRestartRunnable(private val animationView: EffectiveAnimationView) :
        Runnable {
        override fun run() {
            animationView.setAnimation("small_ball_waiting_night.json")
            animationView.playAnimation()
        }
    }

    /**
     * Messages run on the main looper. Each case reads the weak reference and ignores the message
     * once the view has been collected.
     */
    private class FloatStateHandler(looper: Looper, out: FloatSmallView) :
        Handler(looper) {
        private val viewRef: WeakReference<FloatSmallView>

        override fun handleMessage(msg: Message) {
            LogUtils.d(TAG, "FloatStateHandler msg.what=" + msg.what)
            super.handleMessage(msg)
            when (msg.what) {
                MSG_IDLE -> {
                    val view = viewRef.get()
                    view?.idle()
                }
                MSG_HIDE -> viewRef.get()?.hide()
                // MSG_VERIFY reactivates the ball only from HIDE. An ACTIVE or IDLE ball is left
                // alone.
                MSG_VERIFY -> {
                    val view: FloatSmallView? = viewRef.get()
                    if (view != null) {
                        if (view.floatState == WindowState.HIDE) {
                            view.active(true)
                            view.postToIdle()
                        }
                    }
                }
                // MSG_ACTIVE activates at half alpha, as for a non-local trigger, and then
                // schedules idling.
                MSG_ACTIVE -> {
                    val view = viewRef.get()
                    view?.active(false)
                    view?.postToIdle()
                }
            }
        }

        companion object {
            /**
             * These codes are what distinguish the delayed messages, and removeCallback drops
             * every one of them together.
             */
            const val MSG_ACTIVE = 1001
            const val MSG_IDLE = 1002
            const val MSG_HIDE = 1003
            const val MSG_VERIFY = 1004
        }

        init {
            viewRef = WeakReference(out)
        }
    }
}
