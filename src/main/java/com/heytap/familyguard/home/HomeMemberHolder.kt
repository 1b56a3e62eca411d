/*
 * Binds one cell of the home member grid, choosing one of three renderings from the MemberInfo
 * passed to bind: a show-all cell, an add-member cell or a real member card. Each path sets the
 * name, status, warning and mark views itself, because a recycled holder can still show the
 * previous item's state. The add-member and show-all click handlers share lastClickTime, so a tap
 * on either within 500 ms of the last accepted tap is dropped. Member cards and the show-all cell
 * also pass the binding to ShareDataTipManager.
 */
package com.heytap.familyguard.home

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.coui.appcompat.darkmode.DarkModeUtil
import com.heytap.familyguard.R
import com.heytap.familyguard.common.constant.PreferenceKeys
import com.heytap.familyguard.common.extension.changeVisibility
import com.heytap.familyguard.common.extension.dataStore
import com.heytap.familyguard.common.extension.readBooleanSync
import com.heytap.familyguard.common.glide.target.ThreadSafeImageViewTarget
import com.heytap.familyguard.common.loader.CommonImageLoader
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.recyclerview.BindableViewHolder
import com.heytap.familyguard.common.utils.BrandUtils
import com.heytap.familyguard.common.utils.SellModeUtil
import com.heytap.familyguard.common.widget.CancelPrevToast
import com.heytap.familyguard.common.widget.TouchScaleListener
import com.heytap.familyguard.databinding.ItemHomeFamilyMemberBinding
import com.heytap.familyguard.home.statics.HomeStatics
import com.heytap.familyguard.home.viewmodel.HomeViewModel
import kotlinx.coroutines.launch

open class HomeMemberHolder(
    open var binding: ItemHomeFamilyMemberBinding, private val viewModel: HomeViewModel,
    private val memberNum: Int,
    private val unFoldMembers: () -> Unit
) : BindableViewHolder<MemberInfo>(binding.root) {
    /**
     * Time in milliseconds of the last accepted tap, shared by the add-member and show-all
     * handlers; it starts at 0, so the first tap always passes.
     */
    private var lastClickTime: Long = 0

    /**
     * Renders the add-member cell with its own icon and text and hides all member status views.
     */
    private fun bindAddMember() {
        binding.tvName.maxLines = 2
        binding.tvName.setText(R.string.add_member)
        binding.ivStatusForeground.changeVisibility(View.GONE)
        binding.ivWarningForeground.changeVisibility(View.GONE)
        binding.tvMark.changeVisibility(View.GONE)
        binding.ivAvatar.setImageResource(R.drawable.icon_add_member)
        if (BrandUtils.getCurrentBrand() == "xiaomi") {
            DarkModeUtil.setForceDarkAllowed(binding.ivAvatar, false)
        }
        binding.ivAvatar.visibility = View.VISIBLE
        binding.root.setOnTouchListener(TouchScaleListener())
        // In sell mode every tap shows a toast and skips the debounce; otherwise a tap counts only
        // if more than 500 ms have passed, e.g. an accepted tap at 1000 blocks a tap at 1400 but
        // not one at 1501.
        binding.root.setOnClickListener {
            if (SellModeUtil.isSellMode(context)) {
                CancelPrevToast.toast(context, R.string.sell_mode)
            } else {
                if (System.currentTimeMillis() - lastClickTime > 500) {
                    lastClickTime = System.currentTimeMillis()
                    // If the context is not a HomeActivity, null is passed; after the add flow,
                    // the view model refreshes its invite count.
                    addMember(context as? HomeActivity) {
                        viewModel.getInviteCount()
                    }
                }
            }

        }
        // Read synchronously during binding, defaulting to true when the key has never been
        // written.
        val isFirstEnterInFamily = dataStore.readBooleanSync(PreferenceKeys.IS_FIRST_ENTER_IN_CURRENT_FAMILY, true)
        OppoLog.d(TAG, "First time enter into the family or not: $isFirstEnterInFamily")
        OppoLog.d(TAG, "First time enter into the activity or not: ${viewModel.isFirstEnterActivity}")
        // With a single member, and the family already entered before, the view model's
        // first-entry flag is cleared, but only while it is still true.
        if (!isFirstEnterInFamily && memberNum == 1 && viewModel.isFirstEnterActivity) {
            viewModel.isFirstEnterActivity = false
        }

    }

    /**
     * Renders a real member: a guarding or warning badge, a manager mark, the name and avatar, and
     * a click that opens that member's details.
     */
    private fun bindMemberInfo(info: MemberInfo) {
        // Mark and warning views are hidden first, so a recycled cell only shows what this member
        // needs.
        binding.tvMark.changeVisibility(View.GONE)
        binding.ivWarningForeground.changeVisibility(View.GONE)
        OppoLog.d(
            TAG, "item.subscribeContent="+info.subscribeContent
                    + "------item.sharedFitness=" + info
        )
        // Set when the warning mark takes tvMark, so the manager mark below does not replace it.
        var isManaged = false
        //是否接收保护
        if (info.isFollowed && BrandUtils.checkIsOplusDevice(info.brand)) {
            //是否准备触发警报
            if (info.isEmergency) {
                binding.ivStatusForeground.setImageResource(R.drawable.in_the_warning_foreground)
                binding.ivWarningForeground.changeVisibility(View.VISIBLE)
                binding.tvMark.setBackgroundResource(R.drawable.member_warning_background)
                binding.tvMark.text = context.getString(R.string.home_members_warning)
                binding.tvMark.changeVisibility(View.VISIBLE)
                binding.ivStatusForeground.changeVisibility(View.VISIBLE)
                isManaged = true
            } else {
                binding.ivStatusForeground.setImageResource(R.drawable.in_the_guarding_foreground)
                binding.ivStatusForeground.changeVisibility(View.VISIBLE)
            }
        } else {
            // Members who are not followed or fail the brand check get no status badge, even in an
            // emergency.
            binding.ivStatusForeground.changeVisibility(View.GONE)
        }
        if (info.isManager && !isManaged) {
            binding.tvMark.setBackgroundResource(R.drawable.member_admin_background)
            binding.tvMark.text = binding.tvMark.context.getString(R.string.family_manager)
            binding.tvMark.changeVisibility(View.VISIBLE)
            OppoLog.d(TAG, "is dark ${DarkModeUtil.isNightMode(context)}")
            // Brand-specific mark styling, with separate text colours chosen by DarkModeUtil.isNightMode(context).
            if (BrandUtils.getCurrentBrand() == "xiaomi") {
                DarkModeUtil.setForceDarkAllowed(binding.tvMark, false)
                if (DarkModeUtil.isNightMode(context)) {
                    binding.tvMark.setTextColor(context.resources.getColor(R.color.xm_member_card_mark_text, context.theme))
                } else {
                    binding.tvMark.setTextColor(context.resources.getColor(R.color.member_card_mark_text, context.theme))
                }
            }
        }
        binding.root.setOnTouchListener(TouchScaleListener())
        binding.tvName.maxLines = 2
        binding.tvName.text = info.name
        binding.ivAvatar.visibility = View.VISIBLE
        // The avatar is loaded only while the hosting activity exists and is not destroyed;
        // otherwise the avatar view keeps its current image.
        val activity: Activity? = context as? Activity
        if (activity != null && !activity.isDestroyed) {
            CommonImageLoader
                .loadImage(info.thumbUrl)
                .into(ThreadSafeImageViewTarget(binding.ivAvatar, R.id.ivAvatar, info.thumbUrl))
        }
        binding.root.setOnClickListener {
            (context as AppCompatActivity).lifecycleScope.launch {
                HomeStatics.reportMemberCard(binding.root.context)
                goMemberInfo(context, info)
                ShareDataTipManager.onClickMember()
            }
        }
        ShareDataTipManager.bindView(binding, info)
    }

    /**
     * Renders the expand cell; its warning mark shows when the item it receives has isEmergency
     * set.
     */
    private fun bindShowAllMembers(unFoldMembers: () -> Unit, info: MemberInfo) {
        binding.tvName.maxLines = 2
        binding.tvName.text = context.getString(R.string.home_members_show_all_members)
        binding.ivStatusForeground.changeVisibility(View.GONE)
        binding.ivWarningForeground.changeVisibility(View.GONE)
        binding.tvMark.changeVisibility(View.GONE)
        binding.ivAvatar.setImageResource(R.drawable.ic_show_more)
        binding.root.setOnTouchListener(TouchScaleListener())
        binding.root.setOnClickListener {
            if (System.currentTimeMillis() - lastClickTime > 500) {
                lastClickTime = System.currentTimeMillis()
                // Taps do nothing once the list is already unfolded, and the tip callback runs
                // only when an unfold actually happens.
                if (viewModel.memberListFolded) {
                    unFoldMembers.invoke()
                    ShareDataTipManager.onClickShowAllMember()
                }
            }
        }
        if (info.isEmergency) {
            binding.ivStatusForeground.changeVisibility(View.VISIBLE)
            binding.ivWarningForeground.changeVisibility(View.VISIBLE)
            binding.ivStatusForeground.setImageResource(R.drawable.in_the_warning_foreground)
            binding.tvMark.setBackgroundResource(R.drawable.member_warning_background)
            binding.tvMark.text = context.getString(R.string.home_members_warning)
            binding.tvMark.changeVisibility(View.VISIBLE)
        }
        ShareDataTipManager.bindView(binding, info)
    }


    /**
     * Cases are matched with ==, so the first two branches depend on the equals of ShowAllMember
     * and AddMember; any other item is a real member.
     */
    override fun bind(item: MemberInfo) {
        when (item) {
            ShowAllMember -> bindShowAllMembers(unFoldMembers, item)
            AddMember -> bindAddMember()
            else -> bindMemberInfo(item)
        }
    }


    companion object {
        private const val TAG = "HomeMemberHolder"
    }

}
