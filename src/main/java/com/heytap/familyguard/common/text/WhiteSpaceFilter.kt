/*
 * Trims leading and trailing whitespace from text inserted at position 0; other insertions, and
 * text that trimming leaves equal, pass unchanged through the null return.
 */
package com.heytap.familyguard.common.text

import android.text.InputFilter
import android.text.Spanned

class WhiteSpaceFilter : InputFilter {
    override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
        return if (dstart == 0) {
            val newString = source?.trim()
            if (source == newString) null else newString
        } else null
    }
}
