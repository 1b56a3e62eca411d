/*
 * Fades views, text and images by animating alpha along one shared ease-in-out curve. Text and
 * image swaps fade out, change the content when that fade ends, then fade back in, so the change
 * happens while the view is invisible. Image views keep the last loaded URL in their tag. The text
 * helper returns its animator so a caller can cancel it before the next change.
 */
package com.coloros.timemanagement.util

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.text.TextUtils
import android.view.View
import android.view.animation.Interpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.animation.PathInterpolatorCompat
import com.heytap.familyguard.common.loader.CommonImageLoader
import com.heytap.familyguard.common.log.OppoLog

object AnimationHelper {

    /**
     * A cubic Bezier with control points (0.33, 0) and (0.67, 1), built once on first use and
     * shared by every animator made here.
     */
    val interpolator: Interpolator by lazy {
        PathInterpolatorCompat.create(0.33f, 0.0f, 0.67f, 1f)
    }

    /**
     * The views fade together in one set, which is already started on return. The listener is on
     * the set, so it hears one start and one end for the whole group.
     */
    fun fadeOutAll(viewArgs: Array<View>, listener: Animator.AnimatorListener?): AnimatorSet {
        val animatorList = ArrayList<Animator>(viewArgs.size)
        viewArgs.forEach {
            animatorList.add(fadeOut(it))
        }
        val animator = AnimatorSet()
        animator.playTogether(animatorList)
        listener?.let {
            animator.addListener(it)
        }
        animator.start()
        return animator
    }

    fun fadeInAll(viewArgs: Array<View>, listener: Animator.AnimatorListener?): AnimatorSet {
        val animatorList = ArrayList<Animator>(viewArgs.size)
        viewArgs.forEach {
            animatorList.add(fadeIn(it))
        }
        val animator = AnimatorSet()
        animator.playTogether(animatorList)
        listener?.let {
            animator.addListener(it)
        }
        animator.start()
        return animator
    }

    fun loadImageWithAnim(url: String, imageView: ImageView, force: Boolean) {
        // A repeat of the URL already held in the tag is skipped unless force is set.
        if (imageView.tag == url && !force) {
            return
        }

        // With nothing loaded yet there is nothing to fade out, so the image loads as the fade-in
        // starts.
        if (imageView.tag == null) {
            fadeIn(imageView).apply {
                addListener(object : SimpleAnimatorListener() {
                    override fun onAnimationStart(animation: Animator) {
                        imageView.tag = url
                        CommonImageLoader.loadImage(url, imageView)
                    }

                    override fun onAnimationEnd(animation: Animator) {
                    }
                })
            }.start()
            return
        }

        val animatorIn = fadeIn(imageView)
        val animatorOut = fadeOut(imageView, listener = object : SimpleAnimatorListener() {
            override fun onAnimationEnd(animation: Animator) {
                imageView.tag = url
                CommonImageLoader.loadImage(url, imageView)
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
        AnimatorSet().also {
            it.play(animatorIn).after(animatorOut)
            it.start()
        }
    }

    @JvmStatic
    fun setTextWithAnim(textView: TextView, text: String?, force: Boolean = false, fadeInIfEmpty: Boolean = false, inDuration: Long = 350, outDuration: Long = 180): Any? {
        OppoLog.d(javaClass.simpleName, "setTextWithAnim: oriText: ${textView.text}, newText: $text")
        // Alpha is reset to 1 in case a cancelled earlier fade left the view dim.
        if (text == null || (!force && textView.text.toString() == text)) {
            if (textView.alpha < 1f) {
                textView.alpha = 1f
            }
            return null
        }

        // Empty text has nothing to fade out, so the new text is set as the fade-in starts and
        // that lone ObjectAnimator is returned.
        if (fadeInIfEmpty && TextUtils.isEmpty(textView.text)) {
            return fadeIn(textView, inDuration).apply {
                addListener(object : SimpleAnimatorListener() {
                    override fun onAnimationStart(animation: Animator) {
                        textView.text = text
                    }

                    override fun onAnimationEnd(animation: Animator) {
                    }
                })
                start()
            }
        }


        val animatorIn = fadeIn(textView, inDuration)
        val animatorOut = fadeOut(textView, outDuration, object : SimpleAnimatorListener() {
            override fun onAnimationEnd(animation: Animator) {
                textView.text = text
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })

        // With the defaults the swap takes 180 ms out plus 350 ms in, 530 ms in all.
        return AnimatorSet().apply {
            play(animatorIn).after(animatorOut)
            start()
        }
    }

    /**
     * Always runs from 0 to 1 whatever the current alpha, and the caller must start it.
     */
    fun fadeIn(view: View, duration: Long = 350, listener: Animator.AnimatorListener? = null): ObjectAnimator {
        return ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).apply {
            this.duration = duration
            this.interpolator = this@AnimationHelper.interpolator
            listener?.let {
                this.addListener(it)
            }
        }
    }

    fun fadeOut(view: View, duration: Long = 180, listener: Animator.AnimatorListener? = null): ObjectAnimator {
        return ObjectAnimator.ofFloat(view, "alpha", 1f, 0f).apply {
            this.duration = duration
            this.interpolator = this@AnimationHelper.interpolator
            listener?.let {
                this.addListener(it)
            }
        }
    }
}
