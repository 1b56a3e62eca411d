/*
 * Shows the member's permission card. Each created holder receives the click listener passed to
 * the constructor, and binding redraws the card from basicInfo, not from the data string given to
 * the base class.
 */
package com.heytap.familyguard.member.data

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.heytap.familyguard.map.network.MemberOriginInfo
import com.heytap.familyguard.member.bean.MemberBasicInfo
import com.heytap.familyguard.member.databinding.MemberDetailPermissionCardViewStubBinding
import com.heytap.familyguard.member.ui.card.ViewOnClickListener
import com.heytap.familyguard.member.viewmodel.MemberDetailViewModel

class MemberPermissionDataBean(
    originInfo: MemberOriginInfo,
    var basicInfo: MemberBasicInfo,
    data: String,
    var memberDetailViewModel: MemberDetailViewModel,
    var onClickListener: ViewOnClickListener
) : MemberDetailCommonData<String, MemberPermissionViewHolder>(originInfo, 4, data) {

    override fun onCreateViewHolder(parent: ViewGroup): MemberPermissionViewHolder {
        val memberPermissionView =
            MemberDetailPermissionCardViewStubBinding.inflate(LayoutInflater.from(parent.context))
                .memberPermissionView
        val holder = MemberPermissionViewHolder(memberPermissionView)
        // Assigned once per holder, so a holder reused by this bean keeps this listener.
        holder.view.viewOnClickListener = onClickListener
        return holder
    }


    /**
     * Every bind, partial or full, redraws the whole card from basicInfo, and payloads are
     * ignored.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        (holder as MemberPermissionViewHolder).view.update(basicInfo)
    }
}
