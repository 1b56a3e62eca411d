/*
 * Shows one list row with text taken from data and a view whose clicks are reported through
 * onClickListener. onCreateViewHolder inflates the row, wires the click and sets the text.
 * onBindViewHolder sets the text again from data, so a value changed with setNotSharedType appears
 * on the next bind.
 */
package com.heytap.familyguard.member.data

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.heytap.familyguard.map.network.MemberOriginInfo
import com.heytap.familyguard.member.R
import com.heytap.familyguard.member.databinding.MemberShareMoreDataBinding
import com.heytap.familyguard.member.ui.card.ViewOnClickListener

class MemberShareMoreDataBean(
    originInfo: MemberOriginInfo,
    data: String, var onClickListener: ViewOnClickListener
) : MemberDetailCommonData<String, MemberShareMoreHolder>(
    originInfo, 7, data
) {

    override fun onCreateViewHolder(parent: ViewGroup): MemberShareMoreHolder {
        val rootView = MemberShareMoreDataBinding.inflate(
            LayoutInflater.from(
                parent.context
            )
        ).root
        // Inflated without a parent, so the root has no layout params; these give it full width
        // and content height in the RecyclerView.
        rootView.layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
        rootView.findViewById<View>(R.id.tv_share_more)?.setOnClickListener {
            // Reports the same 7 passed to the base class, plus the clicked view's id.
            onClickListener.onClick(7, it.id)
        }
        rootView.findViewById<TextView>(R.id.tv_not_share_content)?.text = data
        return MemberShareMoreHolder(rootView)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val contentView = (holder as MemberShareMoreHolder).view.findViewById<TextView>(R.id.tv_not_share_content)
        contentView.text = data
    }

    fun setNotSharedType(type: String) {
        data = type
    }
}
