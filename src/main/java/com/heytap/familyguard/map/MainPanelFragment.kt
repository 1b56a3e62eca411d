/*
 * Shows a bottom-sheet panel where the user picks a fence's start time, end time and week days.
 * onCreateView takes the activity-scoped FenceEditViewModel, reads the fence data and UI-mode flag
 * from the arguments, and builds the time view. The picker listeners write each change into the
 * view model at once. The toolbar's confirm action then copies the picker times and the view
 * model's day flags into the fence data, hands it to the activity and refreshes the activity's
 * FenceSetView before closing the parent sheet. onCreateView must therefore build the view before
 * confirm can read the pickers.
 */
package com.heytap.familyguard.map

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.coui.appcompat.panel.COUIBottomSheetDialog
import com.coui.appcompat.panel.COUIBottomSheetDialogFragment
import com.coui.appcompat.panel.COUIPanelFragment
import com.coui.appcompat.picker.COUITimeLimitPicker
import com.coui.appcompat.toolbar.COUIToolbar
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.utils.FontScaleUtils
import com.heytap.familyguard.common.widget.setCOUITopButtonBar
import com.heytap.familyguard.common.widget.WeekPicker
import com.heytap.familyguard.map.data.FenceSetData
import com.heytap.familyguard.map.ui.FenceSetView
import com.heytap.familyguard.map.utils.FenceUtil
import com.heytap.familyguard.map.vm.FenceEditViewModel

class MainPanelFragment : COUIPanelFragment() {
    /**
     * Read from the arguments; when it is false and there is no saved state, the view model data
     * is initialised afresh.
     */
    private var mChangeUIMode: Boolean? = false
    /**
     * Time view built in onCreateView; the confirm action finds both pickers in it, and fenceView
     * returns it.
     */
    private var mCustomView: View? = null
    private var childFragment: TimeColorBottomSheetDialogFragment? = null
    /**
     * Fence taken from the arguments; confirm writes the chosen times and day flags into it.
     */
    private var mFenceOneData: FenceSetData? = null
    private var mFenceSetView: FenceSetView? = null
    /**
     * Scoped to the activity, so the edit state is shared with the activity and kept when the
     * fragment is recreated.
     */
    var mViewModel: FenceEditViewModel? = null

    val fenceView: View?
        get() = mCustomView

    private fun initToolbar() {
        val toolbar: COUIToolbar = toolbar
        toolbar.visibility = View.VISIBLE
        toolbar.setIsTitleCenterStyle(true)
        // The first callback only closes the panel; the second commits the picker values first.
        toolbar.setCOUITopButtonBar(
            toolbar.context.getString(R.string.set_effective_time),
            {
                dismissPanel()
            }, {
                OppoLog.d(TAG, " datePick mTimePanel setOnSelectTimeBack")
                val startPicker =
                    mCustomView?.findViewById<COUITimeLimitPicker>(R.id.start_picker)
                val endPicker =
                    mCustomView?.findViewById<COUITimeLimitPicker>(R.id.end_picker)
                if (startPicker != null) {
                    // Hour and minute are joined without padding, so 7 and 5 give "7:5", while the
                    // listeners store "07:05" in the view model.
                    mFenceOneData?.setStartTime("${startPicker.currentHour.toInt()}:${startPicker.currentMinute}")
                }
                if (endPicker != null) {
                    mFenceOneData?.setEndTime("${endPicker.currentHour.toInt()}:${endPicker.currentMinute}")
                }
                // Day flags come from the view model, which the week picker listener keeps
                // current.
                mFenceOneData?.setDateChecked(mViewModel?.mDateChecked)
                (activity as FenceEditActivity).refreshFenceSetData(mFenceOneData)
                mFenceOneData?.let {
                    mFenceSetView?.notifyDataSetChanged(it)
                }
                dismissPanel()
            })
        toolbar.setNavigationOnClickListener { dismissPanel() }
        setToolbar(toolbar)
    }

    private fun setTimePicker(
        timePicker: COUITimeLimitPicker,
        textView: TextView,
        timeStr: String?,
        isStartTime: Boolean
    ) {
        timePicker.setTextVisibility(false)
        timePicker.setIs24HourView(true)
        // The first piece is the hour and the last is the minute, so "08:30" gives 8 and 30; a
        // string with no ':' uses one number for both, and a null string leaves the picker
        // unchanged.
        val timeSplit = timeStr?.split(":".toRegex())?.toTypedArray()
        if (timeSplit != null) {
            if (timeSplit.isNotEmpty()) {
                val startHour = timeSplit[0]
                val startMinute = timeSplit[timeSplit.size - 1]
                timePicker.currentHour = startHour.toInt()
                timePicker.currentMinute = startMinute.toInt()
            }
        }
        // The start label is just the padded time; the end label gets the next-day prefix when
        // FenceUtil.isNextDay judges the view model's end time to fall on the following day.
        if (isStartTime) {
            textView.text =
                FenceUtil.getFormatDecimal(timePicker.currentHour) + ":" + FenceUtil.getFormatDecimal(
                    timePicker.currentMinute
                )
        } else {
            // Missing times fall back to empty strings before the next-day check.
            val startTime: String = mViewModel?.mStartTime ?: ""
            val endTime: String = mViewModel?.mEndTime ?: ""
            val resultDesc: String =
                if (FenceUtil.isNextDay(startTime, endTime)) timePicker.context.getString(R.string.fence_setting_info_morrow) + " " else ""
            textView.text =
                resultDesc + FenceUtil.getFormatDecimal(timePicker.currentHour) + ":" + FenceUtil.getFormatDecimal(
                    timePicker.currentMinute
                )
        }
    }

    fun getSetFenceTimeView(
        context: Context,
        changeUiMode: Boolean?,
        savedInstanceState: Bundle?
    ): View? {
        val fenceTimeView =
            LayoutInflater.from(context).inflate(R.layout.set_fence_time, null)
        val timePicker = fenceTimeView.findViewById<COUITimeLimitPicker>(R.id.start_picker)
        val labelTxt = fenceTimeView.findViewById<TextView>(R.id.start_time_description)
        val start_time = fenceTimeView.findViewById<TextView>(R.id.start_time)
        FontScaleUtils.setTextViewGLevel(context, labelTxt, 3)
        FontScaleUtils.setTextViewGLevel(context, start_time, 3)
        timePicker.isNestedScrollingEnabled = true
        val timePickerEnd = fenceTimeView.findViewById<COUITimeLimitPicker>(R.id.end_picker)
        timePickerEnd.isNestedScrollingEnabled = true
        val labelEndTxt = fenceTimeView.findViewById<TextView>(R.id.end_time_description)
        val end_time = fenceTimeView.findViewById<TextView>(R.id.end_time)
        FontScaleUtils.setTextViewGLevel(context, labelEndTxt, 3)
        FontScaleUtils.setTextViewGLevel(context, end_time, 3)
        // Data is reset only on a fresh open; after a UI-mode change or a restore, the view model
        // keeps the user's edits.
        if (!changeUiMode!! && savedInstanceState == null) {
            mViewModel?.initData()
        }
        OppoLog.e(TAG, "getSetFenceTimeView:   mStartTime: " + mViewModel?.mStartTime +"     mEndTime: " + mViewModel?.mEndTime)
        setTimePicker(timePicker, start_time, mViewModel?.mStartTime, true)
        setTimePicker(timePickerEnd, end_time, mViewModel?.mEndTime, false)
        // Each change updates the view model and the labels; a start change also re-checks the end
        // label's next-day prefix.
        setStartTimePickerListener(timePicker, start_time, end_time)
        setEndTimePickerListener(timePickerEnd, end_time, end_time)
        val datePicker = fenceTimeView.findViewById<WeekPicker>(R.id.date_picker)
        val selectedDate = fenceTimeView.findViewById<TextView>(R.id.selected_date)
        // mDateChecked has eight slots: slot 0 marks that no day is checked and slots 1 to 7 hold
        // the days, so slot 0 is dropped here.
        val dateArray: ArrayList<Boolean> = ArrayList()
        dateArray.clear()
        datePicker.let {
            mViewModel?.mDateChecked?.let {
                for ((i, checked) in it.withIndex()) {
                    if (i != 0) {
                        dateArray.add(checked)
                    }
                }
            }
        }
        // Shift the days right by one so that the last day ends up first
        var rotate: Boolean
        // Trace for [a,b,c,d,e,f,g]: the loop gives [a,a,b,c,d,e,f] with temp ending as g, then
        // index 0 takes g, giving [g,a,b,c,d,e,f]; an empty list throws here.
        rotate = dateArray[0]
        var temp = false
        for (i in dateArray.indices) {
            if (i > 0) {
                temp = dateArray[i]
                dateArray[i] = rotate
                rotate = temp
            }
        }
        dateArray[0] = temp
        OppoLog.i(TAG, "data checked: $dateArray")
        // Picker index 0 now shows slot 7, which setDatePickListener undoes with i % 7.
        datePicker.setCheckedIndexes(dateArray)
        val resource = context.resources
        // Requires mDateChecked to be set in the view model.
        selectedDate.text = FenceUtil.getDate(resource, mViewModel?.mDateChecked!!)
        setDatePickListener(context, datePicker, selectedDate)
        return fenceTimeView
    }

    override fun initView(contentView: View) {
        super.initView(contentView)
        hideDragView()
        initToolbar()
        setPanelDragListener {
            false
        }
        // Replace, rather than add, keeps a single child fragment in the content container.
        childFragment = TimeColorBottomSheetDialogFragment()
        childFragmentManager.beginTransaction().replace(contentResId, childFragment!!).commit()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        activity?.let {
            mViewModel = ViewModelProvider(it).get(FenceEditViewModel::class.java)
        }
        mFenceOneData = arguments?.getParcelable(FENCE_ONE_DATE)
        mChangeUIMode = arguments?.getBoolean(CHANGE_UI_MODE)
        // Built before the super call and only while attached to an activity; otherwise it stays
        // null.
        mCustomView = activity?.let { getSetFenceTimeView(it, mChangeUIMode, savedInstanceState) }
        // Looked up in the activity's layout, not in this panel.
        mFenceSetView = activity?.findViewById<FenceSetView>(R.id.fence_set_view)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onShow(isMainPanel: Boolean?) {
        // Tints the sheet background with a theme colour attribute, but only when the parent is a
        // bottom sheet dialog fragment with a COUIBottomSheetDialog.
        super.onShow(isMainPanel)
        (parentFragment as? COUIBottomSheetDialogFragment)?.dialog?.let {
            (it as? COUIBottomSheetDialog)?.setPanelBackgroundTintColor(
                com.coui.appcompat.theme.AttrColorUtil.getAttrColor(context, com.coui.appcompat.R.attr.J)
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        draggableLinearLayout.setDividerVisibility(false)
    }

    private fun dismissPanel() {
        val parentFragment = parentFragment
        // With any other parent nothing is closed.
        if (parentFragment is COUIBottomSheetDialogFragment) {
            parentFragment.dismiss()
        }
    }

    private fun setDatePickListener(context: Context, picker: WeekPicker, textView: TextView) {
        // Builds a fresh eight-slot array: picker index 0 goes to slot 7 and indices 1 to 6 to
        // slots 1 to 6, e.g. only index 2 checked gives slot 2 true and slot 0 false; slot 0 stays
        // true only when no day is checked.
        picker.onCheckedChangedListener = {
            val checkedIndexes = picker.getCheckedIndexes()
            val dateChecked: BooleanArray =  BooleanArray(8)
            val dateStr: StringBuilder = StringBuilder()
            // Index 0 stays set only while no day is checked
            dateChecked[0] = true
            for (i in 1..8 - 1) {
                // Needs at least seven entries from getCheckedIndexes.
                dateChecked[i] = checkedIndexes[i % 7]
                if (dateChecked[i]) {
                    dateChecked[0] = false
                }
            }
            mViewModel?.mDateChecked = dateChecked
            OppoLog.i(TAG, "onDateSelected $dateStr")
            val resource = context.resources
            textView.text = FenceUtil.getDate(resource, dateChecked)
        }
    }

    private fun setEndTimePickerListener(
        picker: COUITimeLimitPicker,
        startTextView: TextView,
        endTextView: TextView
    ) {
        // Times are stored zero-padded, so hour 9 and minute 5 become "09:05"; both view model
        // times must be non-null here.
        picker.setOnTimeChangedListener { v, h, m->
            mViewModel?.mEndTime = FenceUtil.getFormatDecimal(h) + ":" + FenceUtil.getFormatDecimal(m)
            var startTime :String = mViewModel?.mStartTime!!
            var endTime :String = mViewModel?.mEndTime!!
            val tempDesc = if (FenceUtil.isNextDay(startTime, endTime)) v.context.getString(R.string.fence_setting_info_morrow) + " " + mViewModel?.mEndTime else mViewModel?.mEndTime
            endTextView.text = tempDesc
        }
    }

    private fun setStartTimePickerListener(
        picker: COUITimeLimitPicker,
        startTextView: TextView,
        endTextView: TextView
    ) {
        // Changing the start can move the end onto the next day, so the end label is rebuilt too.
        picker.setOnTimeChangedListener {v, h, m->
            mViewModel?.mStartTime = FenceUtil.getFormatDecimal(h) + ":" + FenceUtil.getFormatDecimal(m)
            startTextView.text = mViewModel?.mStartTime
            var startTime :String = mViewModel?.mStartTime!!
            var endTime :String = mViewModel?.mEndTime!!
            val tempDesc = if (FenceUtil.isNextDay(startTime, endTime)) v.context.getString(R.string.fence_setting_info_morrow) + " " + mViewModel?.mEndTime else mViewModel?.mEndTime
            endTextView.text = tempDesc
        }
    }

    companion object {
        private const val WEEK_DAYS_SUM = 7
        /**
         * Eight slots: one no-day flag plus seven days, as in mDateChecked.
         */
        private const val WEEK_DATE_CHECK_ARRAY_LENGTH = WEEK_DAYS_SUM + 1
        private const val TAG = "MainPanelFragment"
        /**
         * Argument keys read in onCreateView.
         */
        private const val CHANGE_UI_MODE = "ChangeUIMode"
        private const val FENCE_ONE_DATE = "FenceOneData"
    }
}
