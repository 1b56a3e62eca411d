/*
 * Builds a non-draggable bottom-sheet editor for an app usage limit, with an hour/minute picker, a
 * round picker shown only when rounds are allowed, and a weekday picker, all filled from the view
 * model's temporary setting. The outer fragment inflates the layout and gets the view model from
 * getViewModel once its view exists. It then observes the default setting to refill the pickers,
 * and each picker change calls refreshButtonStatus. The nested panel fragment hosts it, copies
 * isButtonEnabled onto its save menu item, sends confirm to complete(), and resets edit data and
 * submits dismissal on cancel, back-key release or outside touch.
 */
package com.coloros.timemanagement.applimit

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.coloros.timemanagement.R.string as StringRes
import com.coloros.timemanagement.applimit.viewmodels.AbsAppLimitSettingViewModel
import com.coloros.timemanagement.databinding.LayoutPickerBottombarBinding
import com.coui.appcompat.panel.COUIBottomSheetDialog
import com.coui.appcompat.panel.COUIBottomSheetDialogFragment
import com.coui.appcompat.panel.COUIPanelFragment
import com.heytap.familyguard.common.R
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.utils.SellModeUtil
import com.heytap.familyguard.common.widget.CancelPrevToast
import com.heytap.familyguard.common.widget.setCOUITopButtonBar
import com.coloros.timemanagement.model.AppItem
import com.coloros.timemanagement.R.style as ThemeRes

abstract class AbsAppLimitEditDialogFragment<T: AppItem, L: AppItem> : COUIBottomSheetDialogFragment(), AppLimitSettingDelegate<T, L> {

    /**
     * Assigned in onViewCreated, and every other method reads it, so none of them may run before
     * that point.
     */
    private lateinit var viewModel: AbsAppLimitSettingViewModel<T, L>
    private lateinit var binding: LayoutPickerBottombarBinding

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Hide the first child of the bottom sheet's container
        val layout = (this.dialog as? COUIBottomSheetDialog)?.contentView?.parent as? ViewGroup
        // The container is the parent of the dialog's content view; if the dialog is not a
        // COUIBottomSheetDialog, the safe calls leave every child visible.
        layout?.getChildAt(0)?.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Dragging is turned off both on this fragment and on the dialog's behavior in
        // onCreateDialog.
        this.isDraggable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = COUIBottomSheetDialog(requireContext(), ThemeRes.bottomSheetDialogStyle)
        dialog.behavior.isDraggable = false
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LayoutPickerBottombarBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With no attached activity the method returns early, so no view model is fetched and the
        // pickers get no values or listeners.
        val activity = this.activity ?: return
        viewModel = getViewModel(activity)
        initView()
        initObservers()
    }

    private fun initObservers() {
        // A null default falls back to tempSetting's isLimitRound, and either branch then reloads
        // all pickers through updateLimitSetting.
        viewModel.defaultAppSetting.observe(viewLifecycleOwner) { l ->
            logd(javaClass.simpleName, "defaultAppSetting: ${l?.isLimitRound}")
            if (l != null) {
                updateLimitRound(l.isLimitRound)
            } else {
                updateLimitRound(viewModel.tempSetting.isLimitRound)
            }
            updateLimitSetting()
        }
        // Reaches the panel only because the panel adds this fragment through its
        // childFragmentManager; under any other parent the update is skipped.
        viewModel.isButtonEnabled.observe(viewLifecycleOwner) {
            (parentFragment as? AbsAppLimitEditPanelFragment<*, *>)
                ?.updateFuncButton(it)
        }
        // Called after both observers are registered, so the first loaded value reaches them.
        viewModel.loadAppLimitSetting()
    }

    private fun initView() {
        with(binding.picker24Hours) {
            setIs24HourView(true)
            setTextVisibility(false)
        }
        with(binding.roundPicker) {
            setHasBackground(true)
            // With wrapSelectorWheel on, the wheel cycles through the 11 values 0..10, so
            // scrolling past 10 returns to 0.
            minValue =  0
            maxValue = 10
            wrapSelectorWheel = true
        }
        // With an empty package name the pickers are filled right away; otherwise the
        // defaultAppSetting observer fills them.
        if (TextUtils.isEmpty(viewModel.editAppPackageName)) {
            updateLimitSetting()
        }
    }

    private fun updateLimitRound(isAllow: Boolean) {
        val visibility = if (isAllow) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.roundTitle.visibility = visibility
        binding.roundText.visibility = visibility
        with(binding.roundPicker) {
            // The listener is detached while value is set from tempSetting, so that value does not
            // rewrite roundText or call refreshButtonStatus; it is attached again afterwards.
            setOnValueChangedListener(null)
            this.visibility = visibility
            value = viewModel.tempSetting.roundValue
            // The label is built from newVal, the picker's own value, and the button state is then
            // recomputed.
            setOnValueChangedListener { picker, oldVal, newVal ->
                binding.roundText.text = viewModel.getLimitRound(newVal)
                viewModel.refreshButtonStatus()
            }
        }
    }

    private fun updateLimitSetting() {
        binding.timeText.text = viewModel.getLimitTime()

        logd(javaClass.simpleName, "updateLimitSetting: ${viewModel.tempSetting.hour}, ${viewModel.tempSetting.minute}， ${viewModel.tempSetting.roundValue}")

        binding.picker24Hours.apply {
            // Same detach-then-reattach order as the round picker, so loading hour and minute does
            // not fire the time callback.
            setOnTimeChangedListener(null)
            currentHour = viewModel.tempSetting.hour
            currentMinute = viewModel.tempSetting.minute
            setOnTimeChangedListener { view, hourOfDay, minute ->
                binding.timeText.text = viewModel.getLimitTime(hourOfDay, minute)
                viewModel.refreshButtonStatus()
            }
        }

        binding.roundText.text = viewModel.getLimitRound()

        binding.repeatDayText.text = viewModel.getLimitRepeatDay()
        binding.weekPicker.apply {
            // A no-op listener stands in while the stored days are applied, and the real listener
            // is set after them.
            onCheckedChangedListener = { }
            // Gives the picker a fresh list holding a copy of viewModel.limitDays.
            setCheckedIndexes(arrayListOf<Boolean>().apply {
                addAll(viewModel.limitDays)
            })
            onCheckedChangedListener = {
                binding.repeatDayText.text = viewModel.getLimitRepeatDay(binding.weekPicker.getCheckedIndexes())
                viewModel.refreshButtonStatus()
            }
        }
    }

    private fun complete() {
        // Only the time picker's current hour and minute are passed here.
        viewModel.saveSettings(binding.picker24Hours.currentHour, binding.picker24Hours.currentMinute)
    }

    abstract class AbsAppLimitEditPanelFragment<T: AppItem, L: AppItem> : COUIPanelFragment() {

        private var buttonOk: MenuItem? = null

        private var childFragment: AbsAppLimitEditDialogFragment<T, L>? = null
        private lateinit var viewModel: AbsAppLimitSettingViewModel<T, L>

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            activity?.let { viewModel = getViewModel(it) }
            with(toolbar) {
                this?.visibility = View.VISIBLE
                this?.setIsTitleCenterStyle(true)
                // The first lambda cancels by discarding edits and dismissing, and the second
                // confirms.
                this!!.setCOUITopButtonBar(getString(StringRes.limitEditTitle), {
                    viewModel.resetEditData()
                    viewModel.submitLimitEditDismiss()
                }, {
                    // In sell mode confirming shows a toast and nothing is saved.
                    if (SellModeUtil.isSellMode(BaseApplication.context)) {
                        CancelPrevToast.toast(BaseApplication.context, R.string.demo_model_message)
                    } else {
                        childFragment?.complete()
                    }
                })
            }
            draggableLinearLayout.setDividerVisibility(false)
        }

        override fun initView(view: View) {
            super.initView(view)
            initOutSideViewClickListener()
            initOnBackKeyListener()
            hideDragView()
            childFragment = createContentFragment()
            // Placing the content fragment in contentResId makes this panel its parentFragment,
            // which its isButtonEnabled observer needs.
            childFragmentManager.beginTransaction().replace(contentResId, childFragment!!).commit()
            buttonOk = toolbar?.menu?.findItem(R.id.save)
            // Save starts disabled until isButtonEnabled emits true.
            updateFuncButton(false)
        }

        private fun initOnBackKeyListener() {
            // Acts only on ACTION_UP, so one press is handled once, and it returns false so the
            // dialog still gets the key.
            setDialogOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_UP) {
                    (parentFragment as? COUIBottomSheetDialogFragment)?.backToFirstPanel()
                    viewModel.resetEditData()
                    viewModel.submitLimitEditDismiss()
                }
                false
            }
        }

        private fun initOutSideViewClickListener() {
            setOutSideViewOnTouchListener { _, event ->
                if (event.actionMasked == MotionEvent.ACTION_UP) {
                    viewModel.resetEditData()
                    viewModel.submitLimitEditDismiss()
                }
                // Returning true consumes every outside touch, including the ones that are not
                // ACTION_UP.
                true
            }
        }

        fun updateFuncButton(isEnabled: Boolean) {
            buttonOk?.isEnabled = isEnabled
        }

        abstract fun createContentFragment(): AbsAppLimitEditDialogFragment<T, L>
        abstract fun getViewModel(activity: FragmentActivity): AbsAppLimitSettingViewModel<T, L>
        abstract fun getSettingOkButtonColorResId(): Int
    }

}
