package com.heytap.familyguard.home.banner

import android.view.LayoutInflater
import android.view.ViewGroup
import com.heytap.familyguard.R
import com.heytap.familyguard.common.recyclerview.BindableViewHolder
import com.heytap.familyguard.common.recyclerview.TypedData
import com.heytap.familyguard.databinding.ItemHomeBannerBinding
import com.heytap.familyguard.home.net.response.HomeBannerInfo
import java.util.Objects

/**
 * User data for banner.
 * @param banners banner data to show.
 */
class HomeBanners(banners: List<HomeBannerInfo>) : TypedData<List<HomeBannerInfo>>(banners) {
    override fun createViewHolder(parent: ViewGroup): BindableViewHolder<List<HomeBannerInfo>> {
        val binding = ItemHomeBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return HomeBannersHolderView(binding)
    }

    /**
     * Compare banner data deeply.
     * @param other data need to check.
     * @return true is same, false is not.
     */
    override fun equals(other: Any?): Boolean {
        // Two HomeBanners are equal only if both lists have equal banners in the same order.
        return when (other) {
            is HomeBanners -> {
                // deepEquals on the arrays compares each pair of elements with equals(). Anything
                // that is not a HomeBanners is never equal.
                Objects.deepEquals(data.toTypedArray(), other.data.toTypedArray())
            }
            else -> {
                false
            }
        }
    }

    /**
     * Check data list is empty or not.
     * @return true is not empty, false is empty.
     */
    fun isNotEmpty() = data.isNotEmpty()

    /**
     * Get itemViewType to parse, banner from R.layout.item_home_banner.
     * @return resource layout: R.layout.item_home_banner.
     */
    override fun itemViewType() = R.layout.item_home_banner
}
