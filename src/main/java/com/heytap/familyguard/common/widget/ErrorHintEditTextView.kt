/*
 * Combines a COUI edit text with a separate error line beneath it. The error line fades in when
 * the editor enters error state and fades out when it leaves. The init block inflates the layout,
 * links the error listener to showHint and hideHint, then reads the hint, error text and length
 * limit from XML and builds the input filter chain. showError only sets the editor's error state,
 * and the listener then shows the error line. Both fades share one animator field, so starting a
 * fade cancels any fade in progress.
 */
package com.heytap.familyguard.common.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.annotation.Keep
import com.coui.appcompat.theme.AttrColorUtil
import com.coui.appcompat.edittext.COUIEditText
import com.heytap.familyguard.common.R
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.text.ForbidAssociateFilter
import com.heytap.familyguard.common.text.WhiteSpaceFilter

class ErrorHintEditTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    val editTextView: COUIEditText
    val hintTextView: AppCompatTextView

    /**
     * Easing curve shared by the show and hide fades.
     */
    private val defaultInterpolator = PathInterpolator(0.33f, 0f, 0.67f, 1f)
    private var hintAnimator: ObjectAnimator? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.error_hint_edit_text, this, true)
        editTextView = findViewById(R.id.editTextView)
        hintTextView = findViewById(R.id.tvHint)
        editTextView.addOnErrorStateChangedListener(object : COUIEditText.OnErrorStateChangedListener {
            override fun onErrorStateChanged(isErrorState: Boolean) {
                if (isErrorState) {
                    showHint()
                } else {
                    hideHint()
                }
            }

            override fun onErrorStateChangeAnimationEnd(isAnimationEnd: Boolean) {
            }
        })
        // Read with the caller's style arguments so themed defaults apply; recycled at the end of
        // init.
        val a =
            context.obtainStyledAttributes(attrs, R.styleable.ErrorHintEditTextView, defStyleAttr, defStyleRes)

        hintTextView.setTextColor(AttrColorUtil.getAttrColor(context, R.attr.errorTextColor))
        hintTextView.text = a.getString(R.styleable.ErrorHintEditTextView_errorText)

        editTextView.setTextColor(AttrColorUtil.getAttrColor(context, R.attr.primaryTextColor))
        editTextView.setHintTextColor(AttrColorUtil.getAttrColor(context, R.attr.hintTextColor))
        editTextView.hint = a.getString(R.styleable.ErrorHintEditTextView_android_hint)
        val maxLength = a.getInteger(R.styleable.ErrorHintEditTextView_android_maxLength, 0)
        // The new chain keeps the editor's existing filters and places ForbidAssociateFilter ahead
        // of them.
        val oldFilter = editTextView.filters
        val filterList = mutableListOf<InputFilter>()
        filterList.add(ForbidAssociateFilter())
        filterList.addAll(oldFilter.toList())
        // The length limit and WhiteSpaceFilter are added only when a positive android:maxLength
        // is set; with 0 the chain holds just the first two parts.
        if (maxLength > 0) {
            filterList.add(InputFilter.LengthFilter(maxLength))
            filterList.add(WhiteSpaceFilter())
        }
        OppoLog.d(TAG, "filter old:${oldFilter.size} new: ${filterList.size}")
        editTextView.filters = filterList.toTypedArray()
        // IME actions deliver a null event
        editTextView.setOnEditorActionListener { _, _, event ->
            if (event?.keyCode == KeyEvent.KEYCODE_ENTER) {
                // An Enter key event is consumed here so it triggers nothing further, while IME
                // actions, which arrive with a null event, return false and keep their default
                // handling.
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        a.recycle()
    }

    fun setEditBottomMargin() {
        // Throws ClassCastException unless the editor's parent is a ConstraintLayout, which the
        // inflated layout must keep.
        val params = editTextView.layoutParams as ConstraintLayout.LayoutParams
        params.bottomMargin = resources.getDimensionPixelOffset(R.dimen.M7)
        editTextView.layoutParams = params
    }

    fun hideHint() {
        // Cancelling first lets a hide interrupt a running show. The fade starts from the current
        // alpha so it reverses without a jump, and it is skipped when the line is already fully
        // hidden.
        hintAnimator?.cancel()
        if (hintTextView.alpha != 0f) {
            hintAnimator = ObjectAnimator.ofFloat(hintTextView, "alpha", hintTextView.alpha, 0f)
            hintAnimator?.apply {
                interpolator = defaultInterpolator
                duration = HINT_HIDE_ANIM_TIME
                start()
            }
        }
    }

    fun showError() {
        editTextView.setErrorState(true)
    }

    fun showHint() {
        hintAnimator?.cancel()
        // Mirrors hideHint with the shorter show duration; for example, if a hide was cut short at
        // alpha 0.4, the fade runs from 0.4 to 1.
        if (hintTextView.alpha != 1f) {
            hintAnimator = ObjectAnimator.ofFloat(hintTextView, "alpha", hintTextView.alpha, 1f)
            hintAnimator?.apply {
                interpolator = defaultInterpolator
                duration = HINT_SHOW_ANIM_TIME
                start()
            }
        }
    }

    fun getInputText(): String {
        // Leading and trailing whitespace is removed; inner spaces are kept.
        return editTextView.text.toString().trim()
    }

    fun setHintText(text: CharSequence) {
        hintTextView.text = text
    }

    fun setHintTest(resId: Int) {
        hintTextView.setText(resId)
    }

    @Keep
    companion object {
        private const val TAG = "ErrorHintEditTextView"

        // savePoint
        private const val SAVE_STATE_ET = "SAVE_STATE_ET"
        private const val SAVE_STATE_HINT = "SAVE_STATE_HINT"
        private const val SAVE_STATE_SUPER = "SAVE_STATE_SUPER"

        // 动画
        private const val HINT_HIDE_ANIM_TIME = 283L
        /**
         * Fade lengths in milliseconds, as ObjectAnimator expects; showing is quicker than hiding.
         */
        private const val HINT_SHOW_ANIM_TIME = 217L
    }
}
