package com.heytap.familyguard.common.widget

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.heytap.familyguard.common.utils.PressFeedbackHelper

/**
 * Press feedback for a card or button: the view shrinks while touched and grows back when the
 * touch ends. The events are not consumed, so clicks still reach the view.
 */
open class TouchScaleListener : View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                v.clearAnimation()
                v.startAnimation(PressFeedbackHelper.generatePressAnimation(v))
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                v.clearAnimation()
                v.startAnimation(
                    PressFeedbackHelper.generateResumeAnimation(v, PressFeedbackHelper.getGuaranteedAnimationValue(v))
                )
            }
        }
        return false
    }
}
