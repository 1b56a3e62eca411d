/*
 * Shows one hidden-data text line in the member list. onCreateViewHolder inflates the layout,
 * stores its root, gives it RecyclerView layout params and fills tv_hide_data; onBindViewHolder
 * writes the text from data again, so a value set through setHideType appears on the next bind.
 * root is set only in onCreateViewHolder, so reading it earlier throws.
 */
package com.heytap.familyguard.member.data

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.heytap.familyguard.map.network.MemberOriginInfo
import com.heytap.familyguard.member.R
import com.heytap.familyguard.member.databinding.MemberHideDataBinding
import com.heytap.familyguard.member.viewmodel.MemberDetailViewModel

class MemberHideDataBean(originInfo: MemberOriginInfo, data: String, var memberDetailViewModel: MemberDetailViewModel) : MemberDetailCommonData<String, MemberHideDataHolder>(originInfo, 9, data) {
    lateinit var root: View
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {

        // Unchecked cast: any other holder type throws ClassCastException.
        val memberHideDataHolder = holder as MemberHideDataHolder
        val hideData = memberHideDataHolder.view.findViewById<TextView>(R.id.tv_hide_data)
        hideData.text = data
    }

    override fun onCreateViewHolder(parent: ViewGroup): MemberHideDataHolder? {
        val binding = MemberHideDataBinding.inflate(LayoutInflater.from(parent.context))

        this.root = binding.root
        // The view is inflated without a parent, so full width and wrapped height are
        // set here.
        this.root.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // The text is also filled at creation, so the view shows the current data even before its
        // first bind.
        root.findViewById<TextView>(R.id.tv_hide_data).text = data
        return MemberHideDataHolder(root)
    }

    /**
     * Only replaces data; the view changes when the row is bound again.
     */
    fun setHideType(type: String) {
        data = type
    }
}
