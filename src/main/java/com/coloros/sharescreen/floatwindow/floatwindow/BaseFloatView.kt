/*
 * Keeps a draggable floating card window docked to the left or right screen edge and remembers
 * where it sits. Touches are tracked in onInterceptTouchEvent and onTouch: a drag moves the
 * window's layout params directly, and releasing it posts a handler message that animates the
 * window to the nearest edge. On rotation, onLayout refreshes the cached display size and posts a
 * delayed message that remaps the window onto the new screen. Each settled position is stored in a
 * preference as a side (0 left, 1 right) plus a vertical fraction of the display height, and
 * getSavedPosition turns that back into pixel coordinates.
 */
package com.coloros.sharescreen.floatwindow.floatwindow

import android.animation.Animator
import android.content.Context
import android.graphics.PixelFormat
import android.graphics.Point
import android.os.Message
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowManager
import anim.AnimationController
import android.animation.AnimatorListenerAdapter as AnimatorEndListener
import com.coloros.sharescreen.common.base.WeakRefHandler
import com.coloros.sharescreen.common.utils.DisplayUtils
import com.coloros.sharescreen.common.utils.KeyguardUtil
import com.coloros.sharescreen.common.utils.LogUtils
import com.coloros.sharescreen.common.utils.PreferenceDelegate
import com.coui.appcompat.cardview.COUICardView
import device.FloatWindowInfo
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * FloatWindow基类，处理
 *
 * 1. 悬浮窗口部分通用逻辑：位置保存，旋转自适应
 */
abstract class BaseFloatView(context: Context, attributeSet: AttributeSet) : COUICardView(context, attributeSet),
    View.OnTouchListener {

    /**
     * The helpers are extension functions on BaseFloatView so they can read its private sizes and
     * layout params, and FloatHandler can call them on the view it holds.
     */
    companion object {
        private const val TAG = "BaseFloatView"

        private const val WHAT_ADJUST_FOR_ROTATION_OF = 1

        private const val WHAT_START_EDGE_ANIMATION = 2

        /**
         * Does nothing when the rotation is unchanged, and only writes the layout and preference
         * when the computed x or y actually differs.
         */
        private fun BaseFloatView.adjustForRotation(preRotation: Int, curRotation: Int) {
            if (preRotation != curRotation) {
                val layoutParams = windowLayoutParams
                var x = layoutParams.x
                var y = layoutParams.y

                // 先把原来的offset按照旋转方向旋转，可以粗略计算到翻转后悬浮窗应该在的位置
                val width: Int
                val height: Int
                // The width and height are those of the old orientation, rebuilt from the new
                // display size. Going from ROTATION_0 to landscape 2400x1080 gives width 1080 and
                // height 2400.
                if (preRotation != Surface.ROTATION_0 && preRotation != Surface.ROTATION_180) {
                    width = max(displayWidth, displayHeight)
                    height = min(displayWidth, displayHeight)
                } else {
                    width = min(displayWidth, displayHeight)
                    height = max(displayWidth, displayHeight)
                }
                // 考虑到水平翻转，再做x比例翻转，三方不翻转的情况下，两个相同，会原地重新考虑一次水平靠边还是垂直靠边
                x = if (x < (width - measuredWidth) / 2) {
                    // 左边
                    edgeMargin

                } else {
                    // 右边
                    displayWidth - edgeMargin - measuredWidth
                }
                // 依然按原比例y再转换一次
                y = (y + measuredHeight / 2) * displayHeight / height - measuredHeight / 2
                // Only edgeMargin is used as the top bound here, unlike clampY, which also adds
                // the status bar height.
                y = if (y < edgeMargin) {
                    // 上边
                    edgeMargin

                } else if (y > displayHeight - measuredHeight - edgeMargin) {
                    // 下边
                    displayHeight - measuredHeight - edgeMargin

                } else {
                    y
                }

                if (layoutParams.x != x || layoutParams.y != y) {
                    val side = getSideOfScreen(x)
                    savePosition(side, y.toFloat() / DisplayUtils.getDisplaySize(context).y)
                    layoutParams.x = x
                    layoutParams.y = y
                    updateLayout(this, layoutParams)
                }
            }
        }

        /**
         * Splits at the midpoint of the free horizontal space. With displayWidth 1080 and
         * measuredWidth 200 the split is at 440, so x = 300 gives 0 (left) and x = 500 gives 1
         * (right).
         */
        private fun BaseFloatView.getSideOfScreen(x: Int): Int {
            // 根据宽度中线判断，当前中线左侧 ，右侧
            return if (x < (displayWidth - measuredWidth) / 2) 0 else 1
        }

        /**
         * The stored text has the form "side:fraction", for example "1:0.25", which
         * getSavedPosition parses back.
         */
        private fun BaseFloatView.savePosition(side: Int, percent: Float) {
            spSavedPosition = "$side:$percent"
            LogUtils.d(TAG, "savePosition $spSavedPosition")
        }

        /**
         * Both message kinds act on the view given to the constructor. One remaps the window after
         * a rotation; the other snaps it to an edge after a drag.
         */
        class FloatHandler(private val baseFloatView: BaseFloatView) : WeakRefHandler<BaseFloatView>(baseFloatView) {
            override fun onMessageReceived(msg: Message, ref: BaseFloatView) {
                when (msg.what) {
                    WHAT_ADJUST_FOR_ROTATION_OF -> {
                        baseFloatView.adjustForRotation(msg.arg1, msg.arg2)
                    }
                    WHAT_START_EDGE_ANIMATION -> {
                        baseFloatView.animateToEdge()
                    }
                }
            }
        }

        /**
         * The start point and the deltas are captured once, so each animation frame sets the
         * absolute position start + delta * progress instead of adding to it. The position is
         * saved only when the animation ends, and it is read from the final layout params.
         */
        private fun BaseFloatView.animateToEdge() {
            val layoutParams: WindowManager.LayoutParams = windowLayoutParams
            val x: Int = layoutParams.x
            val y: Int = layoutParams.y
            val finalX: Int = snapX(x)
            val finalY: Int = clampY(y)
            val dx: Int = finalX - x
            val dy: Int = finalY - y
            AnimationController.animate(object : AnimatorEndListener() {
                override fun onAnimationEnd(animation: Animator) {
                    savePosition(
                        getSideOfScreen(windowLayoutParams.x),
                        windowLayoutParams.y.toFloat() / DisplayUtils.getDisplaySize(context).y
                    )
                }
            }, object : AnimationController.AnimationUpdateListener {
                override fun onAnimationUpdate(progress: Float) {
                    windowLayoutParams.x = x + (dx * progress).toInt()
                    windowLayoutParams.y = y + (dy * progress).toInt()
                    updateLayout(this@animateToEdge, windowLayoutParams)
                }
            })
        }

        /**
         * The same midpoint rule as getSideOfScreen, turned into a pixel x: either edgeMargin, or
         * flush with the right edge minus edgeMargin.
         */
        private fun BaseFloatView.snapX(x: Int): Int {
            return if (x < (displayWidth - measuredWidth) / 2) {
                edgeMargin
            } else {
                displayWidth - edgeMargin - measuredWidth
            }
        }

        /**
         * Keeps the window below the status bar plus margin and above the bottom margin. In-range
         * values pass through unchanged.
         */
        private fun BaseFloatView.clampY(y: Int): Int {
            if (y < statusBarHeight + edgeMargin) return statusBarHeight + edgeMargin
            if (y > displayHeight - measuredHeight - edgeMargin) {
                return displayHeight - measuredHeight - edgeMargin
            }
            return y
        }
    }

    /**
     * Persisted under the key named by savePositionSpName. The empty default means no position has
     * been saved, so getSavedPosition falls back to defaultPosition.
     */
    private var spSavedPosition by PreferenceDelegate(savePositionSpName, "")
    /**
     * Raw screen coordinates of the last pointer position. During a drag they are moved forward on
     * every move event, so each offset is only the step since the previous event.
     */
    private var rawDownX = -1
    private var rawDownY = -1
    /**
     * View-local coordinates of the ACTION_DOWN, used as the origin for the touch-slop check. They
     * are reset to -1 on up or cancel.
     */
    private var downX = -1
    private var downY = -1
    private var isDragging = false
    /**
     * Compared in onLayout to detect a rotation change.
     */
    private var lastRotation = getRotation(FloatWindowInfo.getWindowManager(context))
    private val statusBarHeight = KeyguardUtil.getStatusBarHeight(context)
    private var orientation = context.resources.configuration.orientation
    /**
     * Cached size of the display. It is refreshed only by onLayout when the rotation changes, or
     * by updateDisplaySize.
     */
    private var displayWidth = DisplayUtils.getDisplaySize(context).x
    private var displayHeight = DisplayUtils.getDisplaySize(context).y
    private val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop
    private var onFloatClickListener: OnFloatClickListener? = null
    private fun isMovedBeyondSlop(event: MotionEvent, downX: Int, downY: Int): Boolean {
        return abs(event.x - downX) > touchSlop || abs(event.y - downY) > touchSlop
    }

    abstract val savePositionSpName: String
    abstract val edgeMargin: Int
    abstract val windowTitle: CharSequence
    abstract val defaultPosition: Point
    private val myHandler = BaseFloatView.Companion.FloatHandler(this)

    var windowLayoutParams: WindowManager.LayoutParams

    private val windowManager = FloatWindowInfo.getWindowManager(context)

    init {
        // NOT_TOUCH_MODAL lets touches outside the card reach the windows behind it, and
        // NOT_FOCUSABLE keeps key focus away from this window. TOP|START gravity makes x and y
        // absolute offsets from the top-left corner.
        windowLayoutParams = WindowManager.LayoutParams().apply {
            type = FloatWindowInfo.getWindowType()
            format = PixelFormat.RGBA_8888
            flags =
                (WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        or WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED)
            gravity = Gravity.TOP or Gravity.START
            setTitle(windowTitle)
            softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            width = ViewGroup.LayoutParams.WRAP_CONTENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            // The view has not been measured yet at this point, so measuredWidth is 0. A saved
            // right-side position therefore starts at displayWidth - edgeMargin.
            val savedPosition = getSavedPosition()
            x = savedPosition.x
            y = savedPosition.y
        }
        // The view acts as its own touch listener, so onTouch receives the events that
        // onInterceptTouchEvent takes from child views.
        setOnTouchListener(this)
    }

    fun addWindowFlags(extFlags: Int) {
        windowLayoutParams.flags = windowLayoutParams.flags or extFlags
        updateLayout(this, windowLayoutParams)
    }

    /**
     * FLAG_SECURE is set only when requested, and only before the window is first added. Calling
     * this while already attached does nothing.
     */
    fun show(isSecure: Boolean) {
        if (!isAttachedToWindow) {
            if (isSecure) {
                windowLayoutParams.flags = windowLayoutParams.flags or WindowManager.LayoutParams.FLAG_SECURE
            }
            FloatWindowInfo.addView(context, this, windowLayoutParams)
        }
    }

    fun removeFromWindow(windowManager: WindowManager) {
        if (isAttachedToWindow) windowManager.removeView(this)
    }

    /**
     * Records where the press started even when a child view will handle it. Once a move passes
     * the touch slop, this returns true so the gesture is taken from the child and delivered to
     * onTouch as a drag.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                rawDownX = ev.rawX.toInt()
                rawDownY = ev.rawY.toInt()
                downX = ev.x.toInt()
                downY = ev.y.toInt()
            }
            MotionEvent.ACTION_UP -> {
                downX = -1
                downY = -1
            }
            MotionEvent.ACTION_CANCEL -> {
                downX = -1
                downY = -1
            }
            MotionEvent.ACTION_MOVE -> {
                if (isMovedBeyondSlop(ev, downX, downY)) return true
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * Layout passes can happen several times while the display rotates. Any pending remap is
     * removed and a new one is posted 200 ms later, so only the last change in a quick series is
     * applied. It carries the old and new rotation in arg1 and arg2.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val curRotation = getRotation(windowManager)
        var shouldUpdate = false
        if (lastRotation != curRotation) {
            //Recover rotation, update displaySize
            val displaySize = DisplayUtils.getDisplaySize(context)
            displayWidth = displaySize.x
            displayHeight = displaySize.y
            LogUtils.d(TAG, "rotation:$curRotation")
            shouldUpdate = true
        }
        if (shouldUpdate) {
            // Do nothing until rotation finished
            myHandler.removeMessages(WHAT_ADJUST_FOR_ROTATION_OF)
            myHandler.obtainMessage(WHAT_ADJUST_FOR_ROTATION_OF).apply {
                arg1 = lastRotation
                arg2 = curRotation
                myHandler.sendMessageDelayed(this, 200)
            }
            lastRotation = curRotation
        }
    }

    /**
     * Falls back to ROTATION_0 when the window manager reports no default display.
     */
    private fun getRotation(wm: WindowManager): Int {
        return wm.defaultDisplay?.rotation ?: run {
            Surface.ROTATION_0
        }
    }

    /**
     * A move becomes a drag once it passes the slop. Later moves shift the window by the
     * raw-coordinate step. An up without a drag counts as a click. Returning true keeps the rest
     * of the gesture coming to this listener.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val rawX = event.rawX.toInt()
        val rawY = event.rawY.toInt()
        when (event.action) {
            MotionEvent.ACTION_DOWN -> Unit

            MotionEvent.ACTION_MOVE -> {
                if (!isDragging) {
                    if (isMovedBeyondSlop(event, downX, downY)) isDragging = true
                } else {
                    if (isDragging) {
                        val offsetX = rawX - rawDownX
                        val offsetY = rawY - rawDownY

                        rawDownX = rawX
                        rawDownY = rawY
                        windowLayoutParams.x += offsetX
                        windowLayoutParams.y += offsetY
                        updateLayout(this, windowLayoutParams)
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                if (isDragging) {
                    // Posting the snap through the handler, even with no delay, runs it after the
                    // current touch dispatch has finished.
                    myHandler.sendEmptyMessageDelayed(WHAT_START_EDGE_ANIMATION, 0)
                } else {
                    onFloatClickListener?.onFloatClick()
                }
                isDragging = false
            }
            // A cancelled drag still snaps to an edge, but a cancel is never reported as a click.
            MotionEvent.ACTION_CANCEL -> {
                if (isDragging) {
                    myHandler.sendEmptyMessageDelayed(WHAT_START_EDGE_ANIMATION, 0)
                }
                isDragging = false
            }
        }
        return true
    }

    /**
     * Removes only the given bits and leaves the other flags as they are.
     */
    fun clearWindowFlags(extFlags: Int) {
        windowLayoutParams.flags = windowLayoutParams.flags and (extFlags.inv())
        updateLayout(this, windowLayoutParams)
    }


    /**
     * Needed when the display size changes without a rotation, because onLayout refreshes these
     * values only when the rotation differs.
     */
    fun updateDisplaySize() {
        val displaySize = DisplayUtils.getDisplaySize(context)
        displayWidth = displaySize.x
        displayHeight = displaySize.y
        LogUtils.d(TAG, "updateDisplaySize displayWidth:$displayWidth, displayHeight:$displayHeight")
    }

    /**
     * Re-reads the saved side and fraction using the current display size and measured width.
     * Because of this, a size change keeps the window on the same side at the same relative
     * height.
     */
    fun updateFloatPreviewLayout() {
        LogUtils.d(TAG, "updateFloatPreviewLayout")
        val savedPosition = getSavedPosition()
        windowLayoutParams.apply {
            x = savedPosition.x
            y = savedPosition.y
            updateLayout(this@BaseFloatView, this)
        }
    }


    /**
     * 读取保存的位置（靠边方向:纵向比例），无效时返回默认位置
     */
    private fun getSavedPosition(): Point {
        var savedPoint: Point? = null
        // A blank value, a value that does not split into exactly two parts, or a number that
        // fails to parse all lead to defaultPosition. For example "1:0.25" on a 2400-pixel-tall
        // display gives y = 600.
        if (spSavedPosition.isNotBlank()) {
            val split = spSavedPosition.split(":")
            if (split.size == 2) {
                try {
                    val side: Int = split[0].toInt()
                    var x: Int
                    x = if (side == 0) {
                        edgeMargin
                    } else {
                        displayWidth - edgeMargin - measuredWidth
                    }
                    // 此处保存百分比，当跳转样式后，x轴、坐标保持没变，y轴距离屏幕上下边界的占比可以得到缩放
                    val y = (split[1].toFloat() *
                            DisplayUtils.getDisplaySize(context).y).toInt()
                    LogUtils.d(TAG, "getSavedPosition x:$x, y:$y measuredWidth:$measuredWidth")
                    savedPoint = Point(x, y)
                } catch (e: NumberFormatException) {
                    LogUtils.e(TAG, "get position error! e:$e")
                }
            }
        }
        return savedPoint ?: defaultPosition
    }

    /**
     * 更新悬浮窗要展示的位置
     *
     * (layoutParams will be modified in this function)
     */
    fun checkPositionAndUpdateLayout(force: Boolean = false) {
        val oldX: Int = windowLayoutParams.x
        val oldY: Int = windowLayoutParams.y
        val finalX: Int = snapX(oldX)
        val finalY: Int = clampY(oldY)
        if (oldX != finalX || oldY != finalY || force) {
            val side = getSideOfScreen(finalX)
            savePosition(side, finalY.toFloat() / DisplayUtils.getDisplaySize(context).y)
            windowLayoutParams.x = finalX
            windowLayoutParams.y = finalY
            updateLayout(this, windowLayoutParams)
        }
    }

    /**
     * 悬浮窗已附加到窗口时更新布局
     */
    fun updateLayout(view: View, layoutParams: WindowManager.LayoutParams) {
        if (isAttachedToWindow) this.windowManager.updateViewLayout(view, layoutParams)
    }

    interface OnFloatClickListener {
        fun onFloatClick()
    }

    fun onNavBarStateChanged() {
        LogUtils.d(TAG, "navBarStateChange")
    }

    /**
     * Only one listener is kept; setting a new one replaces the previous one.
     */
    fun setOnFloatClickListener(onFloatClickListener: OnFloatClickListener) {
        this.onFloatClickListener = onFloatClickListener
    }
}
