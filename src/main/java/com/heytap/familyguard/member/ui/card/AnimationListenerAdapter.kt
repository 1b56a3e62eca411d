package com.heytap.familyguard.member.ui.card

import android.view.animation.Animation

/**
 * An Animation.AnimationListener that does nothing, so a caller overrides only the callbacks it
 * needs.
 */
open class AnimationListenerAdapter : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}

    override fun onAnimationEnd(animation: Animation) {}

    override fun onAnimationRepeat(animation: Animation) {}
}
