/*
 * Shows a card naming the type of data that is hidden, using the data string as its text.
 * onCreateViewHolder inflates the hide-all layout through view binding and wraps its view in a
 * holder; onBindViewHolder writes data into the tv_hide_data_type text view of the holder it
 * receives. The attach and detach hooks only defer to the base class.
 */
package com.heytap.familyguard.member.data

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.heytap.familyguard.map.network.MemberOriginInfo
import com.heytap.familyguard.member.R
import com.heytap.familyguard.member.databinding.MemberDetailHideAllDataCardStubBinding
import com.heytap.familyguard.member.ui.card.MemberDetailHideAllDataView
import com.heytap.familyguard.member.viewmodel.MemberDetailViewModel

class MemberHideAllCardDataBean (originInfo: MemberOriginInfo, data: String, var memberDetailViewModel: MemberDetailViewModel) : MemberDetailCommonData<String, MemberDetailHideAllDataViewHolder>(originInfo, 8, data) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // The lookup goes through itemView, so it does not depend on the holder type; if the id is
        // absent, the safe call skips setting the text.
        val hideType = holder.itemView.findViewById<TextView>(R.id.tv_hide_data_type)
        hideType?.setText(data)
    }
    override fun onCreateViewHolder(parent: ViewGroup): MemberDetailHideAllDataViewHolder? {
        // The layout is inflated without a parent, so no RecyclerView layout params are set on it
        // here.
        val memberHideAllDataView: MemberDetailHideAllDataView = MemberDetailHideAllDataCardStubBinding.inflate(LayoutInflater.from(parent.context)).memberHideAllDataView
        return MemberDetailHideAllDataViewHolder(memberHideAllDataView)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
    }

}
