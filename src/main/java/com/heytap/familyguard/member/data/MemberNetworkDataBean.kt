/*
 * Shows the member's network-disconnection card as a looping animation. The bind step picks the
 * night or day animation resource, attach starts playback and detach cancels it, so off-screen
 * holders do not keep animating.
 */
package com.heytap.familyguard.member.data

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.coui.appcompat.darkmode.DarkModeUtil

import com.heytap.familyguard.common.R
import com.heytap.familyguard.map.network.MemberOriginInfo
import com.heytap.familyguard.member.databinding.MemberDetailNetworkCardViewStubBinding
import com.heytap.familyguard.member.viewmodel.MemberDetailViewModel

class MemberNetworkDataBean(
    originInfo: MemberOriginInfo,
    data: String,
    var memberDetailViewModel: MemberDetailViewModel
) : MemberDetailCommonData<String, MemberNetworkViewHolder>(originInfo, 5, data) {


    /**
     * Payloads and the data string are ignored, and every bind only resets the animation to the
     * one that matches the current dark-mode state.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        with((holder as MemberNetworkViewHolder).view) {
            if (DarkModeUtil.isNightMode(context)) {
                databind.ivNetwork.setAnimation(R.raw.disconnection_night)
            } else {
                databind.ivNetwork.setAnimation(R.raw.disconnection)
            }
        }
    }

    /**
     * Starting playback here rather than in bind ties playback to visibility.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        (holder as MemberNetworkViewHolder).view.databind.ivNetwork.playAnimation()
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        (holder as MemberNetworkViewHolder).view.databind.ivNetwork.cancelAnimation()
    }

    override fun onCreateViewHolder(parent: ViewGroup): MemberNetworkViewHolder {
        val memberNetworkView =
            MemberDetailNetworkCardViewStubBinding.inflate(LayoutInflater.from(parent.context)).memberNetworkView
        return MemberNetworkViewHolder(memberNetworkView)
    }
}
