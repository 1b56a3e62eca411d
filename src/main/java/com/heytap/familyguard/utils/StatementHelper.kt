/*
 * Turns plain text into a SpannableStringBuilder in which chosen substrings become clickable
 * statement spans. Each span is paired with the listener at the same position in a parallel list.
 */
package com.heytap.familyguard.utils

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.View
import androidx.annotation.Keep
import com.coui.appcompat.statement.StatementClickableSpan

@Keep
object StatementHelper {

    @JvmStatic
    fun createSpannableString(context: Context, fullText: String, spanList: List<String>?, spanListenerList: List<OnSpanClickListener>?): SpannableStringBuilder {
        val stringBuilder = SpannableStringBuilder(fullText)
        spanList?.forEachIndexed { index, span ->
            val start = fullText.indexOf(span)
            if (start < 0) return@forEachIndexed
            val end = (start + span.length)
            stringBuilder.setSpan(object : StatementClickableSpan(context) {
                override fun onClick(widget: View) {
                    super.onClick(widget)
                    // The listener is looked up at click time by the span's index. A null list
                    // leaves only the default span behaviour.
                    spanListenerList?.get(index)?.onSpanClick()
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return stringBuilder
    }

    interface OnSpanClickListener {
        fun onSpanClick()
    }
}
