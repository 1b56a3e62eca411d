/*
 * An InputFilter that keeps an EditText's text within a fixed number of chars. An edit that fits
 * passes unchanged (null), an edit with no room is dropped (empty string), and any other edit is
 * cut to the remaining room. setLengthFilter is the only way to build one, because the constructor
 * is private.
 */
package com.heytap.familyguard.leavemessage.view

import android.content.Context
import android.text.InputFilter
import android.text.Spanned
import android.widget.EditText
import androidx.annotation.StringRes
import com.heytap.familyguard.common.log.OppoLog

class LocalLengthFilter private constructor(
    private val context: Context,
    private val length: Int,
    @StringRes
    val stringId: Int
) : InputFilter {

    companion object {
        const val TAG = "LocalLengthFilter"

        /**
         * Replaces the view's whole filter array with this single filter; a null view is ignored.
         */
        fun setLengthFilter(text: EditText?, length: Int, @StringRes stringId: Int) {
            text?.let {
                val context = it.context
                val array: Array<InputFilter> = arrayOf(
                    LocalLengthFilter(context, length, stringId)
                )
                it.filters = array
            }
        }
    }

    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        val destLength: Int = dest?.length ?: 0
        // This is the room left once the replaced range dest[dstart, dend) is removed. For
        // example, with length 50, a 48-char dest and 2 chars selected, the room is 50 - 46 = 4.
        val extraSpare = length - (destLength - (dend - dstart))
        if (source == null) {
            return null
        } else {
            return if (extraSpare <= 0) {
                OppoLog.d(TAG, "LocalLengthFilter: ReachTextLimit 1.")
                ""
            } else if (extraSpare >= end - start) {
                return null
            } else {
                // Keeps only extraSpare chars. If the cut would split a surrogate pair, the high
                // half is dropped too, so no lone surrogate is inserted.
                var end = extraSpare + start
                if (Character.isHighSurrogate(source[end - 1])) {
                    --end
                    if (end == start) {
                        OppoLog.d(TAG, "LocalLengthFilter: ReachTextLimit 2.")
                        return ""
                    }
                }
                OppoLog.d(TAG, "LocalLengthFilter: ReachTextLimit 3.")
                source.subSequence(start, end)
            }
        }
    }
}
