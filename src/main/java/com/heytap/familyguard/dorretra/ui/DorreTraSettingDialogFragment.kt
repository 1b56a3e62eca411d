/*
 * Keeps a time picker and a weekday picker in sync with the shared view model. Each change
 * rewrites a summary text and toggles the save item. The confirm button first checks connectivity,
 * then asks the view model for a repeat type to choose between closing, confirming first, or
 * saving on an IO coroutine. Closing is signalled only by posting true to editComplete.
 */
package com.heytap.familyguard.dorretra.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.coloros.timemanagement.R.array as StringArrayResources
import com.coloros.timemanagement.R.string as StringRes
import com.coloros.timemanagement.databinding.LayoutDorreTraPickerBinding
import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.coui.appcompat.panel.COUIBottomSheetDialog
import com.coui.appcompat.panel.COUIBottomSheetDialogFragment
import com.heytap.familyguard.common.R
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.utils.Utils
import com.heytap.familyguard.common.widget.setCOUITopButtonBar
import com.heytap.familyguard.dorretra.core.DorreTraViewModel
import com.heytap.familyguard.util.repeatDayCoverToDayOfWeek
import model.DisabledTimeSetting
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Bottom sheet for editing the daily limit time and repeat days in the activity-scoped
 * DorreTraViewModel.
 */
internal class DorreTraSettingDialogFragment : COUIBottomSheetDialogFragment() {

    companion object {
        private const val TAG: String = "DorreTraSettingDialogFragment"
        private const val NUM_6 = 6
    }

    private lateinit var binding: LayoutDorreTraPickerBinding
    private lateinit var viewModel: DorreTraViewModel

    private lateinit var saveItem: MenuItem

    /**
     * Touch outside, cancel and drag are all turned off, so the user cannot leave the sheet by
     * tapping outside, pressing back or dragging.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val coSchoolTimeDialog = COUIBottomSheetDialog(
            requireContext(),
            R.style.NavBottomSheetDialog
        )
        coSchoolTimeDialog.setCanceledOnTouchOutside(false)
        coSchoolTimeDialog.setCancelable(false)
        coSchoolTimeDialog.behavior.setDraggable(false)
        return coSchoolTimeDialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Scoped to the activity, so edits go to the same view model instance the host activity
        // obtains.
        viewModel = ViewModelProvider(requireActivity()).get(DorreTraViewModel::class.java)
        initView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = LayoutDorreTraPickerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.unbind()
    }

    private fun initView() {
        binding.toolbar.let {
            it.setIsTitleCenterStyle(true)
            it.setCOUITopButtonBar(
                getString(R.string.phone_limit_dialog_title),
                onLeftClick = {
                    dismissDialog()
                },
                onRightClick = {
                    if (Utils.isNetWorkConnected(BaseApplication.context)) {
                        // The result picks the branch: 0 closes without saving, 1 asks for
                        // confirmation before saving, and any other value saves at once.
                        val repeatType = viewModel.isRepeat()
                        OppoLog.d(TAG, "onRightClick repeatType:$repeatType")
                        when (repeatType) {
                            0 -> {
                                dismissDialog()
                            }
                            1 -> {
                                showRepeatTips()
                            }
                            else -> {
                                saveData()
                            }
                        }
                    } else {
                        Toast.makeText(
                            BaseApplication.context,
                            R.string.common_network_invalid,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            )
        }

        // Must be assigned before the picker listeners below are attached, since both write its
        // enabled state.
        saveItem = binding.toolbar.menu.findItem(R.id.save)
        binding.timePicker.let { timePicker ->
            timePicker.setIs24HourView(true)
            timePicker.setTextVisibility(false)
            // These values are set before the change listener exists, so limitTime is filled once
            // by hand.
            timePicker.currentHour = viewModel.defaultBean.hours
            timePicker.currentMinute = viewModel.defaultBean.minutes
            binding.limitTime.text =
                viewModel.getLimitTime(timePicker.currentHour, timePicker.currentMinute)

            timePicker.setOnTimeChangedListener { _, hour, minute ->
                binding.limitTime.text = viewModel.getLimitTime(hour, minute)
                // Only the time is checked here, so 0:00 disables saving and 1:30 enables it even
                // with no day picked. The day listener below checks both.
                saveItem.isEnabled = !(hour == 0 && minute == 0)
            }
        }

        // The listener is set before the stored days are applied, so each chip those days switch
        // runs it and refreshes repeatDay and the save item.
        binding.datePicker.let { dp ->
            dp.onCheckedChangedListener = {
                binding.repeatDay.text = viewModel.getLimitRepeatDay(binding.datePicker.getCheckedIndexes())
                saveItem.isEnabled = repeatDayCoverToDayOfWeek(binding.datePicker.getCheckedIndexes().toBooleanArray()) != 0 &&
                    !(binding.timePicker.currentHour == 0 && binding.timePicker.currentMinute == 0)
            }
            dp.setCheckedIndexes(ArrayList<Boolean>().also { list -> list.addAll(viewModel.limitDays) })
        }
    }

    private fun showRepeatTips() {
        context?.let {
            val builder = COUIAlertDialogBuilder(it).apply {
                setTitle(R.string.phone_limit_repeat_title)
                setMessage(R.string.phone_limit_repeat_content)
                // Connectivity is checked again on confirm because it may have changed while the
                // dialog was open. Cancel only closes the dialog.
                setPositiveButton(R.string.phone_limit_repeat_continue) { _, _ ->
                    if (Utils.isNetWorkConnected(BaseApplication.context)) {
                        saveData()
                    } else {
                        Toast.makeText(
                            BaseApplication.context,
                            R.string.common_network_invalid,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
                setNegativeButton(R.string.common_cancel, null)
            }
            builder.show()
        }
    }

    /**
     * Returns fixed text when all or none of the days are set. Otherwise it returns the short
     * names of the set days in day order, shown as a range when three or more are consecutive.
     */
    fun parseWeekdayBitsToText(context: Context, repeatValue: Int): String {
        val weekdays = context.resources.getStringArray(StringArrayResources.color_week_day_short)
        val bean = DisabledTimeSetting()
        bean.setDaysOfWeek(repeatValue)
        when {
            bean.isWeekdaySelectedAll() -> {
                return context.resources.getString(StringRes.usage_setting_everyday)
            }
            bean.isWeekdaySelectedNone() -> {
                return context.resources.getString(StringRes.settings_only_one)
            }
            else -> {
                val allDays: MutableList<String> = ArrayList()
                var weekdayLength = 0
                var last = -1
                for (day in 0 until NUM_6 + 1) {
                    if (bean.isWeekdaySelected(day + 1)) {
                        // last only moves while days stay adjacent. After the first gap,
                        // weekdayLength drops to 0 and stays there because last no longer
                        // advances. For example, days 1, 2 and 3 give length 3, while days 0, 1
                        // and 3 reset to 0 at day 3.
                        if (last == day - 1 || last == -1) {
                            weekdayLength++
                            last = day
                        } else {
                            weekdayLength = 0
                        }
                        allDays.add(weekdays[day]
                        )
                    }
                }
                return if (weekdayLength > 2 && allDays.size > 2) { // shown as a range from the first to the last day
                    val tuesdayHint = context.getString(R.string.app_usage_setting_running_days)
                    "${allDays[0]}$tuesdayHint${allDays[allDays.size - 1]}"
                } else {
                    // Two set days, or any set with a gap, are joined with single spaces; for
                    // example, days 0, 1 and 3 give three names separated by spaces.
                    if (allDays.size > 0) {
                        val ret = StringBuilder()
                        for (index in allDays.indices) {
                            ret.append(allDays[index])
                            if (index < allDays.size - 1) {
                                ret.append(" ")
                            }
                        }
                        ret.toString()
                    } else {
                        ""
                    }
                }
            }
        }
    }

    /**
     * Does not close the sheet itself; it only posts true to editComplete, and postValue lets this
     * run from the IO coroutine in saveData.
     */
    private fun dismissDialog() {
        viewModel.editComplete.postValue(true)
    }

    private fun saveData() {
        // Runs on the IO dispatcher within the fragment's lifecycle scope, so it is cancelled if
        // the fragment is destroyed first. The close signal is posted only after saveData returns.
        lifecycleScope.launch(Dispatchers.IO) {
            viewModel.saveData(true)
            dismissDialog()
        }
    }
}
