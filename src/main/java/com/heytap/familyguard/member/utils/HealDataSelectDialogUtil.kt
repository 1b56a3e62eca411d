/*
 * Shows a multi-choice dialog of six health data items, pre-checked from a bit mask, and reports
 * the newly chosen mask to a listener. showHeathDataPanelFragment stores the previous mask and
 * sharing state, decodes the mask into checkboxStates and builds the dialog. Each check change
 * writes into that array and re-evaluates canSave to enable or disable the confirm button. On
 * confirm the adapter's states are copied into the array, encoded by selectHealthFlag and passed
 * to onSave, then the dialog closes. setSelectedListener must be called before confirming, or the
 * result is dropped.
 */
package com.heytap.familyguard.member.utils

import android.content.Context
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import com.coui.appcompat.dialog.adapter.ChoiceListAdapter
import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.member.R

/**
 * 子女共享健康数据弹出选择
 * */
class HealDataSelectDialogUtil {

    private var bottomAlertDialogBuilder: COUIAlertDialogBuilder? = null
    private var bottomAlertDialog: AlertDialog? = null
    /**
     * One entry per item in list order, item i matching bit 1 shl i; null until the dialog is
     * first shown.
     */
    private var checkboxStates: BooleanArray? = null
    /**
     * Read from the dialog after show(), since AlertDialog buttons exist only once it is shown.
     */
    private var positiveButton: Button? = null
    private var selectedListener: OnHealDataSelectedListener? = null

    /*** 原先是否是开启共享健康数据 ***/
    private var shareHealth = true

    /*** 原先共享的健康数据 ***/
    private var healthFlag = -1

    fun setSelectedListener(selectedListener: OnHealDataSelectedListener) {
        this.selectedListener = selectedListener
    }

    /**
     * Returns -1 unless exactly six states are held; otherwise ORs bit 1 shl i for each checked
     * item i, so [true, false, true, false, false, true] gives 0x01 or 0x04 or 0x20 = 0x25.
     */
    private val selectHealthFlag: Int
        get() {
            if (checkboxStates?.size != 6) {
                return -1
            }
            var healthFlag = 0
            if (checkboxStates != null && (checkboxStates?.get(0) == true)) {
                healthFlag = healthFlag or 0x01 // 血压
            }
            if (checkboxStates != null && checkboxStates!![1]) {
                healthFlag = healthFlag or 0x02 // 血氧
            }
            if (checkboxStates != null && checkboxStates!![2]) {
                healthFlag = healthFlag or 0x04 // 定期体检
            }
            if (checkboxStates != null && checkboxStates!![3]) {
                healthFlag = healthFlag or 0x08 // 身体状况
            }
            if (checkboxStates != null && checkboxStates!![4]) {
                healthFlag = healthFlag or 0x10 // 经期关怀
            }
            if (checkboxStates != null && checkboxStates!![5]) {
                healthFlag = healthFlag or 0x20 // 跌倒提醒
            }
            return healthFlag
        }

    /**
     * The previous state is stored even when context is null, in which case no dialog appears.
     */
    fun showHeathDataPanelFragment(context: Context?, shareHealth: Boolean, healthFlag: Int) {
        this.shareHealth = shareHealth
        this.healthFlag = healthFlag
        context?.let {
            val textArray: Array<String> = context.resources.getStringArray(R.array.share_data_health_choice_list)
            // Matched by index to textArray in the adapter; only the sixth item gets a resource
            // string.
            val topTextArray = arrayOf<String>(
                "", "", "", "", "",
                context.resources.getString(com.heytap.familyguard.health.R.string.health_tumble_reminder_tips_new)
            )
            // Inverse of selectHealthFlag: a mask of 0x05 checks items 0 and 2, and -1, having
            // every bit set, checks all six.
            checkboxStates = booleanArrayOf(
                (healthFlag and 0x01) == 0x01,
                (healthFlag and 0x02) == 0x02,
                (healthFlag and 0x04) == 0x04,
                (healthFlag and 0x08) == 0x08,
                (healthFlag and 0x10) == 0x10,
                (healthFlag and 0x20) == 0x20
            )

            val adapter = ChoiceListAdapter(
                context, com.coui.appcompat.R.layout.c, textArray, topTextArray, checkboxStates, null, true
            )

            // Keeps checkboxStates in step with the list so canSave sees the current selection.
            adapter.setOnItemCheckedListener { which, isChecked ->
                checkboxStates?.set(which, isChecked)
                OppoLog.d(TAG, "item chick which = $which, isChecked = $isChecked, canSave = ${canSave()}")
                positiveButton?.isEnabled = canSave()
            }
            val builder = COUIAlertDialogBuilder(context, com.coui.appcompat.R.style.g)
            builder.setTitle(R.string.member_share_data_health_data_select_title)
            builder.setAdapter(adapter, null)
            // No listener here; the button's click handler is replaced after show(), which also
            // drops the default auto-dismiss, hence the explicit dismiss in that handler.
            builder.setPositiveButton(com.coui.appcompat.R.string.c, null)
            builder.setNegativeButton(com.coui.appcompat.R.string.b, null)
            bottomAlertDialogBuilder = builder
            bottomAlertDialog = builder.show()
            positiveButton = bottomAlertDialog?.getButton(AlertDialog.BUTTON_POSITIVE)
            // With an unchanged mask and shareHealth true the button starts disabled.
            positiveButton?.isEnabled = canSave()
            positiveButton?.setOnClickListener {
                // If no states exist, onSave is skipped but the dialog still closes.
                checkboxStates?.let {
                    // checkboxStates is overwritten from adapter.getCheckedStates() before the mask is computed,
                    // so onSave receives the mask of those values.
                    for (i in 0 until adapter.getCheckedStates().size) {
                        checkboxStates?.set(i, adapter.getCheckedStates()[i])
                    }
                    selectedListener?.onSave(selectHealthFlag)
                }
                bottomAlertDialog?.dismiss()
            }
        }
    }

    /**
     * Saving needs a non-empty selection that either differs from the previous mask or is made
     * while sharing was off. Example with previous 0x03 and sharing on: selecting 0x03 gives
     * false, 0x01 gives true, nothing checked gives 0 and false; with sharing off, 0x03 gives
     * true.
     */
    private fun canSave(): Boolean {
        val changeFlag = healthFlag != selectHealthFlag
        val canSave = selectHealthFlag != 0
        return canSave && (changeFlag or !shareHealth)
    }

    /**
     * Does nothing if the dialog was never shown.
     */
    fun dismiss() {
        bottomAlertDialog?.dismiss()
    }

    /*** 选择监听接口 */
    interface OnHealDataSelectedListener {

        /**
         * 取消选择
         */
        fun onCancel()

        /**
         * 保存选择
         */
        fun onSave(flags: Int)
    }

    companion object {
        private const val TAG = "HealDataSelectDialogUtil"
        private const val INDEX_0 = 0 // 血压
        private const val INDEX_1 = 1 // 血氧
        private const val INDEX_2 = 2 // 定期体检
        private const val INDEX_3 = 3 // 身体状况
        private const val INDEX_4 = 4
        private const val INDEX_5 = 5
        private const val INDEX_6 = 6
    }
}
