/*
 * Shows a home-screen tip that asks the user to share health data. The integer item picks the tip
 * text. The ignore and open buttons both write to
 * GlobalDataRepository.instance.healthPermissionShowCount, so one shared LiveData holds both the
 * running open-click count and the fixed values 10000 and 10001 posted here. The view model is
 * used only by the ignore button, and a null view model skips the questionnaire there.
 */
package com.heytap.familyguard.home

import android.content.Intent
import com.heytap.familyguard.R
import com.heytap.familyguard.common.app.GlobalDataRepository
import com.heytap.familyguard.common.extension.isNetWorkConnected
import com.heytap.familyguard.common.recyclerview.BindableViewHolder
import com.heytap.familyguard.common.utils.OsUtils
import com.heytap.familyguard.databinding.ItemHomeHealthDataPermissionTipsBinding
import com.heytap.familyguard.home.viewmodel.HomeViewModel
import com.coui.appcompat.pressfeedback.PressFeedbackHelper

class HomeHealthDataPermissionTipsHolder(val binding: ItemHomeHealthDataPermissionTipsBinding,
                                         private val viewModel: HomeViewModel?) : BindableViewHolder<Int>(binding.root) {

    override fun bind(item: Int) {
        // Items 0, 1 and 2 each pick a string that depends on OsUtils.isOplusDevice(). Any other
        // value uses share_authorization_tips without checking the device. For example, item 1 on
        // a device where the check is false shows share_authorization_tips_heart_heytap.
        binding.tvTips.setText(when (item) {
            0 -> {
                if (OsUtils.isOplusDevice()) {
                    R.string.share_authorization_tips_fall
                } else {
                    R.string.share_authorization_tips_fall_heytap
                }
            }
            1 -> {
                if (OsUtils.isOplusDevice()) {
                    R.string.share_authorization_tips_heart
                } else {
                    R.string.share_authorization_tips_heart_heytap
                }
            }
            2 -> {
                if (OsUtils.isOplusDevice()) {
                    R.string.share_authorization_tips
                } else {
                    R.string.share_authorization_tips_heytap
                }
            }
            else -> R.string.share_authorization_tips
        })
        PressFeedbackHelper.applyPressFeedback(binding.tvIgnore)
        // Listeners are set again on every bind, so a recycled holder keeps only the handlers for
        // its latest item.
        binding.tvIgnore.setOnClickListener {
            viewModel?.showQuestionnaire(true)
            GlobalDataRepository.instance.healthPermissionShowCount.postValue(10001)
        }
        binding.tvOpen.setOnClickListener {
            // When isNetWorkConnected returns false, no guide is started and the counter is left
            // unchanged.
            if (context.isNetWorkConnected(R.string.not_connected)) {
                val intent = Intent(context, HealthAppGuideActivity::class.java)
                intent.putExtra("share", item)
                context.startActivity(intent)
                val repository = GlobalDataRepository.instance
                // A missing value counts as 0, so the first open posts 1. On the sixth open the
                // sum is 5 + 1 = 6, which is over 5, so 10000 is posted instead of 6.
                val healthPermissionShowCount = (repository.healthPermissionShowCount.value ?: 0) + 1
                if (healthPermissionShowCount > 5) {
                    repository.healthPermissionShowCount.postValue(10000)
                } else {
                    repository.healthPermissionShowCount.postValue(healthPermissionShowCount)
                }
            }
        }
    }
}
