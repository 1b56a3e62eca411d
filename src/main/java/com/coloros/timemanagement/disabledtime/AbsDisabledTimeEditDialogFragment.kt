/*
 * Provides a bottom-sheet editor for a disabled-time setting, with start time, end time,
 * repeat-day pickers, an enable switch and a whitelist entry. All edits go straight to an
 * activity-scoped view model, and observers of that model's picker-visibility LiveData expand or
 * collapse each picker with a height animation. The whole form is one item of a one-item
 * RecyclerView, so binding, listeners, observers and animators only exist after the adapter
 * creates and binds that item. The nested panel fragment hosts the content fragment, owns the
 * toolbar with cancel and save, and enables save from the model's finishButtonEnabled flag.
 */
package com.coloros.timemanagement.disabledtime

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.COUIRecyclerView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.coloros.timemanagement.databinding.LayoutDisabledTimeEditDialogBinding
import com.coloros.timemanagement.disabledtime.viewmodels.AbsDisabledTimeSettingViewModel
import com.coloros.timemanagement.view.HeightView
import com.coui.appcompat.panel.COUIBottomSheetDialog
import com.coui.appcompat.panel.COUIBottomSheetDialogFragment
import com.coui.appcompat.panel.COUIPanelFragment
import com.heytap.familyguard.common.R
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.utils.SellModeUtil
import com.heytap.familyguard.common.widget.CancelPrevToast
import com.heytap.familyguard.common.widget.setCOUITopButtonBar
import com.heytap.familyguard.disabletime.ui.DisabledTimeEditDialogFragment
import com.coloros.timemanagement.R.attr as ColorRes
import com.coloros.timemanagement.R.layout as LayoutRes
import com.coloros.timemanagement.R.string as StringRes
import com.coloros.timemanagement.R.style as StyleRes
import com.coui.appcompat.theme.AttrColorUtil

abstract class AbsDisabledTimeEditDialogFragment : COUIBottomSheetDialogFragment(),
    View.OnClickListener,
    DisabledTimeSettingNavigator {
    companion object {
        /**
         * KEY_SUMMARY is the argument key that onCreateView reads to fill the summary text.
         */
        const val TAG = "DisabledTimeEditDialogFragment"
        const val KEY_SUMMARY = "key_summary"
    }

    /**
     * Read from the arguments in onCreateView and copied into summaryText when the adapter creates
     * its single holder.
     */
    private var summary: CharSequence? = null

    lateinit var viewModel: AbsDisabledTimeSettingViewModel
    lateinit var recyclerView: COUIRecyclerView
    /**
     * Assigned only in onCreateViewHolder, so touching it before the adapter has created its item
     * throws.
     */
    lateinit var binding: LayoutDisabledTimeEditDialogBinding

    /**
     * Show and hide animators exist in pairs per picker; they stay null until initAnimators runs,
     * and every caller uses ?.start().
     */
    private var startTimePickerShowAnim: ObjectAnimator? = null
    private var startTimePickerHideAnim: ObjectAnimator? = null
    private var endTimePickerShowAnim: ObjectAnimator? = null
    private var endTimePickerHideAnim: ObjectAnimator? = null

    private var repeatPickerShowAnim: ObjectAnimator? = null
    private var repeatPickerHideAnim: ObjectAnimator? = null

    private var startTimePickerHeightView: HeightView? = null
    private var endTimePickerHeightView: HeightView? = null
    private var repeatPickerHeightView: HeightView? = null

    open fun initObservers() {
        viewModel.repeatTimePickerVisibility.observe(viewLifecycleOwner) { isPickerVisible ->
            if (!isPickerVisible && binding.disabledTimeLoopPicker.visibility == View.GONE) {
                return@observe
            }
            if (isPickerVisible) {
                repeatPickerShowAnim?.start()
            } else {
                repeatPickerHideAnim?.start()
            }
        }
        viewModel.startTimePickerVisibility.observe(viewLifecycleOwner) { isPickerVisible ->
            if (!isPickerVisible && binding.disabledTimeStartTimePicker.visibility == View.GONE) {
                return@observe
            }
            if (isPickerVisible) {
                startTimePickerShowAnim?.start()
            } else {
                startTimePickerHideAnim?.start()
            }
        }
        viewModel.endTimePickerVisibility.observe(viewLifecycleOwner) { isPickerVisible ->
            if (!isPickerVisible && binding.disabledTimeEndTimePicker.visibility == View.GONE) {
                return@observe
            }
            if (isPickerVisible) {
                endTimePickerShowAnim?.start()
            } else {
                endTimePickerHideAnim?.start()
            }
        }
        viewModel.finishButtonEnabled.observe(viewLifecycleOwner) {
            (parentFragment as? AbsDisabledTimePanelFragment)?.updateFuncButton(it)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // 隐藏弹窗内容容器中的第一个子视图
        (dialog as? COUIBottomSheetDialog)?.contentView?.parent.let {
            val viewGroup = it as? ViewGroup ?: return@let
            viewGroup.getChildAt(0)?.visibility = View.GONE
        }
    }

    override fun onClick(view: View?) {
        // Each picker row toggles its own picker; opening one calls resetPickerVisibility first
        // and only then sets its own flag true, so the reset cannot undo the show.
        when (view) {
            binding.disabledTimeStartTime -> {
                if (binding.disabledTimeStartTimePicker.visibility == View.VISIBLE) {
                    viewModel.startTimePickerVisibility.value = false
                } else {
                    viewModel.resetPickerVisibility()
                    viewModel.startTimePickerVisibility.value = true
                }
            }
            binding.disabledTimeEndTime -> {
                if (binding.disabledTimeEndTimePicker.visibility == View.VISIBLE) {
                    viewModel.endTimePickerVisibility.value = false
                } else {
                    viewModel.resetPickerVisibility()
                    viewModel.endTimePickerVisibility.value = true
                }
            }
            binding.disabledTimeLoop -> {
                if (binding.disabledTimeLoopPicker.visibility == View.VISIBLE) {
                    viewModel.repeatTimePickerVisibility.value = false
                } else {
                    viewModel.resetPickerVisibility()
                    viewModel.repeatTimePickerVisibility.value = true
                }
            }
            binding.switchRow -> {
                // The switch is flipped in code, and the new checked state is sent to the view
                // model before the dependent views are shown or hidden.
                binding.enableSwitch.toggle()
                viewModel.updateSwitch(binding.enableSwitch.isChecked)
                if (binding.enableSwitch.isChecked) {
                    updateViewVisibility(View.VISIBLE)
                } else {
                    // Turning the switch off also resets the picker flags, so open pickers
                    // collapse through their observers.
                    viewModel.resetPickerVisibility()
                    updateViewVisibility(View.GONE)
                }
            }
            else -> {
                // Among the views given this listener in initView, whitelistItem is the only one
                // without its own branch, so it lands here.
                gotoWhiteListAppEditActivity(viewModel.clientUserId)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Dragging is turned off on the fragment here and again on the dialog behaviour in
        // onCreateDialog.
        setDraggable(false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return COUIBottomSheetDialog(requireContext(), StyleRes.BOTTOM_SHEET).apply {
            behavior.setDraggable(false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        summary = arguments?.getCharSequence(KEY_SUMMARY)
        recyclerView = inflater.inflate(
            LayoutRes.recycler_view,
            container,
            false
        ) as COUIRecyclerView

        // The fragment's root is the bare RecyclerView; the form itself is inflated later by the
        // adapter.
        return recyclerView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        activity?.let {
            // The view model comes from the activity's store, so any fragment of that activity
            // asking for the same class gets the same instance.
            viewModel = ViewModelProvider(it).get(getViewModelClass())
            initRecyclerView()
        }
    }

    private fun initRecyclerView() {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = object :
            RecyclerView.Adapter<DisabledTimeEditViewHolder>() {
            // The adapter always reports one item, so this runs once per adapter and sets the
            // shared binding field.
            override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
            ): DisabledTimeEditViewHolder {
                binding =
                    LayoutDisabledTimeEditDialogBinding.inflate(
                        LayoutInflater.from(recyclerView.context),
                        parent,
                        false
                    )
                binding.summaryText.text = summary
                return DisabledTimeEditViewHolder(binding)
            }

            override fun onBindViewHolder(holder: DisabledTimeEditViewHolder, position: Int) {
                // initView, initObservers and initAnimators run in that order on each bind, so an
                // observer that fires before initAnimators starts nothing.
                initView()
                initObservers()
                initAnimators()
            }

            override fun getItemCount(): Int = 1
        }
        recyclerView.isNestedScrollingEnabled = true
    }

    private fun initView() {
        binding.disabledTimeStartTime.setOnClickListener(this)
        binding.disabledTimeEndTime.setOnClickListener(this)
        binding.disabledTimeLoop.setOnClickListener(this)
        binding.whitelistItem.setTitleAndSummary(
            getString(StringRes.WHITELIST_APPS_NEW),
            getString(StringRes.SELECTED_APP_COUNT, viewModel.getSelectedAppNumber())
        )
        binding.whitelistItem.setOnClickListener(this)
        binding.switchRow.setOnClickListener(this)

        // currentHour and currentMinute are set before the time listener is attached, so seeding
        // the picker never calls updateStartTime.
        binding.disabledTimeStartTimePicker.apply {
            setIs24HourView(true)
            setTextVisibility(false)
            binding.disabledTimeStartTime.setSummaryText(summary = viewModel.getStartTimeString())
            val startTime: Pair<Int, Int> = viewModel.getStartTime()
            currentHour = startTime.first
            currentMinute = startTime.second
            setOnTimeChangedListener { _, hourOfDay, minute ->
                viewModel.updateStartTime(hourOfDay, minute)
                binding.disabledTimeStartTime.setSummaryText(summary = viewModel.getStartTimeString())
                // After a start change the end summary is rebuilt too, so both summaries match the
                // view model after updateStartTime.
                binding.disabledTimeEndTime.setSummaryText(summary = viewModel.getEndTimeString(StringRes.END_TIME_LABEL))
            }
        }

        binding.disabledTimeEndTimePicker.apply {
            setIs24HourView(true)
            setTextVisibility(false)
            binding.disabledTimeEndTime.setSummaryText(summary = viewModel.getEndTimeString(StringRes.END_TIME_LABEL))
            val endTime: Pair<Int, Int> = viewModel.getEndTime()
            currentHour = endTime.first
            currentMinute = endTime.second
            setOnTimeChangedListener { _, hourOfDay, minute ->
                viewModel.updateEndTime(hourOfDay, minute)
                binding.disabledTimeEndTime.setSummaryText(summary = viewModel.getEndTimeString(StringRes.END_TIME_LABEL))
            }
        }

        binding.disabledTimeLoop.setSummaryText(summary = viewModel.getRepeatString())
        // A null result leaves the repeat picker with the checks it was inflated with.
        viewModel.getCheckedRepeatDays()?.let {
            binding.disabledTimeLoopPicker.setCheckedIndexes(it)
        }
        // Each check change sends the full list of checked indexes to the view model, not just the
        // one that changed, and then rebuilds the repeat summary.
        binding.disabledTimeLoopPicker.onCheckedChangedListener = {
            viewModel.updateWeekDaySelected(binding.disabledTimeLoopPicker.getCheckedIndexes())
            binding.disabledTimeLoop.setSummaryText(summary = viewModel.getRepeatString())
        }
        //勿删 视图加载完成后主动触发一次开关切换
        binding.enableSwitch.toggle()
        // Whatever checked state the toggle produced is pushed to the view model;
        // updateViewVisibility is not called on this path.
        viewModel.updateSwitch(binding.enableSwitch.isChecked)
    }

    /**
     * Shows or hides the tip, both dividers and the whitelist row together, following the enable
     * switch.
     */
    private fun updateViewVisibility(visibility: Int) {
        binding.tipText.visibility = visibility
        binding.topDivider.visibility = visibility
        binding.bottomDivider.visibility = visibility
        binding.whitelistItem.visibility = visibility
    }

    private fun initAnimators() {
        // Each picker gets its own HeightView, which is the object the height animators change.
        startTimePickerHeightView = HeightView().addView(binding.disabledTimeStartTimePicker)
        endTimePickerHeightView = HeightView().addView(binding.disabledTimeEndTimePicker)
        repeatPickerHeightView = HeightView().addView(binding.disabledTimeLoopPicker)
        startTimePickerShowAnim = getShowAnim(startTimePickerHeightView!!, binding.disabledTimeStartTimePicker)
        startTimePickerHideAnim = getHideAnim(startTimePickerHeightView!!, binding.disabledTimeStartTimePicker)
        endTimePickerShowAnim = getShowAnim(endTimePickerHeightView!!, binding.disabledTimeEndTimePicker)
        endTimePickerHideAnim = getHideAnim(endTimePickerHeightView!!, binding.disabledTimeEndTimePicker)
        // The repeat picker expands to 64dp; the two time pickers use the 155dp default.
        repeatPickerShowAnim =
            getShowAnim(repeatPickerHeightView!!, binding.disabledTimeLoopPicker, getDp(64))
        repeatPickerHideAnim =
            getHideAnim(repeatPickerHeightView!!, binding.disabledTimeLoopPicker, getDp(64))
    }

    @Suppress("SameParameterValue")
    @SuppressLint("ObjectAnimatorBinding")
    private fun getShowAnim(
        heightView: Any,
        startView: View,
        maxHeight: Int = getDp(155)
    ): ObjectAnimator {
        // ObjectAnimator resolves the "height" property by reflection to a setHeight(int) on
        // heightView and runs it from 1 up to maxHeight, for example from 1 to 465 px at density
        // 3.0 with the default 155dp.
        val showAnim = ObjectAnimator.ofInt(heightView, "height", 1, maxHeight)
        // Both listener arguments are the same view, so the view goes INVISIBLE when the animation
        // starts and VISIBLE when it ends.
        val listener = ShowAnimatorListener(startView, startView)
        showAnim.addListener(listener)
        return showAnim
    }

    @Suppress("SameParameterValue")
    @SuppressLint("ObjectAnimatorBinding")
    private fun getHideAnim(
        heightView: Any,
        endView: View,
        maxHeight: Int = getDp(155)
    ): ObjectAnimator {
        // The reverse of getShowAnim: the height runs from maxHeight down to 1.
        val hideAnim = ObjectAnimator.ofInt(heightView, "height", maxHeight, 1)
        // Both arguments are the same view, so it goes INVISIBLE when the animation starts and
        // GONE when it ends.
        val listener = HideAnimatorListener(endView, endView)
        hideAnim.addListener(listener)
        return hideAnim
    }

    private class ShowAnimatorListener(
        private val endView: View,
        private val startView: View
    ) : Animator.AnimatorListener {
        override fun onAnimationStart(animator: Animator) {
            startView.visibility = View.INVISIBLE
        }

        override fun onAnimationEnd(animator: Animator) {
            endView.visibility = View.VISIBLE
        }

        /**
         * Nothing happens on cancel, so a cancelled show leaves its view INVISIBLE.
         */
        override fun onAnimationCancel(animator: Animator) {}

        override fun onAnimationRepeat(animator: Animator) {}
    }

    private class HideAnimatorListener(
        private val endView: View,
        private val startView: View
    ) : Animator.AnimatorListener {
        override fun onAnimationStart(animator: Animator) {
            startView.visibility = View.INVISIBLE
        }

        override fun onAnimationEnd(animator: Animator) {
            endView.visibility = View.GONE
        }

        /**
         * Nothing happens on cancel, so a cancelled hide leaves its view INVISIBLE instead of
         * GONE.
         */
        override fun onAnimationCancel(animator: Animator) {}

        override fun onAnimationRepeat(animator: Animator) {}
    }

    private fun getDp(dp: Int): Int {
        // Rounds toward zero, for example 64dp at density 2.75 is 176.0, which becomes 176; with
        // no context the density is 0, so every result is 0.
        return (dp * (context?.resources?.displayMetrics?.density ?: 0F)).toInt()
    }

    class DisabledTimeEditViewHolder(
        binding: LayoutDisabledTimeEditDialogBinding
    ) : RecyclerView.ViewHolder(binding.root)

    /**
     * Hosts the edit content as a child fragment, sets the toolbar title from whether a setting
     * already exists, and lets the save and cancel buttons, the back key and outside touches act
     * on the shared view model.
     */
    abstract class AbsDisabledTimePanelFragment : COUIPanelFragment() {
        /**
         * Looked up in initView after initToolbar; while null, updateFuncButton does nothing.
         */
        private var buttonOk: MenuItem? = null
        private lateinit var viewModel: AbsDisabledTimeSettingViewModel

        abstract fun getSettingOkButtonColorResId(): Int

        abstract fun getViewModelClass(): Class<out AbsDisabledTimeSettingViewModel>

        fun updateFuncButton(enable: Boolean) {
            buttonOk?.isEnabled = enable
        }

        /**
         * Reads viewModel, so it relies on onViewCreated having assigned it.
         */
        override fun initView(view: View) {
            if (viewModel.settingExist) {
                initToolbar(StringRes.SETTING_EDIT_TITLE)
            } else {
                initToolbar(StringRes.SETTING_ADD_TITLE)
            }
            initOutSideViewClickListener()
            initOnBackKeyListener()
            hideDragView()
            // The content fragment is tagged with DisabledTimeEditDialogFragment's simple name,
            // which is the same tag dismiss() uses to find it.
            childFragmentManager
                .beginTransaction()
                .replace(contentResId, createContentFragment(), DisabledTimeEditDialogFragment::class.simpleName)
                .commit()
            buttonOk = toolbar?.menu?.findItem(R.id.save)
        }

        /**
         * Closes the hosted content fragment only when the tagged child exists and is a
         * COUIBottomSheetDialogFragment.
         */
        private fun dismiss() {
            (childFragmentManager.findFragmentByTag(DisabledTimeEditDialogFragment::class.simpleName) as? COUIBottomSheetDialogFragment)?.dismiss()
        }

        override fun onShow(hasUpDate: Boolean?) {
            // Tints the parent bottom-sheet dialog with the theme's panel background colour each
            // time the panel is shown.
            super.onShow(hasUpDate)
            (parentFragment as? COUIBottomSheetDialogFragment)?.dialog?.let {
                (it as? COUIBottomSheetDialog)?.setPanelBackgroundTintColor(
                    AttrColorUtil.getAttrColor(context, ColorRes.PANEL_BACKGROUND)
                )
            }
        }

        abstract fun createContentFragment(): Fragment

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            activity?.let {
                viewModel = ViewModelProvider(it).get(getViewModelClass())
                // Each emission of settings picks the title again, so the title switches from add
                // to edit once settingExist becomes true.
                viewModel.settings.observe(viewLifecycleOwner) {
                    toolbar.title = if (viewModel.settingExist) {
                        context?.resources?.getString(StringRes.SETTING_EDIT_TITLE)
                    } else {
                        context?.resources?.getString(StringRes.SETTING_ADD_TITLE)
                    }
                }
            }
            draggableLinearLayout.setDividerVisibility(false)
        }

        private fun initOnBackKeyListener() {
            setDialogOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_UP) {
                    (parentFragment as? COUIBottomSheetDialogFragment)?.backToFirstPanel()
                    viewModel.resetEditInfo(true)
                    dismiss()
                }
                return@setDialogOnKeyListener false
            }
        }

        private fun initOutSideViewClickListener() {
            setOutSideViewOnTouchListener { _, motionEvent ->
                if (motionEvent.actionMasked == MotionEvent.ACTION_UP) {
                    viewModel.resetEditInfo(true)
                    dismiss()
                }
                true
            }
        }

        private fun initToolbar(titleResId: Int) {
            val toolbar = toolbar
            toolbar.visibility = View.VISIBLE
            toolbar.setIsTitleCenterStyle(true)
            toolbar.setCOUITopButtonBar(
                getString(titleResId),
                {
                    // Cancel discards edits with resetEditInfo(true) before closing, the same
                    // sequence as the back key and outside touch.
                    viewModel.resetEditInfo(true)
                    dismiss()
                },
                {
                    // In sell mode saving is blocked and a toast appears; otherwise the view model
                    // saves the settings.
                    if (SellModeUtil.isSellMode(BaseApplication.getContext())) {
                        CancelPrevToast.toast(BaseApplication.getContext(), R.string.demo_model_message)
                    } else {
                        viewModel.saveSettings()
                    }
                }
            )
            this.toolbar = toolbar
        }
    }
}
