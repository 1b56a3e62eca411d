/*
 * Binds one banner entry to its item view: it loads the background image, keeps the entry as the
 * root view's tag, and attaches the touch and click listeners. A click reads the entry back from
 * the tag and reports a click statistic. It then opens the link chosen by the link type, logging
 * and skipping any missing piece.
 */
package com.heytap.familyguard.home.banner

import com.heytap.familyguard.R
import com.heytap.familyguard.common.glide.target.ThreadSafeImageViewTarget
import com.heytap.familyguard.common.loader.CommonImageLoader
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.recyclerview.BindableViewHolder
import com.heytap.familyguard.common.statistics.StatUtil
import com.heytap.familyguard.databinding.ItemBannerViewBinding
import com.heytap.familyguard.home.jump.LinkerJump
import com.heytap.familyguard.home.net.response.HomeBannerInfo

/**
 * Holder view to show banner item.
 * @param binding holder display view.
 */
class BannerViewHolder(val binding: ItemBannerViewBinding, val bannerInterface: BannerOperatorInterface) :
    BindableViewHolder<HomeBannerInfo>(binding.root) {
    companion object {
        const val TAG = "BannerViewHolder"
    }

    override fun bind(item: HomeBannerInfo) {
        CommonImageLoader.loadImage(item.backgroundImage)
            .into(ThreadSafeImageViewTarget(binding.bannerIv, R.id.banner_iv, item.backgroundImage))
        // The click handler reads the item from this tag, so a recycled holder always acts on the
        // entry from its latest bind.
        binding.root.tag = item
        OppoLog.i(TAG, "bind banner view success")
        // Each bind sets a fresh listener, so touches on this item pause and resume playback
        // through bannerInterface.
        binding.root.setOnTouchListener(BannerTouchScaleListener(bannerInterface))
        binding.root.setOnClickListener {
            // A nullable cast means a root with no tag yields null and is logged below, while a
            // tag of another type would throw.
            val bannerInfo = it.tag as HomeBannerInfo?
            if (bannerInfo == null) {
                OppoLog.i(TAG, "on click, bannerInfo is null")
                return@setOnClickListener
            }
            // The click is reported before the link is checked, so clicks with no usable link are
            // still counted.
            StatUtil.reportClickEvent(context, "event_click_banner", bannerInfo.id)

            val linkVO = bannerInfo.linkVO
            if (linkVO == null) {
                OppoLog.i(TAG, "on click, linkVO is null")
                return@setOnClickListener
            }
            // linkType picks which nested target to use. Types 2 and 3 also need their nested
            // object, and an unknown type opens nothing.
            when (linkVO.linkType) {
                // H5 link
                1 -> {
                    LinkerJump.jumpH5Url(context, linkVO.h5Url, bannerInfo.title)
                }
                // deep link
                2 -> {
                    val deepLink = linkVO.deepLink
                    if (deepLink != null) {
                        LinkerJump.jumpDeepLink(
                            context, deepLink.url, deepLink.packageName, deepLink.backupH5Url,
                            bannerInfo.title, deepLink.downloadUrl
                        )
                    } else {
                        OppoLog.i(TAG, "on click, DeepLink is null")
                    }
                }
                // quick app link
                3 -> {
                    val quickAppLink = linkVO.quickAppLink
                    if (quickAppLink != null) {
                        LinkerJump.jumpQuickApp(context, quickAppLink.url, quickAppLink.backupH5Url, bannerInfo.title)
                    } else {
                        OppoLog.i(TAG, "on click, quickAppLink is null")
                    }
                }
                else -> {
                    OppoLog.i(TAG, "other type = ${linkVO.linkType}")
                }
            }
        }
    }
}
