package com.coloros.sharescreen.compat.exservice.oplus

import android.view.MotionEvent
import com.coloros.sharescreen.compat.exservice.IExSInterface
import com.coloros.sharescreen.compat.exservice.OnKeyListener
import com.coloros.sharescreen.compat.exservice.OnMotionEventListener
import com.coloros.sharescreen.compat.injectevent.AssistanceInputService

/**
 * The phone's own key and touch input (Android R and later), as the assistance input service
 * sees it; touch events arrive where the platform lets an accessibility service watch them.
 */
class ExServiceR : IExSInterface {

    override var onKeyListener: OnKeyListener? = null
    override var onMotionEventListener: OnMotionEventListener? = null

    private val observer = object : AssistanceInputService.InputObserver {
        override fun onKey(keyCode: Int) {
            onKeyListener?.onKey(keyCode)
        }

        override fun onMotionEvent(event: MotionEvent) {
            onMotionEventListener?.dispatchMotionEvent(event)
        }
    }

    override fun register() {
        AssistanceInputService.addObserver(observer, withMotion = true)
    }

    override fun unregister() {
        AssistanceInputService.removeObserver(observer)
    }
}
