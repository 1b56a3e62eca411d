/*
 * Inflates a fixed row layout into itself and fills the title, summary and assignment texts from
 * XML attributes. The checked state is held in this view and mirrored to the switch. Row clicks go
 * through the isChecked setter. A listener set on the switch copies back the state the user
 * toggles, so the field and the switch stay in step.
 */
package com.heytap.familyguard.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.TextView
import com.coui.appcompat.couiswitch.COUISwitch
import com.heytap.familyguard.common.R

/**
 * A preference row outside a preference screen: title, summary, an assignment text and a switch.
 * A click on the row flips the switch.
 */
class SwitchPreferenceLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Each child is null when the inflated layout has no view with its id, and every use of a
     * child checks for that.
     */
    private val titleTv: TextView?
    private val summaryTv: TextView?
    private val assignmentTv: TextView?
    private val switchView: COUISwitch?
    private var checked = false
    /**
     * Records whether isChecked has been assigned at least once.
     */
    private var checkedSet = false

    init {
        // The layout is inflated into this view, so the child ids can be found under it.
        inflate(context, R.layout.switch_preference_layout, this)
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.SwitchPreferenceLayout,
            defStyleAttr,
            defStyleRes
        )
        titleTv = findViewById(android.R.id.title)
        titleTv?.text = typedArray.getString(R.styleable.SwitchPreferenceLayout_title)
        summaryTv = findViewById(android.R.id.summary)
        summaryTv?.text = typedArray.getString(R.styleable.SwitchPreferenceLayout_summary)
        assignmentTv = findViewById(R.id.assignment)
        assignmentTv?.text = typedArray.getString(R.styleable.SwitchPreferenceLayout_assignment)
        typedArray.recycle()
        // Stays null when the switch_widget view is not a COUISwitch.
        switchView = findViewById<View>(android.R.id.switch_widget) as? COUISwitch
        // Going through the setter also updates the switch, which then calls any listener set
        // below. A disabled row ignores clicks.
        setOnClickListener {
            if (isEnabled) {
                isChecked = !isChecked
            }
        }
    }

    var isChecked: Boolean
        get() = checked
        set(checked) {
            // The first assignment always reaches the switch, even when it equals the default.
            if (this.checked != checked || !checkedSet) {
                this.checked = checked
                checkedSet = true
                switchView?.isChecked = checked
            }
        }

    /**
     * The switch is enabled and disabled along with the row.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        switchView?.isEnabled = enabled
    }

    fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener) {
        // The field is written directly and not through the setter, so the switch is not set again
        // while it reports its own change.
        switchView?.setOnCheckedChangeListener { buttonView, isChecked ->
            checked = isChecked
            listener.onCheckedChanged(buttonView, isChecked)
        }
    }

    fun setTitle(title: String) {
        titleTv?.text = title
    }

    fun setSummary(summary: String) {
        summaryTv?.text = summary
    }
}
