/*
 * Keeps one process-wide full-screen overlay that draws touch traces from received motion events.
 * createWindow must come first: it sets the attached flag, gets the window manager and adds a
 * TouchTraceView with pass-through flags. dispatchMotionEventt then hands each event to that view
 * on the main thread, and removeTouchWindow removes the view and cancels the latest drawing job.
 */
package com.coloros.sharescreen.floatwindow.tracewindow

import android.content.Context
import android.graphics.PixelFormat
import android.view.MotionEvent
import android.view.WindowManager
import com.coloros.sharescreen.common.utils.LogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import device.FloatWindowInfo

/**
 * Description: the trace control
 */
class TraceWindowManager private constructor() {

    /**
     * Set only in createWindow; removeTouchWindow reads it only while attached, so it is
     * initialised by then.
     */
    private lateinit var windowManager: WindowManager

    // TraceView
    private var touchTraceView: TouchTraceView? = null

    // Job drawing the last dispatched event
    private var traceJob: Job? = null

    /**
     * True from createWindow until removeTouchWindow; guards all three public methods against
     * repeated or out-of-order calls.
     */
    private var attached = false

    private lateinit var windowParams: WindowManager.LayoutParams

    private val tag = "TraceWindowManager"

    /**
     * Description: Initial trace window
     */
    private fun initWindow(context: Context) {
        LogUtils.debug(tag, "initWindow() TouchTraceView")
        touchTraceView = TouchTraceView(context)
        windowParams = WindowManager.LayoutParams()
        windowParams.type = FloatWindowInfo.getWindowType()
        windowParams.title = "Share_Screen_Trace"
        windowParams.format = PixelFormat.RGBA_8888
        // Full screen overlay that takes no focus and lets all touches pass through
        windowParams.flags = ((WindowManager.LayoutParams.FLAG_FULLSCREEN
                or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                or WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                or WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS))
        FloatWindowInfo.addView(context, touchTraceView, windowParams)
    }

    /**
     * Description: Create trace window
     */
    fun createWindow(context: Context) {
        // A second createWindow returns here, so a second overlay is never added.
        if (attached) {
            return
        }
        LogUtils.debug(tag, "createWindow")
        attached = true
        windowManager = FloatWindowInfo.getWindowManager(context)
        initWindow(context)
    }

    /**
     * Description: dispatch motionEvent from receive
     */
    fun dispatchMotionEventt(event: MotionEvent) {
        if (attached) {
            // Each event launches its own main-thread coroutine and overwrites traceJob, so only
            // the newest job stays reachable for cancelling.
            traceJob = GlobalScope.launch(Dispatchers.Main) {
                touchTraceView?.handleMotionEvent(event)
            }
        }
    }

    fun removeTouchWindow() {
        if (attached) {
            attached = false
            LogUtils.debug(tag, "removeTouchWindow")
            // A local copy lets the mutable property be null-checked and used as non-null.
            val view = touchTraceView
            if (view != null) {
                windowManager.removeView(view)
                touchTraceView = null
            }
            // A job that runs after removal finds touchTraceView null and draws nothing.
            traceJob?.cancel()
        }
    }

    /**
     * Lazy synchronized init plus the private constructor yield one shared instance across
     * threads.
     */
    companion object {
        /**
         * Description: get instance
         */
        fun getInstance(): TraceWindowManager = instance.value

        /**
         * Description: Build TraceWindowManager
         */
        private val instance: Lazy<TraceWindowManager> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { TraceWindowManager() }
    }
}
