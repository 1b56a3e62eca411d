/*
 * Fills the convenient-life card. It sets the title and builds four beans, each pairing a slot
 * with an icon, a label and a click that calls executeJumpQuickApp with a hap URL. Each chosen
 * bean is then bound to its view. With thirdBrand set, only the second and fourth beans appear,
 * moved into the first two slots.
 */
package com.heytap.familyguard.home

import com.heytap.familyguard.R
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.recyclerview.BindableViewHolder
import com.heytap.familyguard.common.title.bind
import com.heytap.familyguard.databinding.ItemHomeConvenientLifeBinding
import com.heytap.familyguard.home.statics.HomeStatics

class ConvenientLifeViewHolder(val binding: ItemHomeConvenientLifeBinding, val thirdBrand: Boolean = false) :
    BindableViewHolder<Any>(binding.root) {

    override fun bind(item: Any) {
        binding.title.bind(binding.root.context.getString(R.string.convenient_life), null, false, null)
        val beans = arrayOf(
            ConvenientLifeDataBean(binding.firstView, R.drawable.ic_social_security_platform, R.string.social_security_platform) {
                executeJumpQuickApp(context, "hap://app/org.hap.govaffairs/views/SocialService/SheBaoKa")
            },
            ConvenientLifeDataBean(binding.secondView, R.drawable.ic_medicare, R.string.medicare) {
                executeJumpQuickApp(context, "hap://app/org.hap.govaffairs/views/MedicalInsurance")
            },
            ConvenientLifeDataBean(binding.thirdView, R.drawable.ic_express, R.string.express_services) {
                executeJumpQuickApp(context, "hap://app/com.application.kuaidi100/index?channel=20220712_oppo")
            },
            ConvenientLifeDataBean(binding.fourthView, R.drawable.traffice_violations, R.string.travel_services) {
                executeJumpQuickApp(context, "hap://app/org.hap.govaffairs/views/TopicService/Travel")
            },
        )
        // Moving these beans into the first two slots matters because ConvenientLifeData hides the
        // third and fourth slots in this case. Beans 0 and 2 are never bound then.
        val beansArray = if (thirdBrand) {
            beans[1].view = binding.firstView
            beans[3].view = binding.secondView
            arrayOf(beans[1], beans[3])
        } else {
            beans
        }
        OppoLog.i("ConvenientLifeData", "bind thirdBrand $thirdBrand")
        beansArray.forEach {
            it.view.bind(it)
        }
        // This runs on every bind, so rebinding a holder reports the exposure again.
        HomeStatics.reportConvenientLifeExpose(context)
    }
}
