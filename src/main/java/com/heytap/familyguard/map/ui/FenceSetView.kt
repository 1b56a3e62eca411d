/*
 * Builds the fence settings panel: a toolbar and bottom buttons for cancel and save, plus three
 * cards for location, effective time and name. The host passes the working FenceSetData and an
 * optional baseline to setData, then calls notifyDataSetChanged after changing the data so the
 * cards are redrawn. Each refresh, and each edit of the name field, compares the working data
 * against the baseline. Save is enabled only when a location text is present, its coordinates pass
 * LocationUtils and some compared field differs. Cancel, save and card taps go to listeners the
 * host must assign before the user touches the view.
 */
package com.heytap.familyguard.map.ui

import com.coui.appcompat.theme.AttrColorUtil

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.coui.appcompat.cardlist.COUICardListHelper
import com.coui.appcompat.edittext.COUIEditText
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.widget.setCOUITopButtonBar
import com.heytap.familyguard.map.R
import com.heytap.familyguard.map.data.FenceSetData
import com.heytap.familyguard.map.databinding.FenceSetViewBinding
import com.heytap.familyguard.map.utils.FenceUtil
import com.heytap.familyguard.map.utils.LocationUtils



class FenceSetView : FrameLayout {
    /**
     * Both listeners must be assigned by the host before any button or toolbar action runs,
     * because onCancel and onSave call them with no check.
     */
    lateinit var onCancelListener: View.OnClickListener
    lateinit var onSaveListener: View.OnClickListener
    var mViewBinding: FenceSetViewBinding
    /**
     * The live data that the cards show and the name field writes into. temporaryFenceSetData is
     * the baseline it is compared against to decide whether save is allowed.
     */
    lateinit var fenceSetData: FenceSetData
    lateinit var temporaryFenceSetData: FenceSetData
    var mContext: Activity? = null
    /**
     * Receives card taps with a null parent and view, and with the card's position as both
     * position and id: 0 for the location card, 1 for the time card.
     */
    lateinit var listViewOnItemClickListener: AdapterView.OnItemClickListener


    companion object {
        /**
         * Caps the name field through an InputFilter.LengthFilter, so typed or pasted text beyond
         * 50 characters is cut off.
         */
        private const val FENCE_NAME_LENGTH = 50
        const val TAG = "FenceMap_FenceSetView"
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        // The context must be an Activity. The cast throws otherwise, and the next line uses the
        // Activity's layoutInflater.
        mContext = context as Activity
        mViewBinding = FenceSetViewBinding.inflate(context.layoutInflater)
        addView(mViewBinding.root)
        mViewBinding.apply {
            fenceSetCancelButton.setOnClickListener { v ->
                onCancel(v)
            }
            fenceSetConfirmButton.setOnClickListener { v ->
                onSave(v)
            }

            mToolbar.apply {
                setIsTitleCenterStyle(true)
                setCOUITopButtonBar(
                    context.resources.getString(R.string.add_fence_s),
                    { onCancel(mToolbar) },
                    { onSave(mToolbar) })
            }


            // Location item: first card of the group, opens the location picker
            setFenceLoaction.apply {
                COUICardListHelper.setItemCardBackground(this, 1)
                val textTitle = this.findViewById<TextView>(android.R.id.title)
                if (textTitle != null) {
                    textTitle.text = context.getString(R.string.set_fence_address)
                }
                val textSummary = this.findViewById<TextView>(android.R.id.summary)
                if (textSummary != null) {
                    textSummary.visibility = View.GONE
                }
                val linear = this.findViewById<LinearLayout>(android.R.id.widget_frame)
                LayoutInflater.from(context)
                    .inflate(com.heytap.familyguard.common.R.layout.layout_widget_jump_arrow, linear, true)
                setOnClickListener {
                    listViewOnItemClickListener.onItemClick(null, null, 0, 0)
                }

                // Shows the address prompt in the value slot, wrapping up to three lines, until
                // updateFenceSetDataUI replaces it with the stored location or the click hint.
                val preText = this.findViewById<TextView>(com.heytap.familyguard.R.id.assignment)
                if (preText != null) {
                    preText.visibility = View.VISIBLE
                    preText.maxLines = 3
                    preText.isSingleLine = false
                    preText.text = context.getString(R.string.set_fence_address)
                }
            }
            // Effective time item: middle card of the group, opens the time settings
            setFenceTime.apply {
                COUICardListHelper.setItemCardBackground(this, 2)
                val time = this.findViewById<LinearLayout>(android.R.id.widget_frame)
                // With attachToRoot true, inflate returns the widget frame itself, so the zero
                // padding is applied to that frame and not to the arrow layout.
                LayoutInflater.from(context)
                    .inflate(com.heytap.familyguard.common.R.layout.layout_widget_jump_arrow, time, true).setPadding(
                        0,
                        0,
                        0,
                        0
                    )
                val textTitle = this.findViewById<TextView>(android.R.id.title)
                if (textTitle != null) {
                    textTitle.text = context.getString(R.string.set_effective_time_new)
                }
                val textSummary = this.findViewById<TextView>(android.R.id.summary)
                if (textSummary != null) {
                    textSummary.visibility = View.GONE
                }
                setOnClickListener {
                    listViewOnItemClickListener.onItemClick(null, null, 1, 1)
                }
                val assignment = this.findViewById<TextView>(com.heytap.familyguard.R.id.assignment)
                if (assignment != null) {
                    assignment.maxLines = 3
                    assignment.isSingleLine = false
                    assignment.visibility = View.VISIBLE
                }
            }
            // Fence name item: last card of the group, edits the title in place
            setFenceName.apply {
                val title = this.findViewById<TextView>(R.id.fence_name_title)
                if (title != null) {
                    title.text = context.getString(R.string.set_fence_name)
                }
                COUICardListHelper.setItemCardBackground(this, 3)
                val fenceName = this.findViewById<COUIEditText>(R.id.fence_name)
                if (fenceName != null) {
                    fenceName.filters = arrayOf(InputFilter.LengthFilter(FENCE_NAME_LENGTH))
                    fenceName.addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                        }

                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        }

                        // Also fires for programmatic setText, so filling the field from
                        // updateFenceSetDataUI reaches checkButtonStatus. For that reason both
                        // fenceSetData and temporaryFenceSetData must already be assigned.
                        override fun afterTextChanged(s: Editable?) {
                            s?.let {
                                fenceSetData.title = s.toString()
                                checkButtonStatus()
                            }
                        }
                    })
                }
            }
        }
        // Keep the content above the keyboard, or above the system bars when it is hidden
        ViewCompat.setOnApplyWindowInsetsListener(mViewBinding.rootView) { v, insets ->
            var imeBottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            // For example, with the keyboard open the IME inset might be 800 px, which becomes the
            // bottom padding. With it closed the IME inset is 0, so the navigation bar inset, say
            // 48 px, is used instead.
            if (imeBottom <= 0) {
                imeBottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
            }
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, imeBottom)
            // The insets are returned unconsumed, so child views still receive them.
            insets
        }
    }


    /**
     * Enables save only if all three checks pass. For example, opening an existing fence leaves
     * dataChanged false and save disabled. Typing one character into the name makes the titles
     * differ, and save becomes enabled as long as the location text and coordinates are valid.
     */
    private fun checkButtonStatus() {
        // True when centerLocation has text.
        val isEmpty = !TextUtils.isEmpty(fenceSetData.centerLocation)
        val isLocationValidate = LocationUtils.checkCoordinateValid(
            fenceSetData.centerLatitude,
            fenceSetData.centerLongitude
        )

        val dataChanged = checkTempFenceDataIsChanged()
        OppoLog.d(TAG, "isEmpty $isEmpty isLocationValidate $isLocationValidate dataChanged $dataChanged")
        setSaveButtonEnabled(isEmpty && isLocationValidate && dataChanged)
    }

    /**
     * Returns true at the first field that differs from the baseline: title, radius, the day
     * flags, centerLocation, startTime, then endTime. Coordinates are not compared here and only
     * feed the validity check.
     */
    private fun checkTempFenceDataIsChanged(): Boolean {
        if (temporaryFenceSetData.title != fenceSetData.title) return true
        if (temporaryFenceSetData.radius != fenceSetData.radius) {
            return true
        }
        // Walks indices 0 through 7 inclusive, so both dateChecked arrays need at least eight
        // entries, or indexing throws.
        for (i in 0..7) {
            if (temporaryFenceSetData.dateChecked[i] != fenceSetData.dateChecked[i]) {
                OppoLog.d(
                    TAG, " $i  ${temporaryFenceSetData.dateChecked[i]}" +
                            "   " + fenceSetData.dateChecked[i]
                )
                return true
            }
        }
        if (temporaryFenceSetData.centerLocation != fenceSetData.centerLocation) return true
        if (temporaryFenceSetData.startTime != fenceSetData.startTime) return true
        if (temporaryFenceSetData.endTime != fenceSetData.endTime) return true
        return false
    }

    /**
     * Redraws the three cards from the given data. The location card shows the centerLocation
     * text, or the click hint when it is empty. The time card shows the day and time text built by
     * FenceUtil. The name field shows the title.
     */
    private fun updateFenceSetDataUI(fenceSetData: FenceSetData) {
        this.fenceSetData = fenceSetData
        val setFenceLocaton = mViewBinding.setFenceLoaction
        val assignment = setFenceLocaton.findViewById<TextView>(com.heytap.familyguard.R.id.assignment)

        val value = if (TextUtils.isEmpty(this.fenceSetData.centerLocation)) {
            setFenceLocaton.context.getString(R.string.set_fence_click)
        } else {
            this.fenceSetData.centerLocation
        }
        if (assignment != null) {
            assignment.text = value
        }


        val setFenceTime = mViewBinding.setFenceTime
        val dateText = setFenceTime.context.resources.let { res ->
            FenceUtil.getDate(
                res,
                this.fenceSetData.dateChecked
            )
        }
        val timeText = setFenceTime.context.let {
            FenceUtil.getTime(
                this.fenceSetData.startTime,
                this.fenceSetData.endTime,
                it.getString(R.string.fence_setting_info_morrow), "-"
            )
        }
        val preText = setFenceTime.findViewById<TextView>(com.heytap.familyguard.R.id.assignment)
        if (preText != null) {
            // Joins the day text and the time range with two spaces. The time part is built from
            // startTime, endTime, the next-day label and a "-" separator.
            preText.text = "${dateText}  $timeText"
        }
        // Only rewrite the name field when it differs, so the cursor is not reset while typing
        val fenceName = fenceSetData.title
        val textValue = mViewBinding.includeSetFenceName.fenceName
        val etText = textValue.text.toString()
        if (fenceName != etText) {
            textValue.setText(fenceName ?: "")
        }
    }

    /**
     * Used after the host mutates the current fenceSetData in place: redraws the cards and
     * recomputes whether save is allowed.
     */
    fun notifyDataSetChanged() {
        updateFenceSetDataUI(fenceSetData)
        checkButtonStatus()
    }

    /**
     * Swaps in a new working object. The baseline is left as it was, so changes are still measured
     * against the data first given to setData.
     */
    fun notifyDataSetChanged(fenceSetData: FenceSetData) {
        this.fenceSetData = fenceSetData
        updateFenceSetDataUI(fenceSetData)
        checkButtonStatus()
    }

    fun changeUiRootRadiusForFold() {
        mViewBinding.root.setBackgroundResource(R.drawable.fenceset_bg_for_unfold)
    }

    fun changeUiRootRadiusUnFold() {
        mViewBinding.root.setBackgroundResource(R.drawable.fenceset_bg)
    }

    fun onCancel(view: View?) {
        onCancelListener.onClick(view)
    }

    fun onSave(view: View?) {
        onSaveListener.onClick(view)
    }

    /**
     * Keeps the toolbar save item and the bottom confirm button in step. The toolbar menu must
     * contain the save item, since the enabled flag is set on the result of findItem without a
     * null check. The button text uses the primary theme colour when enabled and the tertiary text
     * colour when disabled, falling back to 0 if the attribute is missing.
     */
    fun setSaveButtonEnabled(enable: Boolean) {
        OppoLog.d(TAG, "setSaveButtonEnabled $enable")
        val menu = mViewBinding.mToolbar.menu
        menu.findItem(com.heytap.familyguard.common.R.id.save).isEnabled =
            enable
        if (enable) {
            val color = AttrColorUtil.getAttrColor(context, com.coui.appcompat.R.attr.couiColorPrimary, 0)
            mViewBinding.fenceSetConfirmButton.setTextColor(color)
        } else {
            val color = AttrColorUtil.getAttrColor(context, android.R.attr.textColorTertiary, 0)
            mViewBinding.fenceSetConfirmButton.setTextColor(color)
        }
        mViewBinding.fenceSetConfirmButton.isEnabled = enable
    }


    /**
     * Theme colours are resolved when set, so the divider and button colours are read again after
     * a configuration change such as a dark-mode switch. setData must have run before this point,
     * because checkButtonStatus reads the lateinit data.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        val color = AttrColorUtil.getAttrColor(context, android.R.attr.colorControlHighlight)
        mViewBinding.midLine.background = ColorDrawable(color)
        checkButtonStatus()
        if (!mViewBinding.fenceSetConfirmButton.isEnabled) {
            val colorC = AttrColorUtil.getAttrColor(context, android.R.attr.textColorTertiary, 0)
            mViewBinding.fenceSetConfirmButton.setTextColor(colorC)
        }
    }

    fun setData(fenceSetData: FenceSetData, temporaryFenceSetData: FenceSetData?) {
        this.fenceSetData = fenceSetData
        // Without a supplied baseline, a clone of the working data becomes the baseline, so save
        // stays disabled until something is edited.
        this.temporaryFenceSetData = if (temporaryFenceSetData != null) {
            temporaryFenceSetData
        } else {
            this.fenceSetData.clone()
        }

        // An existing fence (with a server id) is being edited
        if (this.fenceSetData.netId != -1) {
            mViewBinding.mToolbar.apply {
                setIsTitleCenterStyle(true)
                title = context.resources.getString(R.string.edit_fence)
            }
        }
        // Runs after the baseline is assigned, because filling the name field triggers the
        // watcher, and the save check then reads temporaryFenceSetData.
        updateFenceSetDataUI(fenceSetData)
    }
}
