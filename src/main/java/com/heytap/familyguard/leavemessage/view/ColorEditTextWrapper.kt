/*
 * Extends COUIEditText so that every constructor caps input at MAX_LENGTH characters through
 * LocalLengthFilter. A caller can register OnPreHidingKeyboardListener to hear about the back key
 * during the pre-IME pass. showSoftInput focuses the view if needed, then asks the input method
 * manager to show the keyboard for it.
 */
package com.heytap.familyguard.leavemessage.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.InputMethodManager
import com.coui.appcompat.edittext.COUIEditText
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.leavemessage.R

class ColorEditTextWrapper : COUIEditText {

    companion object {
        private const val TAG = "ColorEditTextWrapper"
    }

    /**
     * Passed to LocalLengthFilter, which replaces every filter already on the view, including any
     * set from XML attributes by the super constructor.
     */
    private val MAX_LENGTH = 50
    private var onPreHidingKeyboardListener: OnPreHidingKeyboardListener? = null

    constructor(context: Context) : super(context) {
        setMaxLength()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setMaxLength()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        setMaxLength()
    }

    private fun setMaxLength() {
        LocalLengthFilter.setLengthFilter(this, MAX_LENGTH, R.string.input_limit_exceeded)
        OppoLog.d(TAG, "setMaxLength = $MAX_LENGTH")
    }

    override fun dispatchKeyEventPreIme(event: KeyEvent): Boolean {
        // The pre-IME pass sees the back key before the keyboard consumes it to
        // hide itself. Both the down and the up event match, so the listener can run twice per
        // press.
        if (this.onPreHidingKeyboardListener != null && event.keyCode == KeyEvent.KEYCODE_BACK) {
            this.onPreHidingKeyboardListener!!.onPreHiding()
        }

        return super.dispatchKeyEventPreIme(event)
    }

    /**
     * Passing null removes the callback, since dispatchKeyEventPreIme checks for null first.
     */
    fun setOnPreHidingKeyboardListener(listener: OnPreHidingKeyboardListener?) {
        onPreHidingKeyboardListener = listener
    }

    interface OnPreHidingKeyboardListener {
        //keyboard will be hidden
        fun onPreHiding()
    }

    /**
     * The input method only shows a keyboard for the view it is serving, so focus is requested
     * first; the manager's result is returned as is.
     */
    fun showSoftInput(): Boolean {
        if (!hasFocus()) {
            requestFocus()
        }
        val imm = context
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        return imm.showSoftInput(this, 0)
    }
}
