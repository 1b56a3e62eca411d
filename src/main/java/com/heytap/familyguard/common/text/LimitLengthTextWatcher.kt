/*
 * Text watcher that trims an edit which would push the text past limit characters:
 * beforeTextChanged works out how many characters overflow and where, and afterTextChanged deletes
 * them and then a trailing lone high surrogate.
 */
package com.heytap.familyguard.common.text

import android.text.Editable
import android.text.TextWatcher

/**
 *功能描述：录入超过最大长度时刷新Edittext
 */
class LimitLengthTextWatcher(
    val limit: Int,
    val doOnExceedLimit: (() -> Unit)? = null
) :
    TextWatcher {
    var deleteStart: Int = 0
    var deleteCount: Int = 0
    var exceedLimit = false

    private fun reset() {
        exceedLimit = false
        deleteStart = 0
        deleteCount = 0
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        reset()
        if ((s?.length ?: 0) + after - count > limit) {
            exceedLimit = true
            // Example: length 8, limit 10, pasting 5 characters at 3 over none gives 13, so
            // deleteCount 3 and deleteStart 5, which removes the last 3 pasted characters.
            deleteCount = (s?.length ?: 0) + after - count - limit
            deleteStart = start + after - deleteCount
            doOnExceedLimit?.invoke()
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable?) {
        if (exceedLimit && s != null) {
            s.delete(deleteStart, deleteStart + deleteCount)

            // remove a trailing half of a surrogate pair
            val chars = s.toList()
            if (Character.isHighSurrogate(chars.get(chars.size - 1))) {
                s.delete(s.length - 1, s.length)
            }
        }
    }
}
