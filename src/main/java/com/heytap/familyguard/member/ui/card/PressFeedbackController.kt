package com.heytap.familyguard.member.ui.card

import android.view.View
import com.heytap.familyguard.common.utils.PressFeedbackHelper

/**
 * Press feedback of one view: executeFeedback(true) shrinks it, executeFeedback(false) lets it grow
 * back from where the press had taken it (at least the guaranteed depth). Mode 0, the only one the
 * member card asks for, is the scale feedback. A null view gets no feedback.
 */
class PressFeedbackController(private val view: View?, val mode: Int) {
    private val recorder = PressFeedbackHelper.generatePressAnimationRecord()
    private var pressedScale = 1f

    init {
        recorder.addUpdateListener { pressedScale = it.animatedValue as Float }
    }

    fun executeFeedback(pressed: Boolean) {
        val target = view ?: return
        target.clearAnimation()
        if (pressed) {
            recorder.cancel()
            pressedScale = 1f
            recorder.start()
            target.startAnimation(PressFeedbackHelper.generatePressAnimation(target))
        } else {
            recorder.cancel()
            val from = minOf(pressedScale, PressFeedbackHelper.getGuaranteedAnimationValue(target))
            target.startAnimation(PressFeedbackHelper.generateResumeAnimation(target, from))
        }
    }
}
