/*
 * Lays out a row of seven checkable weekday chips in a flex layout. Every check change is reported
 * through one replaceable callback, and the checked states are exposed as a list of booleans in
 * chip order.
 */
package com.heytap.familyguard.dorretra.ui

import android.content.Context
import android.icu.text.DateFormatSymbols
import android.util.AttributeSet
import android.view.LayoutInflater
import com.coui.appcompat.chip.COUIChip
import com.google.android.flexbox.FlexboxLayout
import com.heytap.familyguard.common.R
import com.heytap.familyguard.common.log.OppoLog

internal class DigitalDatePicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FlexboxLayout(context, attrs, defStyleAttr) {

    private val chipArray: Array<COUIChip>

    /**
     * The callback is read at each check change, so assigning it after construction still takes
     * effect for every chip.
     */
    var onCheckedChangedListener: () -> Unit = {}

    init {
        val weekdays = DateFormatSymbols().getWeekdays(DateFormatSymbols.STANDALONE, DateFormatSymbols.NARROW)
        // Chip i gets weekday name i + 1, so the row runs from Sunday at index 0 to Saturday at
        // index 6.
        chipArray = Array(ARRAY_SIZE) {
            val chip =
                LayoutInflater.from(context).inflate(R.layout.item_chip_choice, this, false)
            (chip as COUIChip).run {
                addView(chip)
                // weekday names are indexed from 1 (Sunday)
                text = weekdays[it + 1]
                setOnCheckedChangeListener { _, _ ->
                    onCheckedChangedListener()
                }
            }
            chip
        }
    }

    fun getCheckedIndexes() = chipArray.map {
        it.isChecked
    }

    /**
     * Applies states in order, and each changed state fires the callback. A list longer than seven
     * throws after the first seven are set, which is caught and logged. A shorter list leaves the
     * remaining chips unchanged.
     */
    fun setCheckedIndexes(indexes: List<Boolean>) {
        try {
            indexes.forEachIndexed { index, b ->
                chipArray[index].isChecked = b
            }
        } catch (e: Throwable) {
            OppoLog.e(TAG, "setCheckedIndexes Exception ${e.message}")
        }
    }

    companion object {
        private const val TAG = "DigitalDatePicker"
        private const val ARRAY_SIZE = 7
    }
}
