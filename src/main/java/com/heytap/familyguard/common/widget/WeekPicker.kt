/*
 * Shows seven checkable chips, one per weekday, and reads or writes their checked states as a
 * boolean list in chip order. Any chip toggle calls the replaceable onCheckedChangedListener.
 */
package com.heytap.familyguard.common.widget

import android.content.Context
import android.icu.text.DateFormatSymbols
import android.util.AttributeSet
import android.view.LayoutInflater
import com.coui.appcompat.chip.COUIChip
import com.google.android.flexbox.FlexboxLayout
import com.heytap.familyguard.common.R

class WeekPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FlexboxLayout(context, attrs, defStyleAttr) {
    private val chipArray: Array<COUIChip>
    var onCheckedChangedListener = {}

    init {
        // DateFormatSymbols weekday arrays leave index 0 empty and put Sunday at 1, so chip i
        // shows entry i + 1, Sunday first.
        val weekdays = DateFormatSymbols().getWeekdays(DateFormatSymbols.STANDALONE, DateFormatSymbols.NARROW)
        chipArray = Array(7) { i ->
            val chip = LayoutInflater.from(context).inflate(R.layout.item_chip_choice, this, false)
            addView(chip)

            (chip as COUIChip).apply {
                text = weekdays[i + 1]
                setOnCheckedChangeListener { _, _ ->
                    onCheckedChangedListener()
                }
            }
        }
    }

    fun getCheckedIndexes() = chipArray.map { it.isChecked }
    /**
     * Entry i sets chip i; a shorter list leaves the later chips as they are.
     */
    fun setCheckedIndexes(indexes: List<Boolean>) {
        indexes.forEachIndexed { i, b ->
            chipArray[i].isChecked = b
        }
    }
}
