package com.coloros.sharescreen.compat.exservice.oplus

import com.coloros.sharescreen.compat.exservice.IExSInterface
import com.coloros.sharescreen.compat.exservice.OnKeyListener
import com.coloros.sharescreen.compat.exservice.OnMotionEventListener
import com.coloros.sharescreen.compat.injectevent.AssistanceInputService

/**
 * The phone's own key input before Android R, as the assistance input service sees it; touch
 * events cannot be watched there, so the motion listener is kept but never called.
 */
class ExServiceP : IExSInterface {

    override var onKeyListener: OnKeyListener? = null
    override var onMotionEventListener: OnMotionEventListener? = null

    private val observer = object : AssistanceInputService.InputObserver {
        override fun onKey(keyCode: Int) {
            onKeyListener?.onKey(keyCode)
        }
    }

    override fun register() {
        AssistanceInputService.addObserver(observer, withMotion = false)
    }

    override fun unregister() {
        AssistanceInputService.removeObserver(observer)
    }
}
