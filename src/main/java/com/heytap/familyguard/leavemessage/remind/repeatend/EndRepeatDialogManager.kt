/*
 * Drives a bottom-sheet editor for when a repeating reminder stops: never, or on a chosen date.
 * onCreate stores the activity, the shared RepeatData and the save listener, then sets up the
 * toolbar and views, so it must run before any other call. Taps, date changes and number changes
 * write only the temp fields of RepeatData. Save copies those temp fields into the committed
 * fields, while cancel leaves them untouched. Selecting or leaving the date option animates the
 * date picker's height open or shut.
 */
package com.heytap.familyguard.leavemessage.remind.repeatend

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.view.View
import android.view.animation.PathInterpolator
import android.widget.CheckedTextView
import android.widget.TextView
import com.coui.appcompat.picker.COUIDatePicker
import com.coui.appcompat.picker.COUINumberPicker
import com.coui.appcompat.toolbar.COUIToolbar
import com.heytap.familyguard.common.widget.setCOUITopButtonBar
import com.heytap.familyguard.leavemessage.R
import com.heytap.familyguard.leavemessage.remind.bean.RepeatData
import com.heytap.familyguard.leavemessage.remind.bottomsheetdialog.SaveMenuItemListener
import java.text.DateFormat
import java.util.Calendar

/**
 * Acts as the click listener for both check rows and as the date picker's change listener, so all
 * user input reaches the same RepeatData.
 */
class EndRepeatDialogManager : View.OnClickListener, COUINumberPicker.OnValueChangeListener, COUIDatePicker.OnDateChangedListener {

    /**
     * Holds the committed end settings and the temp copies edited while the sheet is open.
     */
    private lateinit var mRepeatData: RepeatData

    private var mDatePicker: COUIDatePicker? = null
    private var mTvRemark: TextView? = null
    private var mCheckedTextViewNever: CheckedTextView? = null
    private var mCheckedTextViewDate: CheckedTextView? = null

    private lateinit var mDatePickerCollapseAnimator: ValueAnimator
    private lateinit var mDatePickerExpandAnimator: ValueAnimator

    private lateinit var mNumberPickerCollapseAnimator: ValueAnimator
    private lateinit var mNumberPickerExpandAnimator: ValueAnimator

    private lateinit var mActivity: Activity

    /**
     * Remembers the option selected last, so the picker collapses only when the user moves away
     * from the date option.
     */
    private var mLastClickId = 0

    /**
     * Filled in initView; setHintText dereferences it with !!, so initView must run before any
     * hint is shown.
     */
    private var mHintDateStr:String? = null

    private var mMenuItemListener: SaveMenuItemListener? = null

    /**
     * All four animators run for 400 ms between 0 and VIEW_HEIGHT converted to pixels, using the
     * same Bezier curve; at density 3 the full height is 360 px.
     */
    private fun initAnimator() {
        mDatePickerCollapseAnimator = ValueAnimator.ofInt(dip2px(mActivity, VIEW_HEIGHT), 0)
        mDatePickerCollapseAnimator.duration = ANIMATION_TIME.toLong()
        mDatePickerCollapseAnimator.interpolator = PathInterpolator(
            CONTROL_X1,
            CONTROL_Y1, CONTROL_X2, CONTROL_Y2
        )
        // Resizing layoutParams and requesting layout each frame makes the picker's space shrink
        // or grow smoothly instead of jumping.
        mDatePickerCollapseAnimator.addUpdateListener { valueAnimator ->
            val height = valueAnimator.animatedValue as Int
            mDatePicker?.layoutParams?.height = height
            mDatePicker?.requestLayout()
        }

        mDatePickerExpandAnimator =
            ValueAnimator.ofInt(
                0, dip2px(mActivity,
                    VIEW_HEIGHT
                )
            )
        mDatePickerExpandAnimator.duration = ANIMATION_TIME.toLong()
        mDatePickerExpandAnimator.interpolator = PathInterpolator(
            CONTROL_X1,
            CONTROL_Y1, CONTROL_X2, CONTROL_Y2
        )
        mDatePickerExpandAnimator.addUpdateListener { valueAnimator ->
            val height = valueAnimator.animatedValue as Int
            mDatePicker?.layoutParams?.height = height
            mDatePicker?.requestLayout()
        }

        mNumberPickerCollapseAnimator =
            ValueAnimator.ofInt(
                dip2px(mActivity,
                    VIEW_HEIGHT
                ), 0
            )
        mNumberPickerCollapseAnimator.duration = ANIMATION_TIME.toLong()
        mNumberPickerCollapseAnimator.interpolator = PathInterpolator(
            CONTROL_X1,
            CONTROL_Y1, CONTROL_X2, CONTROL_Y2
        )
        mNumberPickerCollapseAnimator.addUpdateListener { valueAnimator ->
            val height = valueAnimator.animatedValue as Int
        }

        mNumberPickerExpandAnimator =
            ValueAnimator.ofInt(0,
                dip2px(mActivity,
                    VIEW_HEIGHT
                ))
        mNumberPickerExpandAnimator.duration = ANIMATION_TIME.toLong()
        mNumberPickerExpandAnimator.interpolator = PathInterpolator(
            CONTROL_X1,
            CONTROL_Y1, CONTROL_X2, CONTROL_Y2
        )
        mNumberPickerExpandAnimator.addUpdateListener { valueAnimator ->
            val height = valueAnimator.animatedValue as Int
        }
    }

    private fun initToolBar(view: View?) {
        if (view == null) return
        val mToolbar = view.findViewById<COUIToolbar>(R.id.normal_bottom_sheet_toolbar)
        if (mToolbar != null) {
            mToolbar.setIsTitleCenterStyle(true)
            // The toolbar's left and right buttons are routed to cancel and save.
            mToolbar.setCOUITopButtonBar(
                mToolbar.context.getString(R.string.end_repeat),
                { onCancelItemClicked() }, { onSaveItemClicked() }
            )
        }
    }

    private fun onCancelItemClicked() {
        mMenuItemListener?.cancelMenuItemClicked()
    }
    private fun onSaveItemClicked() {
        // The chosen type is committed before the branch below, so every path saves it.
        mRepeatData.endCheckType = mRepeatData.tempEndCheckType
        // 1: ends on a date, 2: ends after a number of repeats, otherwise never ends
        if (mRepeatData.tempEndCheckType == 1) {
            mRepeatData.endRepeatNumber = 3
            mRepeatData.endRepeatDate = mRepeatData.tempEndRepeatDate
        } else if (mRepeatData.tempEndCheckType == 2) {
            mRepeatData.endRepeatNumber = mRepeatData.tempEndRepeatNumber
            mRepeatData.endRepeatDate = -1
        } else {
            mRepeatData.endRepeatDate = -1
            mRepeatData.endRepeatNumber = 3
        }
        mMenuItemListener?.saveMenuItemClicked()
    }

    /**
     * Builds a hint only for type 1, formatting the date in the medium style of the activity's
     * locale into the end_repeat_date string; for any other type the text is empty and the remark
     * view is hidden.
     */
    private fun setHintText(endCheckType: Int, millis: Long) {
        var hintText = ""
        if (endCheckType == 1) {
            val dateFormat =
                DateFormat.getDateInstance(DateFormat.MEDIUM, mActivity.resources.configuration.locale)
            hintText = String.format(mHintDateStr!!, dateFormat.format(millis))
        }
        mTvRemark?.visibility = if (hintText == "") View.GONE else View.VISIBLE
        mTvRemark?.text = hintText
    }

    fun initView(view: View?) {
        mHintDateStr = mActivity.resources.getString(R.string.end_repeat_date)
        mTvRemark = view?.findViewById(R.id.tv_remark)
        mCheckedTextViewNever = view?.findViewById(R.id.check_never)
        mCheckedTextViewDate = view?.findViewById(R.id.check_date)

        mCheckedTextViewNever?.setOnClickListener(this)
        mCheckedTextViewDate?.setOnClickListener(this)

        mDatePicker = view?.findViewById(R.id.picker_date)

        val minDateCalendar = Calendar.getInstance()
        // The earliest selectable end date is the reminder's current time.
        minDateCalendar.timeInMillis = mRepeatData.currentTime
        mDatePicker?.setMinDate(minDateCalendar.timeInMillis)
        mDatePicker?.setMaxDate(MAX_DATE)

        val endRepeatType = mRepeatData.endCheckType
        // Type 2 leaves both rows unchecked, and the branch below hides the picker for it; for
        // type 0 the picker keeps its layout visibility.
        mCheckedTextViewNever?.isChecked = endRepeatType == 0
        mCheckedTextViewDate?.isChecked = endRepeatType == 1
        mLastClickId = R.id.check_never

        if (endRepeatType == 1) {
            mDatePicker?.visibility = View.VISIBLE
            mLastClickId = R.id.check_date
        } else if (endRepeatType == 2) {
            mDatePicker?.visibility = View.GONE
        }

        // Positions the picker on the committed end date, which may be -1 after a non-date save.
        var calendar = Calendar.Builder().setInstant(mRepeatData.endRepeatDate).build()

        mDatePicker?.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),this)

        // Reading the date back from the picker and rebuilding it with setDate gives midnight
        // local time of the shown day, so the temp date holds a day, not an exact instant.
        calendar = Calendar.Builder().setDate(mDatePicker!!.year, mDatePicker!!.month, mDatePicker!!.dayOfMonth).build()
        mRepeatData.tempEndRepeatDate = calendar.timeInMillis
        setHintText(endRepeatType,mRepeatData.tempEndRepeatDate)

        initAnimator()
    }

    /**
     * Only the two CheckedTextViews register this listener, which makes the cast hold. Tapping the
     * row that is already checked returns early, so no animation replays.
     */
    override fun onClick(view: View?) {
        val clickId = (view as CheckedTextView).id
        if (view.isChecked) {
            return
        }
        mCheckedTextViewNever?.isChecked = clickId == R.id.check_never
        mCheckedTextViewDate?.isChecked = clickId == R.id.check_date
        if (clickId == R.id.check_never) {
            if (mLastClickId == R.id.check_date) {
                mDatePickerCollapseAnimator.start()
            }
        } else if (clickId == R.id.check_date) {
            // The picker is made visible before expanding because it may have been hidden when the
            // sheet opened on type 2.
            mDatePicker?.visibility = View.VISIBLE
            mDatePickerExpandAnimator.start()
        }
        mLastClickId = clickId
        if (clickId == R.id.check_never) {
            mRepeatData.tempEndCheckType = 0
        } else if (clickId == R.id.check_date) {
            mRepeatData.tempEndCheckType = 1
            // Re-seats the picker on the pending date, so reopening the date option shows the day
            // picked earlier.
            val calendar = Calendar.Builder().setInstant(mRepeatData.tempEndRepeatDate).build()
            mDatePicker?.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),this)
        }
        val endCheckType = mRepeatData.tempEndCheckType
        // The hint uses the date the picker now shows, matching what the user sees.
        val building = Calendar.Builder().setDate(mDatePicker!!.year, mDatePicker!!.month, mDatePicker!!.dayOfMonth).build()
        setHintText(endCheckType,building.timeInMillis)
    }

    /**
     * Entry point; every lateinit field used elsewhere is assigned here, before initToolBar and
     * initView run.
     */
    fun onCreate(
        view: View?,
        activity: Activity,
        repeatData: RepeatData,
        menuItemListener: SaveMenuItemListener
    ) {
        mMenuItemListener = menuItemListener
        mRepeatData = repeatData
        mActivity = activity
        initToolBar(view)
        initView(view)
    }

    /**
     * Stores midnight of the picked day as the pending end date and refreshes the hint.
     */
    override fun onDateChanged(view: COUIDatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        val building = Calendar.Builder().setDate(year, monthOfYear,dayOfMonth).build()
        mRepeatData.tempEndRepeatDate = building.timeInMillis
        val endCheckType = mRepeatData.tempEndCheckType
        setHintText(endCheckType,mRepeatData.tempEndRepeatDate)
    }
    /**
     * Keeps the picked count as pending; the hint is refreshed from the pending date and stays
     * empty unless the date option is selected.
     */
    override fun onValueChange(picker: COUINumberPicker?, oldVal: Int, newVal: Int) {
        mRepeatData.tempEndRepeatNumber = newVal
        val endCheckType = mRepeatData.tempEndCheckType
        setHintText(endCheckType,mRepeatData.tempEndRepeatDate)
    }

    private fun dip2px(context: Context, f: Float): Int {
        // Adding 0.5 before truncating rounds to the nearest pixel, so 120 dp at density 2.625
        // gives 315.5, which becomes 315.
        return (0.5f + f * context.resources.displayMetrics.density).toInt()
    }

    companion object {
        private const val ANIMATION_TIME = 400
        private const val VIEW_HEIGHT = 120.0f
        /**
         * The control points form the curve (0.3, 0) to (0, 1), which starts slowly and eases into
         * the end.
         */
        private const val CONTROL_X1 = 0.3f
        private const val CONTROL_X2 = 0.0f
        private const val CONTROL_Y1 = 0.0f
        private const val CONTROL_Y2 = 1.0f
        private const val DP_0_5 = 0.5f

        /**
         * Upper bound given to the picker's setMaxDate, in epoch milliseconds.
         */
        private const val MAX_DATE = 2145884400000L

    }
}
