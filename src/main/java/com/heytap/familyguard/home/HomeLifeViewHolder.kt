/*
 * Binds one article card. It loads the cover image, sets the title and adds scale-on-touch
 * feedback. A click reports the article id and index and then opens the detail page for
 * contentUrl.
 */
package com.heytap.familyguard.home

import com.heytap.familyguard.R
import com.heytap.familyguard.common.glide.target.ThreadSafeImageViewTarget
import com.heytap.familyguard.common.loader.CommonImageLoader
import com.heytap.familyguard.common.recyclerview.BindableViewHolder
import com.heytap.familyguard.common.widget.TouchScaleListener
import com.heytap.familyguard.databinding.ItemHomeHomeLifeBinding
import com.heytap.familyguard.home.statics.HomeStatics

class HomeLifeViewHolder(val binding : ItemHomeHomeLifeBinding) : BindableViewHolder<HomeLife>(binding.root) {
    override fun bind(item: HomeLife) {
        // The target receives the image view, its id and the URL being loaded for this item.
        CommonImageLoader.loadImage(item.coverImageUrl).into(ThreadSafeImageViewTarget(
                binding.ivCover,
                R.id.ivCover,
                item.coverImageUrl))
        binding.tvContent.text = item.title
        binding.root.setOnTouchListener(TouchScaleListener())
        binding.root.setOnClickListener {
            HomeStatics.reportHomeLivesClick(context,item.id,item.index)
            goHomeLifeDetail(context, item.contentUrl)
        }
        // An exposure is reported on every bind, so a card that is scrolled away and bound again
        // is reported again.
        HomeStatics.reportHomeLivesExpose(context,item.id,item.index)
    }
}
