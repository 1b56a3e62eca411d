/*
 * Shows a list of UsageTimeInfo rows, each with a title, a summary and a trailing arrow, and its
 * icon hidden. Rows appear either in a RecyclerView through ListAdapter or directly in a
 * LinearLayout through populateLayout. Both paths create rows with onCreateViewHolder and fill
 * them with bind. A tap reaches the onClick lambda only while the bound item is enabled.
 */
package com.coloros.timemanagement.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.coloros.timemanagement.R.layout as AppLayouts

import com.coloros.timemanagement.R.layout as LayoutRes

import com.coui.appcompat.cardlist.COUICardListSelectedItemLayout
import com.coui.appcompat.cardlist.COUICardListHelper
import com.heytap.familyguard.common.R

import com.coloros.timemanagement.model.UsageTimeInfo

class UsageTimeManagerListAdapter(private val onClick: (UsageTimeInfo) -> Unit) :
    ListAdapter<UsageTimeInfo, UsageTimeManagerListAdapter.TimeManagerCateGoryHolder>(
        DiffCallBack()
    ) {


    /**
     * Items are matched by equals. A matched pair is redrawn only when its summary text differs.
     */
    class DiffCallBack : DiffUtil.ItemCallback<UsageTimeInfo>() {
        override fun areItemsTheSame(oldItem: UsageTimeInfo, newItem: UsageTimeInfo) =
            oldItem == newItem

        override fun areContentsTheSame(oldItem: UsageTimeInfo, newItem: UsageTimeInfo) =
            oldItem.summary == newItem.summary

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): TimeManagerCateGoryHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val itemView =
            layoutInflater.inflate(AppLayouts.usage_time_manager_item, parent, false)
        // The item layout must contain a LinearLayout with id widget_frame, or this lookup fails.
        // The arrow is inflated and attached inside it.
        val widgetFrame: LinearLayout = itemView.findViewById(android.R.id.widget_frame)
        layoutInflater.inflate(R.layout.layout_widget_jump_arrow, widgetFrame, true)
        return TimeManagerCateGoryHolder(itemView, onClick)
    }

    override fun onBindViewHolder(holder: TimeManagerCateGoryHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * Holds one row's views and its last bound item, and forwards row taps to the click lambda.
     */
    class TimeManagerCateGoryHolder(
        view: View,
        private val click: (UsageTimeInfo) -> Unit
    ) : RecyclerView.ViewHolder(view),
        View.OnClickListener {

        private val titleView by lazy {
            itemView.findViewById<TextView>(android.R.id.title)
        }

        private val summaryView by lazy {
            itemView.findViewById<TextView>(android.R.id.summary)
        }

        /**
         * The icon is hidden once, when the holder is created, and bind never shows it again.
         */
        init {
            itemView.findViewById<ImageView>(android.R.id.icon).visibility = View.GONE
        }

        /**
         * Set by bind and read by onClick. It stays null before the first bind, so a tap at that
         * point does nothing.
         */
        private var item: UsageTimeInfo? = null

        fun bind(info: UsageTimeInfo) {
            item = info
            titleView.text = info.title
            summaryView.text = info.summary
            // A disabled row gets no listener, so taps are ignored. The enabled flags below also
            // give it its disabled look.
            if (info.isEnabled) {
                itemView.setOnClickListener(this)
            } else {
                itemView.setOnClickListener(null)
            }
            itemView.isEnabled = info.isEnabled
            titleView.isEnabled = info.isEnabled
            summaryView.isEnabled = info.isEnabled
        }

        override fun onClick(v: View?) {
            item?.let {
                click.invoke(it)
            }
        }

    }

    /**
     * Rebuilds the layout from scratch. A null or empty list leaves it with no children. For three
     * items, the result is five children: item, divider, item, divider, item.
     */
    fun populateLayout(layout: LinearLayout, list: List<UsageTimeInfo>?) {
        layout.removeAllViews()

        list?.forEachIndexed { index, item ->
            val viewHolderCate = onCreateViewHolder(layout, 0)
            val itemView = viewHolderCate.itemView
            // The card background depends on the row's position within the whole list, so the
            // first and last rows can be shaped differently from the middle ones.
            if (itemView is COUICardListSelectedItemLayout) {
                COUICardListHelper.setItemCardBackground(itemView, COUICardListHelper.getPositionInGroup(list.size, index))
            }
            layout.addView(viewHolderCate.itemView)

            // A divider follows every row except the last.
            if (index < list.size - 1) {
                val context = layout.context
                if (context != null) {
                    val view = LayoutInflater.from(context).inflate(LayoutRes.list_divider, null)
                    COUICardListHelper.setItemCardBackground(view, 2)
                    layout.addView(view)
                }
            }

            // Binding happens after the row is added, and it reuses the same holder logic as the
            // RecyclerView path.
            viewHolderCate.bind(item)
        }
    }

}
