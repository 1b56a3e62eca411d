/*
 * Data binding adapters for an animated text swap and for visibility.
 */
package com.coloros.timemanagement.util

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.widget.TextView
import androidx.databinding.BindingAdapter

@Suppress("UNUSED")
object BindingAdapters {

    @JvmStatic
    @BindingAdapter("animTextSkipEmpty")
    fun setAnimTextSkipEmpty(textView: TextView, text: String?) {
        // cancel any animation still running from a previous update
        textView.tag?.let { (it as? ObjectAnimator)?.cancel() }
        // Both types are checked because setTextWithAnim returns either a lone ObjectAnimator or
        // an AnimatorSet. A null result from it clears the tag.
        textView.tag?.let { (it as? AnimatorSet)?.cancel() }
        textView.tag = AnimationHelper.setTextWithAnim(textView, text, fadeInIfEmpty = true)
    }
    @JvmStatic
    @BindingAdapter("visibility")
    fun bindVisibility(view: View, visible: Boolean) {
        // False uses GONE, so the view also gives up its layout space.
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
