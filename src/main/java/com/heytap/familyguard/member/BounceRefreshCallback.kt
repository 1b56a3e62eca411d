/*
 * Handles pull gestures from a BounceLayout for a MemberDetailFragment. When the network is
 * connected, it ends the refresh indicator and asks the fragment's view model to reload the member
 * info. Otherwise it shows a network toast and ends the refresh on the UI thread. Loading more
 * only logs.
 */
package com.heytap.familyguard.member

import com.heytap.familyguard.common.base.ui.refresh.BounceCallBack
import com.heytap.familyguard.common.base.ui.refresh.BounceLayout
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.utils.Utils

private class BounceRefreshCallback(
    private val layout: BounceLayout,
    private val fragment: MemberDetailFragment,
) : BounceCallBack {
    override fun startRefresh() {
        if (Utils.isNetWorkConnected(layout.context)) {
            // The indicator is closed right away, before the reload is requested, not when the
            // reload finishes.
            fragment.dataBind.bounceLayout.setRefreshCompleted()
            fragment.memberDetailViewModel.refreshMemberInfo(fragment.memberOriginInfo)
        } else {
            fragment.activity?.runOnUiThread {
                fragment.showNetworkInvalidToast()
                fragment.dataBind.bounceLayout.setRefreshCompleted()
            }
        }
    }

    override fun startLoadingMore() {
        OppoLog.d("MemberDetailFragment", "startLoadingMore")
    }
}
