/*
 * A preference-style row that inflates a switch layout, fills its title, summary and assignment
 * texts from XML attributes, and toggles a checked state when the row is clicked. A click offers
 * the new value to the optional OnPreferenceChangeListener, which can refuse it. An accepted value
 * goes through the isChecked setter, which syncs the switch, shows the divider only while checked,
 * and clears the main layout's background on uncheck, restoring it after a delay on check.
 * Clicking the main layout itself restores that background at once and reports to
 * OnMainLayoutClickListener without changing the checked state.
 */
package com.heytap.familyguard.common.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.TextView
import com.coui.appcompat.couiswitch.COUISwitch
import com.heytap.familyguard.common.R

class DividerPreferenceLayout : FrameLayout {

    private var title: CharSequence? = null
    private var summary: CharSequence? = null
    private var assignment: CharSequence? = null
    private var titleTv: TextView? = null
    private var summaryTv: TextView? = null
    private var assignmentTv: TextView? = null
    private var onChangeListener: OnPreferenceChangeListener? = null
    private var mainLayoutClickListener: OnMainLayoutClickListener? = null
    private var switchView: COUISwitch? = null
    private var checked: Boolean = false
    /**
     * Forces the first isChecked assignment through to the switch even when it equals the default
     * false.
     */
    private var checkedSet: Boolean = false
    private var onCheckedChangeListener: CompoundButton.OnCheckedChangeListener? = null
    private var mainLayout: View? = null
    private var mainLayoutBackground: Drawable? = null
    private var dividerView: View? = null

    /**
     * This constructor only inflates the layout. It reads no attributes and looks up no child
     * views, so the text views, switch, main layout and divider stay null, and the setters that
     * use them do nothing.
     */
    constructor(context: Context) : super(context) {
        inflate(context, R.layout.switch_with_divider_preference, this)
        setOnClickListener(mClickListener)
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(
        context,
        attrs,
        defStyleAttr,
        0
    )

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        inflate(context, R.layout.switch_with_divider_preference, this)
        setOnClickListener(mClickListener)
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.SwitchPreferenceLayout,
            defStyleAttr,
            defStyleRes
        )
        titleTv = findViewById(android.R.id.title)
        title = typedArray.getString(R.styleable.SwitchPreferenceLayout_title)
        titleTv?.text = title
        summaryTv = findViewById(android.R.id.summary)
        summary = typedArray.getString(R.styleable.SwitchPreferenceLayout_summary)
        summaryTv?.text = summary
        assignmentTv = findViewById(R.id.assignment)
        assignment = typedArray.getString(R.styleable.SwitchPreferenceLayout_assignment)
        assignmentTv?.text = assignment
        typedArray.recycle()
        switchView = findViewById(android.R.id.switch_widget)
        onCheckedChangeListener?.let {
            switchView?.setOnCheckedChangeListener(it)
        }

        mainLayout = findViewById(R.id.main_layout)
        mainLayout?.setOnClickListener {
            if (isEnabled) {
                // If an uncheck cleared the background, clicking the main layout restores it at
                // once and drops any pending delayed restore.
                if (mainLayout?.background == null) {
                    mainLayout?.apply {
                        removeCallbacks(setBackgroundRunnable)
                        background = mainLayoutBackground
                    }
                }
                mainLayoutClickListener?.onMainLayoutClick()
            }
        }

        // Keeps the main layout's original background so it can be put back after an uncheck
        // clears it.
        if (mainLayoutBackground == null) {
            mainLayoutBackground = mainLayout?.background
        }
        switchView = findViewById<View>(android.R.id.switch_widget) as? COUISwitch
        dividerView = findViewById(R.id.divider)
        // checked is still false here, so the divider starts hidden.
        dividerView?.visibility = if (isChecked) View.VISIBLE else View.GONE

    }


    var isChecked: Boolean
        get() = checked
        set(checked) {
            // Writes to the switch only on a real change or on the first call; the divider and
            // background handling below run on every call.
            if (this.checked != checked || !checkedSet) {
                this.checked = checked
                checkedSet = true
                switchView?.isChecked = checked
            }
            dividerView?.visibility = if (checked) View.VISIBLE else View.GONE

            // The background returns 500 ms after checking, and unchecking cancels that pending
            // restore, so a quick check then uncheck leaves it cleared.
            if (checked) {
                mainLayout?.apply {
                    postDelayed(setBackgroundRunnable, TIME_DELAY_MAIN_LAYOUT)
                }
            } else {
                mainLayout?.apply {
                    removeCallbacks(setBackgroundRunnable)
                    background = null
                }
            }
        }


    fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener) {
        this.onCheckedChangeListener = listener
        switchView?.setOnCheckedChangeListener(this.onCheckedChangeListener)
    }

    fun setSummary(summary: String) {
        this.summary = summary
        summaryTv?.text = summary
    }

    private val mClickListener =
        OnClickListener { if (isEnabled) onClick() }

    /**
     * Puts back the saved background and also clears the main layout's pressed state.
     */
    private val setBackgroundRunnable = Runnable {
        mainLayout?.apply {
            background = mainLayoutBackground
            isPressed = false
        }
    }

    private fun onClick() {
        setPlaySound(true)
        setPerformFeedBack(true)
        val newValue = !isChecked
        // The new value is applied only if the change listener accepts it; sound and tactile
        // feedback on the switch are enabled before every attempt.
        if (callChangeListener(newValue)) {
            isChecked = newValue
        }
    }

    private fun setPerformFeedBack(isPerformFeedback: Boolean) {
        switchView?.isTactileFeedbackEnabled = isPerformFeedback
    }

    private fun setPlaySound(isPlaySound: Boolean) {
        switchView?.setShouldPlaySound(isPlaySound)
    }

    fun setOnMainLayoutListener(mainLayoutClickListener: OnMainLayoutClickListener?) {
        this.mainLayoutClickListener = mainLayoutClickListener
    }

    fun setOnPreferenceChangeListener(onPreferenceChangeListener: OnPreferenceChangeListener) {
        this.onChangeListener = onPreferenceChangeListener
    }

    /**
     * With no listener set, every change is accepted.
     */
    fun callChangeListener(newValue: Boolean): Boolean {
        return if (onChangeListener != null) onChangeListener!!.onPreferenceChange(newValue) else true
    }

    interface OnCheckChangeListener {
        fun onCheckChange(isChecked: Boolean)
    }

    interface OnPreferenceChangeListener {
        fun onPreferenceChange(newValue: Boolean): Boolean
    }

    interface OnMainLayoutClickListener {
        fun onMainLayoutClick()
    }

    companion object {
        const val TAG = "DividerPreferenceLayout"
        const val TIME_DELAY_MAIN_LAYOUT = 500L
    }

}
