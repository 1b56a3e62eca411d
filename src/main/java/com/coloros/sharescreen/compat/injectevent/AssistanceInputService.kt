package com.coloros.sharescreen.compat.injectevent

import android.accessibilityservice.AccessibilityService
import android.accessibilityservice.AccessibilityServiceInfo
import android.accessibilityservice.GestureDescription
import android.content.Intent
import android.os.Build
import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.accessibility.AccessibilityEvent
import com.coloros.sharescreen.common.utils.LogUtils
import input.InjectEventCompat
import input.InjectEventService
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The accessibility service that carries out the helper's remote input on the helped phone:
 * gestures are dispatched and home/back/recents become global actions. While connected it is the
 * service InjectEventCompat hands remote input to, and it passes the phone's own key (and, where
 * the platform allows, touch) events to whoever watches them.
 */
class AssistanceInputService : AccessibilityService(), InjectEventService {

    /** Told of the phone's own key and touch input while the service runs. */
    interface InputObserver {
        fun onKey(keyCode: Int)

        fun onMotionEvent(event: MotionEvent) {}
    }

    override fun onServiceConnected() {
        super.onServiceConnected()
        LogUtils.i(TAG, "onServiceConnected()")
        serviceInfo = serviceInfo?.apply {
            flags = flags or AccessibilityServiceInfo.FLAG_REQUEST_FILTER_KEY_EVENTS
        }
        running = this
        updateMotionSources()
        InjectEventCompat.setInjectEventService(this)
    }

    override fun onAccessibilityEvent(event: AccessibilityEvent?) {
    }

    override fun onInterrupt() {
        LogUtils.w(TAG, "onInterrupt()")
    }

    /** Key events are only watched: each key-down is reported and the event goes on unchanged. */
    override fun onKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            observers.forEach { it.first.onKey(event.keyCode) }
        }
        return false
    }

    override fun onMotionEvent(event: MotionEvent) {
        observers.forEach { if (it.second) it.first.onMotionEvent(event) }
    }

    override fun injectKeyEvent(keyCode: Int) {
        val action = InjectEventCompat.transformKeyEventToGlobalAction(keyCode)
        if (action == -1) {
            LogUtils.w(TAG, "injectKeyEvent() no global action for $keyCode")
            return
        }
        performGlobalAction(action)
    }

    override fun dispatchGesture(gd: GestureDescription?) {
        if (gd != null) {
            dispatchGesture(gd, null, null)
        }
    }

    override fun onUnbind(intent: Intent?): Boolean {
        LogUtils.i(TAG, "onUnbind()")
        release()
        return super.onUnbind(intent)
    }

    override fun onDestroy() {
        release()
        super.onDestroy()
    }

    /** Touch events are watched (Android 14 and later) only while an observer asks for them. */
    private fun updateMotionSources() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) return
        val info = serviceInfo ?: return
        info.motionEventSources = if (observers.any { it.second }) InputDevice.SOURCE_TOUCHSCREEN else 0
        serviceInfo = info
    }

    private fun release() {
        if (running === this) {
            running = null
            InjectEventCompat.setInjectEventService(null)
        }
    }

    companion object {
        private const val TAG = "AssistanceInputService"

        @Volatile
        private var running: AssistanceInputService? = null

        /** Each observer with whether it also wants touch events. */
        private val observers = CopyOnWriteArrayList<Pair<InputObserver, Boolean>>()

        fun addObserver(observer: InputObserver, withMotion: Boolean) {
            observers.removeAll { it.first === observer }
            observers.add(observer to withMotion)
            running?.updateMotionSources()
        }

        fun removeObserver(observer: InputObserver) {
            observers.removeAll { it.first === observer }
            running?.updateMotionSources()
        }
    }
}
