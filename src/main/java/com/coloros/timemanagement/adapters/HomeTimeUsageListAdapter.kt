/*
 * Binds a fixed list of app usage entries into RecyclerView rows that show an icon, a name and a
 * formatted usage time, and passes the row's entry to onClick when it is tapped. Rows read the
 * list by index and are never diffed, so a changed list needs a new adapter or a manual notify
 * call. Each view holder sets icon size, margin and start padding once at creation; bind then
 * fills the views, and this adapter always asks for no animation.
 */
package com.coloros.timemanagement.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.coloros.timemanagement.model.AppTimeUsageItemBean
import com.coloros.timemanagement.util.AnimationHelper
import com.coloros.timemanagement.util.TimeFormatUtil
import com.heytap.familyguard.common.utils.ScreenUtils
import com.coloros.timemanagement.R.layout as HomeLayoutRes
import com.coloros.timemanagement.R.drawable as DrawableRes

class HomeTimeUsageListAdapter(
    private val items: List<AppTimeUsageItemBean>,
    private val onClick: (AppTimeUsageItemBean) -> Unit,
) : RecyclerView.Adapter<HomeTimeUsageListAdapter.TimeUsageViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeUsageViewHolder {
        return TimeUsageViewHolder(
            LayoutInflater.from(parent.context).inflate(HomeLayoutRes.item_home_time_usage, parent, false),
            onClick)
    }

    override fun onBindViewHolder(holder: TimeUsageViewHolder, position: Int) {
        // animate is always false here, and the height that bind returns is ignored.
        holder.bind(items[position], false)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class TimeUsageViewHolder(
        view: View,
        private val onClick: (AppTimeUsageItemBean) -> Unit,
    ) : RecyclerView.ViewHolder(view), View.OnClickListener {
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
                    // The icon becomes a 36dp square, converted to pixels for the current display
                    // density.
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
            // Only the left padding changes, to 20dp; the top, right and bottom padding keep their
            // values.
            view.setPadding(ScreenUtils.dip2px(itemView.context, 20f), view.paddingTop, view.paddingRight, view.paddingBottom)
            // The icon is stretched to fill its box, and its direct parent is forced visible.
            appIconView.run {
                scaleType = ImageView.ScaleType.FIT_XY
                (parent as? View)?.visibility = View.VISIBLE
            }
            itemView.isClickable = false
        }

        fun bind(itemInfo: AppTimeUsageItemBean, animate: Boolean): Int {
            boundItem = itemInfo
            // With animate true the helper animates the icon and text changes; the title falls
            // back to packageName when appName is null.
            AnimationHelper.loadImageWithAnim(itemInfo.appIconUrl, appIconView, animate)
            AnimationHelper.setTextWithAnim(titleView, itemInfo.appName ?: itemInfo.packageName, animate, true)
            AnimationHelper.setTextWithAnim(summaryView,
                TimeFormatUtil.formatDuration(itemView.context, itemInfo.appUsedMills), animate, true)
            // This is the last laid-out height, so it is 0 for a holder that has not been measured
            // yet.
            return itemView.height
        }

        override fun onClick(v: View) {
            boundItem?.let { onClick(it) }
        }
    }

}
