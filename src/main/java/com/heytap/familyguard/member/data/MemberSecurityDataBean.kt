/*
 * Binds the member-security card, which renders through a shared WebViewWrapper. Each created
 * holder is handed the wrapper, binds either redraw from data or toggle the guide tips, and
 * recycling clears the view's UI listener on the wrapper. Attach and detach only log.
 */
package com.heytap.familyguard.member.data

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.map.network.MemberOriginInfo
import com.heytap.familyguard.member.bean.MemberSecurityInfo
import com.heytap.familyguard.member.databinding.MemberDetailSecurityCardViewStubBinding
import com.heytap.familyguard.member.web.WebViewWrapper

class MemberSecurityDataBean(originInfo: MemberOriginInfo, info: MemberSecurityInfo?, var webViewWrapper: WebViewWrapper) :
    MemberDetailCommonData<MemberSecurityInfo, MemberSecurityViewHolder>(originInfo, 3, info) {

    /**
     * A guide-tips Pair toggles the tips only. Any other Pair payload redraws the card from data,
     * while a payload that is not a Pair changes nothing, and no payloads means a full redraw.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        OppoLog.i(TAG, "onBindViewHolder security $position payloads:$payloads ${data.toString()}")
        if (payloads.isNotEmpty()) {
            val pair = payloads[0] as? Pair<*, *>
            if (pair != null) {
                if (pair.first == "payload_guide_tips") {
                    (holder as MemberSecurityViewHolder).view.updateGuideTips(pair.second as Boolean)
                } else {
                    (holder as MemberSecurityViewHolder).view.update(data)
                }
            }
        } else {
            (holder as MemberSecurityViewHolder).view.update(data)
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        OppoLog.i(TAG, "onViewAttachedToWindow $holder")
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        OppoLog.i(TAG, "onViewDetachedFromWindow $holder")
    }

    /**
     * Clearing the wrapper's UI listener on recycle stops the shared wrapper from calling into a
     * view that may be rebound to other content.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        OppoLog.i(TAG, "onViewRecycled $holder")
        (holder as? MemberSecurityViewHolder)?.view?.clearWebViewWrapperUiListener()
    }

    override fun onCreateViewHolder(parent: ViewGroup): MemberSecurityViewHolder {
        OppoLog.i(TAG, "onCreateViewHolder security")
        val memberSecurityView =
            MemberDetailSecurityCardViewStubBinding.inflate(LayoutInflater.from(parent.context)).memberSecurityView
        val memberSecurityViewHolder = MemberSecurityViewHolder(memberSecurityView)
        // The same wrapper instance is given to every holder this bean creates.
        memberSecurityViewHolder.view.updateWebViewWrapper(webViewWrapper)
        return memberSecurityViewHolder
    }

    companion object {
        const val TAG = "MemberSecurityData"
    }
}
