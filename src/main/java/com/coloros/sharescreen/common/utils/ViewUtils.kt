package com.coloros.sharescreen.common.utils

import android.graphics.Typeface
import android.view.Gravity
import android.widget.TextView

/**
 * Text styles of the caller line on the incoming-request page: the number as the main line when
 * no contact name is known, as a secondary line under the name otherwise.
 */
object ViewUtils {

    fun setPrimaryStyle(textView: TextView) {
        textView.typeface = Typeface.DEFAULT_BOLD
        textView.alpha = 1f
    }

    fun setSecondaryStyle(textView: TextView) {
        textView.typeface = Typeface.DEFAULT
        textView.alpha = 0.55f
    }
}

/** Centres the text in its view. */
fun TextView.alignCenter() {
    gravity = Gravity.CENTER
    textAlignment = TextView.TEXT_ALIGNMENT_CENTER
}

/** Back to the text's default start alignment. */
fun TextView.alignDefault() {
    gravity = Gravity.START or Gravity.CENTER_VERTICAL
    textAlignment = TextView.TEXT_ALIGNMENT_GRAVITY
}
