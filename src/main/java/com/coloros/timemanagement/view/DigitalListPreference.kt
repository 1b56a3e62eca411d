/*
 * Holds a RecyclerView adapter and attaches it to the list inside the row layout each time the row
 * is bound, so bindAdapter only stores the adapter and asks for a rebind to get it onto the view.
 */
package com.coloros.timemanagement.view

import android.content.Context
import android.util.AttributeSet
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.coloros.timemanagement.R

/**
 * A preference row that shows a list (the limited apps) through the adapter bound to it.
 */
class DigitalListPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : Preference(context, attrs) {

    private var adapter: RecyclerView.Adapter<*>? = null

    init {
        layoutResource = R.layout.preference_digital_list
    }

    fun bindAdapter(adapter: RecyclerView.Adapter<*>) {
        this.adapter = adapter
        notifyChanged()
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        val list = holder.findViewById(R.id.digital_list) as RecyclerView
        // The layout manager is set only when the list has none, so a reused row view keeps the
        // one it already has.
        if (list.layoutManager == null) {
            list.layoutManager = LinearLayoutManager(context)
        }
        // The identity check skips setting the same adapter again, which would make RecyclerView
        // drop and rebuild its item views.
        if (list.adapter !== adapter) {
            list.adapter = adapter
        }
    }
}
