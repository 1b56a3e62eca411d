/*
 * Provides the form for writing a leave message: a text editor, a reminder switch with a time
 * picker, a repeat menu and an end-of-repeat dialog. Every input is written straight into the
 * activity-scoped LeaveMessageViewModel (leaveMessage, saveCalendar, saveRepeatData), so the draft
 * outlives the view and initView can refill the widgets from it. onCreateView must store the
 * inflated view through setContentView before onViewCreated calls initView, because all lookups go
 * through mContentView, and mActivity is only set at that point. sendData copies the form state
 * onto the message and asks the view model to create it. The result comes back through
 * createMessageCode, and a zero result clears the draft and closes the enclosing bottom sheet.
 */
package com.heytap.familyguard.leavemessage.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import com.coui.appcompat.couiswitch.COUISwitch
import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.coui.appcompat.edittext.COUIEditText
import com.coui.appcompat.edittext.COUIInputView
import com.coui.appcompat.panel.COUIBottomSheetDialogFragment
import com.coui.appcompat.picker.COUITimePicker
import com.coui.appcompat.poplist.COUIPopupListWindow
import com.coui.appcompat.poplist.PopupListItem
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.utils.MultiClickFilter
import com.heytap.familyguard.common.utils.Utils
import com.heytap.familyguard.common.widget.ReboundScrollView
import com.heytap.familyguard.leavemessage.R
import com.heytap.familyguard.leavemessage.hepler.DensityHelper
import com.heytap.familyguard.leavemessage.hepler.UiHelper
import com.heytap.familyguard.leavemessage.model.LeaveMessageViewModel
import com.heytap.familyguard.leavemessage.remind.RepeatManage
import com.heytap.familyguard.leavemessage.remind.bean.RepeatData
import com.heytap.familyguard.leavemessage.remind.bottomsheetdialog.SaveMenuItemListener
import com.heytap.familyguard.leavemessage.remind.repeatend.EndRepeatView
import java.util.Calendar
import java.util.regex.Pattern

class LeaveMessageNewFragment : Fragment() {
    private var inputManager: InputMethodManager? = null
    var isEditing = false

    private var messageContentEt: COUIEditText? = null
    private var reminderSwitch: COUISwitch? = null
    private var timePicker: COUITimePicker? = null
    private var mLayoutRepeat: LinearLayout? = null
    private var mLayoutEndRule: LinearLayout? = null
    /**
     * Anchor for the end-rule dialog on middle and large screens; while it is null those screens
     * get the centred placement from getBottomAlertDialogWindowGravity.
     */
    private var mLastLongClickView: View? = null
    private var bottomPaddingView: View? = null
    private var mBottomAlertDialog: AlertDialog? = null
    private var mBottomAlertDialogBuilder: EndRepeatView? = null
    /**
     * Assigned in onViewCreated; the dialog placement helpers read it, so they must not run before
     * the view exists.
     */
    lateinit var mActivity: FragmentActivity
    /**
     * Scoped to the activity, which lets the draft survive this fragment's view being recreated.
     */
    val mViewModel: LeaveMessageViewModel by activityViewModels()
    /**
     * Copied onto a freshly created message in initView, so callers must set this and familyId
     * before the view is created.
     */
    var receiverUserId: String = ""
    var familyId: Long? = 0L
    companion object {
        /**
         * Smallest-width threshold in dp: a 600dp device counts as middle or large, a 360dp phone
         * does not.
         */
        const val MIDDLE_AND_LARGE_SCREEN_SW_VALUE = 480

        private const val TAG = "LeaveMessageNewFragment"
        private const val SHOW_INPUTMETHOD_DELAY = 600L
        /**
         * One minute in milliseconds (60000), used to round picker times down to whole minutes.
         */
        private const val MINUTE = 60 * 1000
        /**
         * Together with NUM_59 and NUM_999 these give the last instant of a day, 23:59:59.999,
         * used in send to turn an end date into an end-of-day timestamp.
         */
        private const val NUM_23 = 23
        private const val NUM_59 = 59
        private const val NUM_999 = 999

        /**
         * [TIME_PICKER_OFFSET]
         * 时间选择器默认值与当前时间 差为2分钟
         */
        private const val TIME_PICKER_OFFSET = 2 * MINUTE
    }

    private var mContentView: View? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated without a parent, so the container's layout params are not applied. The view is
        // stored first because initView finds every child through mContentView.
        val view = layoutInflater.inflate(R.layout.leave_new_fragment, null)
        setContentView(view)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        val activity = activity
        // A configuration change keeps the draft, because the view model is scoped to the
        // activity, and keeps the sheet open. Only a real destroy clears it and closes the sheet.
        if (activity != null && !activity.isChangingConfigurations) {
            mViewModel.clearMessage()
            (parentFragment?.parentFragment as? COUIBottomSheetDialogFragment)?.dismiss()
        }
        // Runs on every destroy, configuration changes included, so a result delivered later
        // cannot reach this instance.
        mViewModel.createMessageCode.removeObservers(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be set before initView, whose dialog helpers depend on it.
        mActivity = requireActivity()
        initView()
    }

    @SuppressLint("ClickableViewAccessibility")
    fun initView() {
        val inputView = mContentView?.findViewById<COUIInputView>(R.id.input_view)
        messageContentEt = inputView?.editText
        messageContentEt?.run {
            /**
             * [setFastDeletable]
             * true: 支持快速删除
             * false: 不支持快速删除
             */
            setFastDeletable(true)

            // Caps the editor's height; longer text scrolls inside it.
            val defaultMaxHeight = DensityHelper.getDefaultConfigDimension(R.dimen.todo_edit_text_max_height)
            setMaxHeight(defaultMaxHeight)

            requestFocus()
            // 延后600ms后进行输入法弹出
            postDelayed({ showInputMethod() }, SHOW_INPUTMETHOD_DELAY)
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    editable?.let {
                        var content = it.toString()
                        // An empty editor disables the parent sheet's save item, and any text
                        // enables it again.
                        if (TextUtils.isEmpty(content)) {
                            setShowDeleteIcon(false)
                            (parentFragment as? BottomSheetFragment)?.toolbar?.menu?.findItem(com.heytap.familyguard.common.R.id.save)?.isEnabled = false

                        } else {
                            setShowDeleteIcon(true) // 控制清除输入内容图标是否展示
                            (parentFragment as? BottomSheetFragment)?.toolbar?.menu?.findItem(com.heytap.familyguard.common.R.id.save)?.isEnabled = true

                        }
                        // 字符替换
                        val pattern =
                                Pattern.compile("(\r?\n(\\s*\r?\n)+)")
                        // Any line break followed by one or more blank or whitespace-only lines
                        // collapses to a single "\r\n": "a\n\n\nb" becomes "a\r\nb". A lone "\n"
                        // is left alone.
                        val matcher = pattern.matcher(content)
                        if (matcher.find()) {
                            // Example: length 10 with the cursor at 8 gives fromEnd 2; if the
                            // rewrite shortens the text to 8, the cursor goes to 6.
                            val fromEnd = content.length - selectionEnd
                            content = matcher.replaceAll("\r\n")
                            // The watcher is removed around setText so that the rewrite does not
                            // call afterTextChanged again on the same text. The cursor keeps its
                            // distance from the end, as setText would move it to the start.
                            removeTextChangedListener(this)
                            setText(content)
                            setSelection((length() - fromEnd).coerceAtLeast(0))
                            addTextChangedListener(this)
                        }

                        // Every edit is mirrored into the draft, so the content is already stored
                        // when the view is recreated.
                        val leaveMessage = mViewModel.leaveMessage.value
                        leaveMessage?.let { leaveMessage ->
                            leaveMessage.content = content.toString()
                        }
                    }

                }

                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    Log.d(TAG, "beforeTextChanged")
                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    Log.d(TAG, "onTextChanged")
                }
            })
        }

        reminderSwitch = mContentView?.findViewById(R.id.cs_reminder_time)
        reminderSwitch?.let {
            // The switch controls whether the time picker, repeat row and end-rule row are shown,
            // and what send writes.
            it.setOnCheckedChangeListener { _, checked ->
                reminderSwitchOnCheckedChangeListener(checked)
            }
        }
        timePicker = mContentView?.findViewById(R.id.bottom_sheet_picker)
        timePicker?.let {
            it.setOnTimeChangeListener { _, calendar ->
                val saveCalendar = mViewModel.saveCalendar.value
                // Drops seconds and milliseconds. Example: a pick at 10:30:45.678 is stored as
                // 10:30:00.000. The stored calendar is the one send reads for remindTime.
                saveCalendar?.setTimeInMillis(calendar.timeInMillis / MINUTE * MINUTE)
                timePicker?.setTimePicker(calendar)
            }
        }

        val scrollView = mContentView?.findViewById<ReboundScrollView>(R.id.rebound_scroll_view)
        scrollView?.addScrollConflictViewInterceptor(object :
                ReboundScrollView.ScrollConflictViewIntercepter {
            override fun onScrollConflictViewTouchEvent(
                    event: MotionEvent,
                    conflictRect: Rect
            ): Boolean {
                // Raw coordinates are screen-based, which matches the global visible rect filled
                // on the next lines. Returning true inside the picker lets the picker, not the
                // scroll view, handle the drag; with no picker it is always false.
                val rawX = event.rawX.toInt()
                val rawY = event.rawY.toInt()
                return timePicker?.let {
                    it.getGlobalVisibleRect(conflictRect)
                    conflictRect.contains(rawX, rawY)
                } ?: false
            }
        })

        mLayoutRepeat = mContentView?.findViewById(R.id.layout_repeat)
        mLayoutEndRule = mContentView?.findViewById(R.id.layout_end_rule)
        mLayoutEndRule?.setOnClickListener {
            // The click filter drops rapid repeat taps so only one end-rule dialog opens.
            if (MultiClickFilter.isEffectiveClick()) {
                onEndRuleClick()
            }
        }
        // True only when both a draft message and saved repeat data exist. If a message exists
        // without repeat data, a new message is still created below.
        var update = false
        mViewModel.leaveMessage.value?.let {
            // setText triggers the watcher above, which writes the same text back into the draft
            // and sets the save item's state.
            messageContentEt?.setText(it.content)
            reminderSwitch?.isChecked =
                    mViewModel.saveRepeatData.value?.isHasChoseRepeatType ?: false
            mViewModel.saveRepeatData.value?.let { saveRepeatData ->
                update = true
                updateRepeat(saveRepeatData)
                updateRepeatEnd(saveRepeatData)
            }
        }
        if (!update) {
            // New draft: the receiver and family ids given by the caller are stamped onto it.
            mViewModel.createMessage()
            mViewModel.leaveMessage.value?.let {
                it.receiverUserId = receiverUserId
            }
            mViewModel.leaveMessage.value?.let {
                it.familyId = familyId
            }
        }
        // A nonzero code is an error shown as a toast and the form stays open. Zero means success:
        // the draft is cleared, observation stops and the grandparent bottom sheet is dismissed.
        mViewModel.createMessageCode.observe(this) {
            if (it != 0) {
                showErrorInfoWhenNoNet(it)
            } else {
                mViewModel.clearMessage()
                mViewModel.createMessageCode.removeObservers(this)
                (parentFragment?.parentFragment as? COUIBottomSheetDialogFragment)?.dismiss()
            }
        }
        bindRepeatMenu()
    }

    fun getContentView(): View? = mContentView

    fun setContentView(contentView: View) {
        mContentView = contentView
    }

    /**
     * The anchor is used only on middle or large screens and only when not forced; otherwise null,
     * which picks the non-anchored gravity and animation.
     */
    private fun getAnchorView(forceMiddleAndLarge: Boolean = false) =
            if (isMiddleAndLargeScreen(mActivity) && !forceMiddleAndLarge) {
                mLastLongClickView
            } else {
                null
            }

    private fun getBottomAlertDialogWindowGravity(
            forceMiddleAndLarge: Boolean = false
    ): Int {
        return getBottomAlertDialogWindowGravity(mActivity, getAnchorView(forceMiddleAndLarge))
    }

    private fun getBottomAlertDialogWindowAnimStyle(
            forceMiddleAndLarge: Boolean = false
    ): Int {
        return getBottomAlertDialogWindowAnimStyle(
                mActivity,
                forceMiddleAndLarge,
                getAnchorView(forceMiddleAndLarge)
        )
    }

    private fun send() {
        // The filter drops repeated taps so one press cannot create the message twice.
        val effectiveClick = MultiClickFilter.isEffectiveClick()
        if (!effectiveClick) {
            OppoLog.i(
                    TAG,
                    "effectiveClick " + effectiveClick + ",return"
            )
        } else {
            mViewModel.leaveMessage.value?.let {
                it.content = messageContentEt?.text.toString()
                val repeatOpenFlag = reminderSwitch?.isChecked ?: false
                // With the reminder off only a fixed frequency value is written, and remindTime
                // and endTime are left as they were.
                if (!repeatOpenFlag) {
                    it.repeatFrequency = 6
                } else {
                    it.repeatFrequency = mViewModel.saveRepeatData.value?.choseRepeatType
                    it.remindTime = mViewModel.saveCalendar.value?.timeInMillis
                    // Type 0 is the first popup entry, "does not repeat", so it gets no end time.
                    when (it.repeatFrequency) {
                        0 -> {
                            it.endTime = null
                        }

                        else -> {
                            var endTime: Long? = null
                            // An end time is set only when the end check type is 1 and a date was
                            // chosen; otherwise it stays null.
                            if (mViewModel.saveRepeatData.value?.endCheckType == 1) {
                                val date = mViewModel.saveRepeatData.value?.endRepeatDate
                                date?.let {
                                    // Moves the chosen day to its last millisecond. Example: a
                                    // date saved at 08:15 becomes 23:59:59.999 on that same day,
                                    // so reminders on the end day still count.
                                    val endTimeCalendar = Calendar.Builder().setInstant(date).build()
                                    endTimeCalendar.set(Calendar.HOUR_OF_DAY, NUM_23)
                                    endTimeCalendar.set(Calendar.MINUTE, NUM_59)
                                    endTimeCalendar.set(Calendar.SECOND, NUM_59)
                                    endTimeCalendar.set(Calendar.MILLISECOND, NUM_999)
                                    endTime = endTimeCalendar.timeInMillis
                                }
                            }

                            it.endTime = endTime
                        }
                    }
                }


                // The outcome is delivered later through createMessageCode, handled by the
                // observer registered in initView.
                mViewModel.createLeaveMessage()
            }
        }
    }

    private fun showInputMethod() {
        // The service is fetched once and cached; without a context it stays null and no keyboard
        // is shown.
        if (null == inputManager) {
            inputManager =
                    context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        }
        messageContentEt?.isFocusable = true
        messageContentEt?.isFocusableInTouchMode = true
        val isFocused = messageContentEt?.requestFocus()
        // The keyboard is requested only if the editor really took focus.
        if (isFocused == true)
            inputManager?.showSoftInput(messageContentEt, 0)
    }

    private fun showErrorInfoWhenNoNet(it: Int) {
        // Codes 400 through 504 and 599 show the network toast. 6000003 shows nothing, and every
        // other code shows the generic send-failure toast.
        if (it in 400..504 || it == 599) {
            UiHelper.showToast(context, R.string.network_invalid)
        } else if (it != 6000003) {
            UiHelper.showToast(context, R.string.leave_message_send_fail)
        }
    }

    private fun bindRepeatMenu() {
        // The view model fills saveRepeatData first; if it stays null no popup is built.
        mViewModel.initMessageRepeatData()
        val value = mViewModel.saveRepeatData.value
        value?.let { repeatData ->
            val popupList = COUIPopupListWindow(activity)
            mLayoutRepeat?.let {
                popupList.setAnchorAndItems(
                        it,
                        updatePopupList()
                )
            }
            // The popup is shown as soon as the menu is bound.
            popupList.show(true)
            popupList.setOnItemClickListener { _, _, position, _ ->
                repeatData.choseRepeatType = position
                mLayoutRepeat?.let {
                    popupList.setAnchorAndItems(
                            it, updatePopupList()
                    )
                }
                popupList.dismiss()
                updateRepeat(repeatData)
            }
        }
    }

    private fun updatePopupList(): ArrayList<PopupListItem> {
        // Order matters: each index becomes the choseRepeatType value. context!! throws if the
        // fragment is detached.
        val repeatName = arrayOf(
                context!!.getString(R.string.does_not_repeat),
                context!!.getString(R.string.daily),
                context!!.getString(R.string.weekly_plain),
                context!!.getString(R.string.every_two_weeks),
                context!!.getString(R.string.monthly),
                context!!.getString(R.string.yearly_plain)
        )
        val list = ArrayList<PopupListItem>()
        // With no repeat data the list stays empty. Otherwise exactly one item, the current
        // choice, is checked and highlighted.
        mViewModel.saveRepeatData.value?.run {
            for (i in repeatName.indices) {
                val item = PopupListItem(
                        repeatName[i].toString(),
                        true
                )
                item.setChecked(choseRepeatType == i)
                item.setHighlighted(choseRepeatType == i)
                list.add(item)
            }
        }
        return list
    }

    private fun updateRepeat(repeatData: RepeatData) {
        val tvRepeatValue = mLayoutRepeat?.findViewById<TextView>(R.id.tvRepeatValue)
        // Shows the repeat hint text and hides the end-rule row when the type is 0, since a single
        // reminder has no end.
        tvRepeatValue?.setText(RepeatManage.getRepeatHint(context, repeatData))
        mLayoutEndRule?.visibility =
                if (repeatData.choseRepeatType == 0) View.GONE else View.VISIBLE
    }

    private fun updateRepeatEnd(repeatData: RepeatData) {
        mContentView?.findViewById<TextView>(R.id.tv_end_rule_info)?.setText(
                RepeatManage.getEndRepeatInfoStr(context, repeatData)
        )
    }

    private fun createDataPickerBottomDialog() {
        // Does nothing unless both a reminder time and repeat data exist; saveCalendar is non-null
        // only while the reminder switch is on.
        mViewModel.saveCalendar.value?.let { calendar ->
            mViewModel.saveRepeatData.value?.let { saveRepeatData ->
                saveRepeatData.currentTime = calendar.timeInMillis
                // The save handler refreshes the end-rule text and reports true, or returns false
                // when the click filter rejects the tap.
                val saveMenuItemListener = object : SaveMenuItemListener {
                    override fun saveMenuItemClicked(): Boolean {
                        if (MultiClickFilter.isEffectiveClick()) {
                            updateRepeatEnd(saveRepeatData)
                            return true
                        }
                        return false
                    }

                    override fun cancelMenuItemClicked(): Boolean {
                        return true
                    }
                }
                mBottomAlertDialogBuilder =
                        EndRepeatView(mActivity, saveRepeatData, saveMenuItemListener)
                mBottomAlertDialogBuilder?.let {
                    it.inflateView(mActivity)
                    it.setWindowGravity(getBottomAlertDialogWindowGravity())
                    it.setWindowAnimStyle(getBottomAlertDialogWindowAnimStyle())
                    it.setNegativeButton(R.string.cancel) { dialog, _ ->
                        dialog.dismiss()
                    }
                    it.setPositiveButton(R.string.dialog_confirm) { dialog, _ ->
                        if (mBottomAlertDialogBuilder!!.onSaveItemClicked()) {
                            dialog.dismiss()
                        }
                    }
                    mBottomAlertDialog = it.show(null)
                }
            }
        }
    }

    fun showRationaleDialog(
            activity: Activity, title: String?,
            listener: DialogInterface.OnClickListener?
    ) {
        // Shown only while the activity is running. Both buttons share one listener, which must
        // tell them apart by the button argument.
        if (Utils.isActivityRunning(activity)) {
            COUIAlertDialogBuilder(activity)
                .setTitle(title)
                .setMessage(com.heytap.familyguard.common.R.string.settings_grant_permissions_manually)
                .setPositiveButton(
                    activity.resources.getString(com.heytap.familyguard.common.R.string.settings_goto_set),
                    listener
                )
                .setNegativeButton(
                    activity.resources.getString(android.R.string.cancel),
                    listener
                )
                .create().show()
        }
    }

    private fun reminderSwitchOnCheckedChangeListener(checked: Boolean) {
        mViewModel.saveRepeatData.value?.isHasChoseRepeatType = checked
        // The end-rule row follows the repeat type: hidden for 0, shown otherwise.
        if (checked) {
            timePicker?.visibility = View.VISIBLE
            mLayoutRepeat?.visibility = View.VISIBLE
            // 根据重复类型是否为None控制重复结束行的显示隐藏
            mLayoutEndRule?.visibility =
                if (mViewModel.saveRepeatData.value?.choseRepeatType == 0) {
                    View.GONE
                } else {
                    View.VISIBLE
                }

            bottomPaddingView?.visibility = View.GONE
            // Reuses the saved time if there is one; otherwise the picker starts two minutes
            // (120000 ms) from now and that calendar becomes the saved one.
            mViewModel.saveCalendar.value?.let {
                timePicker?.setTimePicker(it)
            } ?: run {
                val calendar = Calendar.getInstance()
                calendar.timeInMillis += TIME_PICKER_OFFSET
                mViewModel.saveCalendar.value = calendar
                timePicker?.setTimePicker(calendar)
            }
        } else {
            // Clearing the calendar stops the end-rule dialog from opening; send does not read the
            // time while the switch is off.
            mViewModel.saveCalendar.value = null
            timePicker?.visibility = View.GONE
            mLayoutRepeat?.visibility = View.GONE
            mLayoutEndRule?.visibility = View.GONE
            bottomPaddingView?.visibility = View.VISIBLE
        }
    }

    fun isMiddleAndLargeScreen(context: Context): Boolean {
        // Uses the smallest width, so rotating the device does not change the result.
        return context.resources.configuration.smallestScreenWidthDp >= MIDDLE_AND_LARGE_SCREEN_SW_VALUE
    }

    fun getBottomAlertDialogWindowGravity(
            context: Context,
            anchorView: View? = null,
    ): Int {
        return context.run {
            if (isMiddleAndLargeScreen(this)) {
                // Middle or large with an anchor: top-left so the dialog can sit by the anchor;
                // without one it is centred. Phones get bottom gravity.
                if (anchorView != null) Gravity.TOP or Gravity.LEFT else Gravity.CENTER
            } else {
                Gravity.BOTTOM
            }
        }
    }

    fun getBottomAlertDialogWindowAnimStyle(
            context: Context,
            forceMiddleAndLarge: Boolean = false,
            anchorView: View? = null,
    ): Int {
        return context.run {
            // The forced, anchorless case is checked first, so it wins even on small screens.
            // Otherwise the screen size and the anchor decide.
            when {
                (forceMiddleAndLarge && anchorView == null) -> {
                    com.coui.appcompat.R.style.e
                }

                isMiddleAndLargeScreen(this) -> {
                    if (anchorView != null) com.coui.appcompat.R.style.a else com.coui.appcompat.R.style.d
                }

                else -> {
                    com.coui.appcompat.R.style.b
                }
            }
        }
    }

    private fun onEndRuleClick() {
        createDataPickerBottomDialog()
    }

    fun dismissByActivity() {
        // Stops observing results, so a result arriving after the activity closes the sheet
        // neither clears the draft nor dismisses again.
        mViewModel.createMessageCode.removeObservers(this)
    }
    fun sendData() {
        send()
    }
}
