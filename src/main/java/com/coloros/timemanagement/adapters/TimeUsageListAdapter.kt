/*
 * Shows app usage entries through a ListAdapter: on submitList, DiffUtil compares the old and new
 * lists with TimeUsageItemCallBack and rebinds only the rows it finds changed. onBindViewHolder
 * tells a card list item layout where the row sits in its group. The view holder tells the divider
 * decoration to draw under every row except the last, with the divider's start aligned to the
 * title. Holder setup matches the home list: fixed icon size, margin and padding at creation; bind
 * then fills the icon, name and formatted duration, and clicks report the bound entry.
 */
package com.coloros.timemanagement.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.COUIRecyclerView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.coloros.timemanagement.model.AppTimeUsageItemBean
import com.coloros.timemanagement.util.TimeFormatUtil
import com.coui.appcompat.cardlist.COUICardListSelectedItemLayout
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.loader.CommonImageLoader
import com.heytap.familyguard.common.utils.ScreenUtils
import com.coloros.timemanagement.R.dimen as DimenRes
import com.coloros.timemanagement.R.drawable as DrawableRes
import com.coloros.timemanagement.R.layout as LayoutRes

class TimeUsageListAdapter(private val onClick: (AppTimeUsageItemBean) -> Unit)
    : ListAdapter<AppTimeUsageItemBean, TimeUsageListAdapter.TimeUsageViewHolder>(TimeUsageItemCallBack()) {

    override fun onBindViewHolder(holder: TimeUsageViewHolder, position: Int) {
        (holder.itemView as? COUICardListSelectedItemLayout)?.let {
            // The row position picks the group value: with 3 rows, positions 0, 1 and 2 get 1, 2
            // and 3. A single row gets 4, which is why the itemCount == 1 check must come first,
            // because position 0 is then both first and last.
            when {
                itemCount == 1 ->  it.setPositionInGroup(4)
                position == 0 ->  it.setPositionInGroup(1)
                position == itemCount - 1 -> it.setPositionInGroup(3)
                else -> it.setPositionInGroup(2)
            }
        }
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeUsageViewHolder {
        return TimeUsageViewHolder(
                LayoutInflater.from(parent.context).inflate(LayoutRes.item_time_usage, parent, false),
                onClick)
    }

    class TimeUsageViewHolder(
        view: View,
        private val onClick: (AppTimeUsageItemBean) -> Unit,
    ) : RecyclerView.ViewHolder(view), View.OnClickListener, COUIRecyclerView.ICOUIDividerDecorationInterface {
        /**
         * These lazy lookups first run inside init, after the ViewHolder constructor has set
         * itemView.
         */
        private val appIconLayout by lazy { itemView.findViewById<View>(DrawableRes.app_icon_layout) }
        private val appIconView by lazy { itemView.findViewById<ImageView>(android.R.id.icon) }
        private val titleView by lazy { itemView.findViewById<TextView>(android.R.id.title) }
        private val summaryView by lazy { itemView.findViewById<TextView>(android.R.id.summary) }

        /**
         * Entry shown by this holder; it is null until the first bind, and until then a click does
         * nothing.
         */
        private var boundItem: AppTimeUsageItemBean? = null

        init {
            itemView.setOnClickListener(this)
            appIconView.apply {
                layoutParams = layoutParams.apply {
                    width = ScreenUtils.dip2px(itemView.context, 36f)
                    height = ScreenUtils.dip2px(itemView.context, 36f)
                }
            }
            appIconLayout.apply {
                // The cast throws ClassCastException if the parent layout gives this view params
                // without margins.
                val oriLayoutParams = layoutParams as ViewGroup.MarginLayoutParams
                layoutParams = oriLayoutParams.apply {
                    marginEnd = ScreenUtils.dip2px(itemView.context, 13f)
                }
            }
            // Only the left padding changes, to 20dp; the other three sides keep their values.
            view.setPadding(ScreenUtils.dip2px(itemView.context, 20f), view.paddingTop, view.paddingRight, view.paddingBottom)
            appIconView.run {
                scaleType = ImageView.ScaleType.FIT_XY
                (parent as? View)?.visibility = View.VISIBLE
            }
            itemView.isClickable = false
        }

        fun bind(itemInfo: AppTimeUsageItemBean) {
            boundItem = itemInfo
            // The image is loaded through CommonImageLoader with no animation, and the title falls
            // back to packageName when appName is null.
            CommonImageLoader.loadImage(itemInfo.appIconUrl, appIconView)
            titleView.text = itemInfo.appName ?: itemInfo.packageName
            summaryView.text = TimeFormatUtil.formatDuration(itemView.context, itemInfo.appUsedMills)
        }

        override fun onClick(v: View) {
            boundItem?.let { onClick(it) }
        }

        override fun drawDivider(): Boolean {
            // With 4 rows, positions 0 to 2 draw a divider and position 3 does not. A null
            // bindingAdapter falls back to a count of 1, so only position 0 skips the divider.
            // NO_POSITION (-1) never matches, so that row draws a divider.
            return (bindingAdapter?.itemCount ?: 1) - 1 != bindingAdapterPosition
        }

        override fun getDividerEndInset(): Int {
            // The inset is looked up in pixels from the application context on every call.
            return BaseApplication.context.resources.getDimensionPixelSize(DimenRes.divider_end_inset)
        }

        override fun getDividerStartAlignView(): View {
            return titleView
        }
    }

    class TimeUsageItemCallBack : DiffUtil.ItemCallback<AppTimeUsageItemBean>() {

        override fun areContentsTheSame(
            oldItemTime: AppTimeUsageItemBean,
            newItemTime: AppTimeUsageItemBean,
        ): Boolean {
            // Only the usage time and the name are compared, so a change to the icon URL or the
            // package name alone does not rebind the row.
            return oldItemTime.appUsedMills == newItemTime.appUsedMills
                    && oldItemTime.appName == newItemTime.appName
        }

        override fun areItemsTheSame(
            oldItemTime: AppTimeUsageItemBean,
            newItemTime: AppTimeUsageItemBean,
        ): Boolean {
            // Identity follows the bean's equals, so areContentsTheSame is only consulted for
            // entries that equals already treats as the same.
            return oldItemTime == newItemTime
        }
    }
}
