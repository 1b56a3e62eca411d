package com.heytap.familyguard.home.banner

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.heytap.familyguard.databinding.ItemBannerViewBinding
import com.heytap.familyguard.home.net.response.HomeBannerInfo

/**
 * Adapter to bridge banner data.
 * @param data Banner data to show on banner view.
 * @param bannerInterface for control timer start and stop.
 */
class BannerViewAdapter(var data: List<HomeBannerInfo>, val bannerInterface: BannerOperatorInterface) :
    RecyclerView.Adapter<BannerViewHolder>() {

    /**
     * Get banner view item count.
     * @return group by copy of banner data
     */
    override fun getItemCount() = when {
        // More than one banner gets an extra item at each end so paging can loop: 3 banners give 5
        // items.
        data.size > 1 -> {
            data.size + 2
        }
        else -> {
            // Zero or one banner is shown as is, with no wrap copies, so an empty list binds
            // nothing.
            data.size
        }
    }

    /**
     * Update banner data and inform adapter to refresh.
     * @param newList New list to show on banner.
     */
    fun updateBanners(newList: List<HomeBannerInfo>) {
        data = newList
        notifyDataSetChanged()
    }

    /**
     * Bind data to holder.
     * @param holder bind data to this holder.
     * @param position banner data position could it handle.
     */
    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        // With 3 banners, position 0 shows data[2], positions 1 to 3 show data[0] to data[2], and
        // position 4 shows data[0].
        when (position) {
            // For a single banner, itemCount - 1 and 0 are both position 0, and either branch
            // binds data[0].
            itemCount - 1 -> {
                holder.bind(data[0])
            }
            0 -> {
                holder.bind(data[data.size - 1])
            }
            else -> {
                holder.bind(data[position - 1])
            }
        }
    }

    /**
     * Create banner holder.
     * @param parent banner manage.
     * @param viewType view type of the item.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = BannerViewHolder(
        ItemBannerViewBinding.inflate(LayoutInflater.from(parent.context), parent, false), bannerInterface
    )
}
