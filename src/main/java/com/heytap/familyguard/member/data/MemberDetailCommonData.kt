/*
 * Base for one member detail card entry. It carries the member origin info, a card type number and
 * nullable data, and each subclass creates and binds its own holder. The recycle, attach and
 * detach hooks do nothing unless a subclass overrides them.
 */
package com.heytap.familyguard.member.data

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.heytap.familyguard.common.R
import com.heytap.familyguard.common.widget.CancelPrevToast
import com.heytap.familyguard.map.network.MemberOriginInfo

abstract class MemberDetailCommonData<T, VH: MemberCommonViewHolder>(var originInfo: MemberOriginInfo, val type: Int,
                                                            var data: T?) {

    abstract fun onCreateViewHolder(parent: ViewGroup): VH?

    abstract fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int,
                                  payloads: MutableList<Any>)

    open fun onViewRecycled(holder: RecyclerView.ViewHolder) {

    }

    open fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {

    }

    open fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {

    }

    fun showNetworkInvalidToast(context: Context) {
        CancelPrevToast.toast(context, context.resources.getString(R.string.common_network_invalid))
    }
}
