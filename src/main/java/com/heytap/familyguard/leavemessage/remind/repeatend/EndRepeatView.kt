/*
 * A dialog builder that lets the user choose how a repeat ends: never, or on a date chosen in a
 * date picker. inflateView builds the layout and calls initView, which sets the check boxes,
 * picker bounds and picked date from RepeatData and creates the animators. Clicks, date changes
 * and number changes write only the temp fields of RepeatData and refresh the hint text.
 * onSaveItemClicked copies the temp choice into the committed fields, then notifies the
 * SaveMenuItemListener. initView must run before onClick, because the animators it starts are
 * lateinit and are created there.
 */
package com.heytap.familyguard.leavemessage.remind.repeatend

import android.animation.ValueAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.animation.PathInterpolator
import android.widget.CheckedTextView
import android.widget.TextView
import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.coui.appcompat.picker.COUIDatePicker
import com.coui.appcompat.picker.COUINumberPicker
import com.heytap.familyguard.leavemessage.R
import com.heytap.familyguard.leavemessage.remind.bean.RepeatData
import com.heytap.familyguard.leavemessage.remind.bottomsheetdialog.SaveMenuItemListener
import androidx.annotation.Keep
import java.text.DateFormat
import java.util.Calendar

/**
 * 自定义的结束重复视图项
 * @ClassName EndRepeatView
 */
class EndRepeatView(
    context: Context,
    private var mRepeatData: RepeatData,
    private var mMenuItemListener: SaveMenuItemListener
) :
    COUIAlertDialogBuilder(context), View.OnClickListener, COUINumberPicker.OnValueChangeListener,
    COUIDatePicker.OnDateChangedListener {

    @Keep
    companion object {
        /**
         * Duration in milliseconds for all four animators. At zero, each animator jumps straight
         * to its end value.
         */
        private const val ANIMATION_TIME = 0
        /**
         * Upper bound for the date picker in epoch milliseconds, applied as maxDate in initView.
         */
        private const val MAX_DATE: Long = 2145884400000
        private const val CONTROL_X1 = 0.3f
        private const val CONTROL_Y1 = 0.0f
        private const val CONTROL_X2 = 0.0f
        private const val CONTROL_Y2 = 1.0f
        /**
         * Added before truncation in dip2px so the pixel value rounds to the nearest whole number.
         */
        private const val DP_0_5 = 0.5f
        /**
         * Expanded date picker height in dp, converted to pixels for the expand and collapse
         * animators.
         */
        private const val VIEW_HEIGHT = 120.0f
    }

    private var mCheckedTextViewNever: CheckedTextView? = null
    private var mCheckedTextViewDate: CheckedTextView? = null
    private var mDatePicker: COUIDatePicker? = null
    private var mTvRemark: TextView? = null
    private var mHintDateStr: String? = null
    /**
     * Holds the id of the option selected last, so onClick collapses the picker only when
     * switching from the date option to never.
     */
    private var mLastClickId = 0

    /**
     * Created in initAnimator. Calling onClick before initView would throw
     * UninitializedPropertyAccessException when it starts one of these.
     */
    private lateinit var mDatePickerCollapseAnimator: ValueAnimator
    private lateinit var mDatePickerExpandAnimator: ValueAnimator
    private lateinit var mNumberPickerCollapseAnimator: ValueAnimator
    private lateinit var mNumberPickerExpandAnimator: ValueAnimator

    /**
     * Every animator shares the same duration and curve. The date picker animators write each
     * animated height into the picker's layoutParams and request layout, moving it between 0 and
     * 120 dp. The number picker animators only read the value and change no view.
     */
    private fun initAnimator() {
        mDatePickerCollapseAnimator = ValueAnimator.ofInt(dip2px(context, VIEW_HEIGHT), 0)
        mDatePickerCollapseAnimator.duration = ANIMATION_TIME.toLong()
        mDatePickerCollapseAnimator.interpolator =
            PathInterpolator(CONTROL_X1, CONTROL_Y1, CONTROL_X2, CONTROL_Y2)
        mDatePickerCollapseAnimator.addUpdateListener { animation ->
            val intValue = animation.animatedValue as Int
            mDatePicker?.layoutParams?.height = intValue
            mDatePicker?.requestLayout()
        }
        mDatePickerExpandAnimator = ValueAnimator.ofInt(0, dip2px(context, VIEW_HEIGHT))
        mDatePickerExpandAnimator.duration = ANIMATION_TIME.toLong()
        mDatePickerExpandAnimator.interpolator =
            PathInterpolator(CONTROL_X1, CONTROL_Y1, CONTROL_X2, CONTROL_Y2)
        mDatePickerExpandAnimator.addUpdateListener { animation ->
            val intValue = animation.animatedValue as Int
            mDatePicker?.layoutParams?.height = intValue
            mDatePicker?.requestLayout()
        }
        mNumberPickerCollapseAnimator = ValueAnimator.ofInt(dip2px(context, VIEW_HEIGHT), 0)
        mNumberPickerCollapseAnimator.duration = ANIMATION_TIME.toLong()
        mNumberPickerCollapseAnimator.interpolator =
            PathInterpolator(CONTROL_X1, CONTROL_Y1, CONTROL_X2, CONTROL_Y2)
        mNumberPickerCollapseAnimator.addUpdateListener { animation -> animation.animatedValue as Int }
        mNumberPickerExpandAnimator = ValueAnimator.ofInt(0, dip2px(context, VIEW_HEIGHT))
        mNumberPickerExpandAnimator.duration = ANIMATION_TIME.toLong()
        mNumberPickerExpandAnimator.interpolator =
            PathInterpolator(CONTROL_X1, CONTROL_Y1, CONTROL_X2, CONTROL_Y2)
        mNumberPickerExpandAnimator.addUpdateListener { animation -> animation.animatedValue as Int }
    }

    /**
     * Converts dp to pixels and rounds to nearest. For example, 120 dp at density 1.33 gives 159.6
     * + 0.5 = 160.1, which becomes 160 rather than a truncated 159.
     */
    private fun dip2px(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (dpValue * scale + DP_0_5).toInt()
    }

    /**
     * Only type 1 yields text: the date is formatted in medium style for the configuration locale
     * and inserted into the end_repeat_date string. Any other type yields an empty string, which
     * hides the remark view. mHintDateStr must already be set by initView, or the !! throws.
     */
    private fun setHintText(type: Int, dateMillis: Long) {
        val remarkStr: String
        if (type == 1) {
            val format = DateFormat.getDateInstance(
                DateFormat.MEDIUM,
                context.resources.configuration.locale
            ).format(dateMillis)
            remarkStr = String.format(mHintDateStr!!, format)
        } else {
            remarkStr = ""
        }
        mTvRemark?.visibility = if (remarkStr == "") View.GONE else View.VISIBLE
        mTvRemark?.text = remarkStr
    }

    /**
     * Wires the views in initView before setView hands the inflated view to the builder.
     */
    fun inflateView(context: Context) {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_end_repeat, null)
        setTitle(R.string.end_repeat)
        initView(view)
        setView(view)
    }

    fun initView(view: View?) {
        mHintDateStr = context.resources.getString(R.string.end_repeat_date)
        mTvRemark = view?.findViewById(R.id.tv_remark)
        mCheckedTextViewNever = view?.findViewById(R.id.check_never)
        mCheckedTextViewDate = view?.findViewById(R.id.check_date)
        mCheckedTextViewNever?.setOnClickListener(this)
        mCheckedTextViewDate?.setOnClickListener(this)
        mDatePicker = view?.findViewById(R.id.picker_date)
        val mCalendar = Calendar.getInstance()
        mCalendar.timeInMillis = mRepeatData.currentTime
        // The current time from RepeatData is the earliest date the picker offers.
        mDatePicker?.minDate = mCalendar.timeInMillis
        mDatePicker?.maxDate = MAX_DATE
        val endCheckType: Int = mRepeatData.endCheckType
        mCheckedTextViewNever?.isChecked = endCheckType == 0
        mCheckedTextViewDate?.isChecked = endCheckType == 1
        // Defaults to the never option. Type 2 hides the picker; type 0 leaves its visibility as
        // the layout sets it.
        mLastClickId = R.id.check_never
        if (endCheckType == 1) {
            mDatePicker?.visibility = View.VISIBLE
            mLastClickId = R.id.check_date
        } else if (endCheckType == 2) {
            mDatePicker?.visibility = View.GONE
        }
        // Seeds the picker from the committed end date and registers this object for its date
        // changes.
        val builder: Calendar.Builder = Calendar.Builder().setInstant(mRepeatData.endRepeatDate)
        val calendar: Calendar = builder.build()
        mDatePicker?.init(
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH],
            calendar[Calendar.DAY_OF_MONTH],
            this
        )
        // The temp date is read back from the picker's year, month and day, so no time of day is
        // set on the builder.
        mRepeatData.tempEndRepeatDate = Calendar.Builder().setDate(
            mDatePicker!!.year, mDatePicker!!.month,
            mDatePicker!!.dayOfMonth
        ).build().timeInMillis
        setHintText(endCheckType, mRepeatData.tempEndRepeatDate)
        initAnimator()
    }

    /**
     * The cast requires the clicked view to be a CheckedTextView. Clicking the option that is
     * already checked returns early, so nothing is animated or rewritten.
     */
    override fun onClick(view: View?) {
        val checkedTextView = view as CheckedTextView
        if (checkedTextView.isChecked) {
            return
        }
        val id = checkedTextView.id
        mCheckedTextViewNever?.isChecked = id == R.id.check_never
        mCheckedTextViewDate?.isChecked = id == R.id.check_date
        val actionId: Int = id
        // Collapse runs only when leaving the date option. Expand runs each time the date option
        // is chosen, after the picker is made visible so the height change shows.
        if (actionId == R.id.check_never) {
            if (mLastClickId == R.id.check_date) {
                mDatePickerCollapseAnimator.start()
            }
        } else if (actionId == R.id.check_date) {
            mDatePicker?.visibility = View.VISIBLE
            mDatePickerExpandAnimator.start()
        }
        mLastClickId = id
        // Choosing the date option re-initializes the picker from tempEndRepeatDate, which keeps a
        // date picked earlier in this dialog.
        if (id == R.id.check_never) {
            mRepeatData.tempEndCheckType = 0
        } else if (id == R.id.check_date) {
            mRepeatData.tempEndCheckType = 1
            val calendar: Calendar =
                Calendar.Builder().setInstant(mRepeatData.tempEndRepeatDate).build()
            mDatePicker?.init(
                calendar[Calendar.YEAR],
                calendar[Calendar.MONTH],
                calendar[Calendar.DAY_OF_MONTH],
                this
            )
        }
        val tempEndCheckType: Int = mRepeatData.tempEndCheckType
        // The hint is rebuilt from the picker's current date. For type 0, setHintText hides it.
        setHintText(
            tempEndCheckType,
            Calendar.Builder().setDate(
                mDatePicker!!.year,
                mDatePicker!!.month, mDatePicker!!.dayOfMonth
            )
                .build().timeInMillis
        )
    }

    /**
     * Stores the newly picked day as milliseconds with no time of day set, then refreshes the hint
     * using the current temp type.
     */
    override fun onDateChanged(datePicker: COUIDatePicker?, year: Int, month: Int, day: Int) {
        mRepeatData.tempEndRepeatDate =
            Calendar.Builder().setDate(year, month, day).build().timeInMillis
        setHintText(mRepeatData.tempEndCheckType, mRepeatData.tempEndRepeatDate)
    }

    /**
     * Commits the temp choice. Type 1 keeps the date and resets the count to 3. Type 2 keeps the
     * count and sets the date to -1. Any other type resets both. Returns the listener's result.
     */
    fun onSaveItemClicked(): Boolean {
        mRepeatData.endCheckType = mRepeatData.tempEndCheckType
        if (mRepeatData.tempEndCheckType == 1) {
            mRepeatData.endRepeatNumber = 3
            mRepeatData.endRepeatDate = mRepeatData.tempEndRepeatDate
        } else if (mRepeatData.tempEndCheckType == 2) {
            mRepeatData.endRepeatNumber = mRepeatData.tempEndRepeatNumber
            mRepeatData.endRepeatDate = -1L
        } else {
            mRepeatData.endRepeatDate = -1L
            mRepeatData.endRepeatNumber = 3
        }
        return mMenuItemListener?.saveMenuItemClicked() ?: false
    }

    /**
     * Stores the new count in the temp field. The hint is recomputed from the temp date and shows
     * text only when the temp type is 1.
     */
    override fun onValueChange(picker: COUINumberPicker?, oldVal: Int, newVal: Int) {
        mRepeatData.tempEndRepeatNumber = newVal
        setHintText(mRepeatData.tempEndCheckType, mRepeatData.tempEndRepeatDate)
    }
}
