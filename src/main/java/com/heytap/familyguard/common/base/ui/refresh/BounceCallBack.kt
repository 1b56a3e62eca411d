package com.heytap.familyguard.common.base.ui.refresh

/**
 * Told by BounceLayout when a pull starts a refresh or a load of more items, and when the content
 * starts and stops moving. Every call has an empty default, so a listener overrides only what it
 * needs.
 */
interface BounceCallBack {
    fun startRefresh() {}

    fun startLoadingMore() {}

    fun startScroll() {}

    fun endScroll() {}
}
