/*
 * Builds and binds the member basic info card. onCreateViewHolder inflates the card through view
 * binding and passes it the click listener given to the constructor. onBindViewHolder either
 * refreshes the whole card from data or, when the first payload is a Pair keyed "info_sort_key",
 * only switches the card's sort status using the Boolean in that pair.
 */
package com.heytap.familyguard.member.data

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.map.network.MemberOriginInfo
import com.heytap.familyguard.member.bean.MemberBasicInfo
import com.heytap.familyguard.member.databinding.MemberDetailInfoCardViewBinding
import com.heytap.familyguard.member.ui.card.MemberDetailInfoCardView
import com.heytap.familyguard.member.ui.card.ViewOnClickListener
import com.heytap.familyguard.member.viewmodel.MemberDetailViewModel

class MemberInfoDataBean(originInfo: MemberOriginInfo,
                         data: MemberBasicInfo,
                         var memberDetailViewModel: MemberDetailViewModel,
                         var onClickListener: ViewOnClickListener)
    : MemberDetailCommonData<MemberBasicInfo, MemberInfoViewHolder>(originInfo, 0, data) {
    companion object {
        const val TAG = "MemberInfoDataBean"
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        OppoLog.i(TAG, "onBindViewHolder info")
        // A full bind needs non-null data; if data is null, data!! throws.
        if (payloads.isEmpty()) {
            (holder as MemberInfoViewHolder).view.update(data!!)
        } else {
            // Partial update: only the sort status changes
            val payload = payloads[0]
            // Only the first payload is checked; payloads that are not a Pair, or that have
            // another key, leave the view unchanged.
            if (payload is Pair<*, *>) {
                if (payload.first as String? == "info_sort_key") {
                    (holder as MemberInfoViewHolder).view.updateSortStatus(payload.second as Boolean)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): MemberInfoViewHolder {
        val view: MemberDetailInfoCardView = MemberDetailInfoCardViewBinding.inflate(LayoutInflater.from(parent.context)).view
        val holder = MemberInfoViewHolder(view)
        // The listener is copied to the card once, when the holder is created, so assigning a new
        // onClickListener later does not reach holders that already exist.
        holder.view.viewOnClickListener = onClickListener
        return holder
    }
}
