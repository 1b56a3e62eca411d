/*
 * Input filter that copies the incoming text into a SpannableString, strips every UnderlineSpan
 * from it and returns the copy, so the characters and other spans pass through unchanged.
 */
package com.heytap.familyguard.common.text

import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan

import com.heytap.familyguard.common.log.OppoLog

class ForbidAssociateFilter : InputFilter {
    override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence {
        // The whole source is copied, not only start to end, and the non-null return always
        // replaces the input.
        val newString = SpannableString(source)
        newString.getSpans(0, newString.length, Any::class.java)?.forEach {
            if (it is UnderlineSpan) {
                val sapnStart = newString.getSpanStart(it)
                val spanEnd = newString.getSpanEnd(it)
                OppoLog.d("ForbidAssociateFilter","edit sapn:$it $sapnStart $spanEnd")
                newString.removeSpan(it)
            }

        }
        return newString
    }
}
