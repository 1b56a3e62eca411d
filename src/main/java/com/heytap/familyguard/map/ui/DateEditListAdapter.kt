package com.heytap.familyguard.map.ui

import android.content.Context
import android.icu.text.DateFormatSymbols
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class DateEditListAdapter(var mContext: Context) : RecyclerView.Adapter<DateEditItemViewHolder>() {
    val TAG = "DatePickView"

    val DATE_COUNT = 7

    /**
     * Tag values per position. Paired with dateNameList[position + 1], Sunday is 7, Monday 1,
     * through Saturday 6.
     */
    val dateList = listOf(7, 1, 2, 3, 4, 5, 6)
    val dateNameList by lazy {
        // getWeekdays returns an array indexed 1 (Sunday) to 7 (Saturday). Index 0 is unused,
        // hence the +1 offset.
        DateFormatSymbols().getWeekdays(DateFormatSymbols.STANDALONE, DateFormatSymbols.NARROW).toList()
    }

    /**
     * Must be set before binding. Item callbacks mutate this instance in place and pass it to the
     * listener.
     */
    lateinit var selectedNumber: MutableSet<Int>
    lateinit var mOnDateSelectedListener: onDateSelectedListener

    override fun onBindViewHolder(holder: DateEditItemViewHolder, position: Int) {
        holder.itemView.tag = dateList[position]
        (holder.itemView as DateEditItemView).dateNumber = dateNameList[position + 1]
        if (selectedNumber.contains(dateList[position]) != holder.itemView.isSelected) {
            // onSelected toggles, so it runs only when the view's state differs from the set: a
            // selected day is selected, and a reused selected view of another day is cleared. It
            // also fires onSelect or onDisSelect, notifying the listener during binding.
            holder.onSelected()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DateEditItemViewHolder {
        val editItemView = DateEditItemView(mContext)
        editItemView.mDateSelectListener = object : DateSelectListener {
            override fun onSelect(position: Int) {
                selectedNumber.add(position)
                mOnDateSelectedListener.onDateSelected(selectedNumber)
            }

            override fun onDisSelect(position: Int) {
                selectedNumber.remove(position)
                mOnDateSelectedListener.onDateSelected(selectedNumber)
            }
        }
        editItemView.setOnClickListener { (it as DateEditItemView).onSelected() }
        return DateEditItemViewHolder(editItemView)
    }

    override fun getItemCount(): Int {
        return DATE_COUNT
    }
}
