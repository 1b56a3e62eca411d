/*
 * Shows the first home tip: its icon through CommonImageLoader and its title as text. A click on
 * the whole item reports a statistics event with the tip id, then opens the tip's link according
 * to its type. Missing links and unknown types are only logged.
 */
package com.heytap.familyguard.home

import com.heytap.familyguard.common.loader.CommonImageLoader
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.recyclerview.BindableViewHolder
import com.heytap.familyguard.common.statistics.StatUtil
import com.heytap.familyguard.databinding.TipsOperateScrollBinding
import com.heytap.familyguard.home.jump.LinkerJump
import com.heytap.familyguard.home.net.response.HomeTips

class HomeTipsViewHolder(val binding: TipsOperateScrollBinding) :
    BindableViewHolder<Any?>(binding.root) {

    companion object {
        const val TAG = "HomeTipsViewHolder"
    }

    override fun bind(homeLives: Any?) {
        // Callers must pass a non-empty list of HomeTips, because the cast is unchecked and index
        // 0 is read without a check.
        homeLives as List<HomeTips>
        val tips = homeLives[0]
        binding.root.setOnClickListener {
            StatUtil.reportClickEvent(context, "event_click_banner", tips.id)
            tips.linkVO?.apply {
                // Type 1 opens an H5 page. Type 3 opens a quick app, with a backup H5 URL. Type 2
                // opens a deep link with a package, a backup URL and a download URL. Any other
                // value only writes a log line.
                when (linkType) {
                    //普通h5链接
                    1 -> {
                        LinkerJump.jumpH5Url(context, h5Url, tips.title)
                    }
                    //直接跳转到快应用
                    3 -> {
                        quickAppLink?.apply {
                            LinkerJump.jumpQuickApp(context, url, backupH5Url, tips.title)
                        } ?: OppoLog.i(TAG, "on click, quickAppLink is null")
                    }
                    //自定义的deepLink跳转到相关功能
                    2 -> {
                        deepLink?.apply {
                            LinkerJump.jumpDeepLink(context, url, packageName, backupH5Url, tips.title, downloadUrl)
                        } ?: OppoLog.i(TAG, "on click, DeepLink is null")
                    }
                    else -> {
                        OppoLog.i(TAG, "other type = $linkType")
                    }
                }
            } ?: OppoLog.i(TAG, "on click, bulletInfo is null")
        }
        CommonImageLoader.loadImage(tips.iconUrl, binding.tipsImage)
        binding.scrollTopTipsContent.text = tips.title
    }
}
