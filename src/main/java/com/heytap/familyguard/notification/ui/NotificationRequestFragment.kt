/*
 * Shows the request list of notifications, which uses type code 1 when it calls the shared view
 * model. It observes `notificationRequestDetails` to end the refresh state and redraw the adapter,
 * and it observes `newNotificationType` to refresh itself when that mask carries bit 2. Selection,
 * deletion, select-all and paging are forwarded to the view model with either the request LiveData
 * or the code 1. This list also adds a debug hook that logs its current contents.
 */
package com.heytap.familyguard.notification.ui

import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.notification.bean.NotificationDetail

class NotificationRequestFragment : NotificationBaseFragment() {

    companion object {
        const val TAG = "NotificationRequestFragment"
    }

    override fun initData() {
        super.initData()
        // Each list that is emitted replaces the adapter data and triggers a full redraw.
        // `stopRefresh` runs first, so any pending refresh ends whenever new data arrives.
        viewModel.notificationRequestDetails.observe(
            this
        ) {
            stopRefresh()
            listAdapter?.updateData(it)
            listAdapter?.notifyDataSetChanged()
        }

        viewModel.newNotificationType.observe(this) {
            OppoLog.d(TAG, "newNotificationType.observe  $it")
            // bit 2 flags new request notifications
            if (it and 2 != 0) {
                // For example, mask 6 (binary 110) has bit 2 set, so requests refresh; mask 5
                // (binary 101) does not.
                viewModel.refreshNotifications(getNotificationType())
            }
        }
    }

    override fun onSelected(notificationDetail: NotificationDetail, pos: Int) {
        super.onSelected(notificationDetail, pos)
        // Position 0 clears the mark on the selected request details and position 2 sets it. Other
        // positions do nothing beyond the base call.
        when (pos) {
            0 -> {
                viewModel.unMarkSelectedNotificationDetails(viewModel.notificationRequestDetails)
            }
            2 -> {
                viewModel.markSelectedNotificationDetails(viewModel.notificationRequestDetails)
            }
        }
    }

    override fun debug() {
        super.debug()
        // Logs every current request detail together with its hash code. Nothing is logged while
        // the LiveData has no value yet.
        viewModel.notificationRequestDetails.value
            ?.forEach { OppoLog.i(TAG, "value :$it  ${it.hashCode()}") }

    }

    override fun getDataSize(): Int {
        // Returns 0 until the LiveData has received its first value.
        return viewModel.notificationRequestDetails.value?.size ?: 0
    }

    override fun startLoadingMore() {
        super.startLoadingMore()
        viewModel.loadMoreNotifications(getNotificationType())
    }

    override fun startRefresh() {
        super.startRefresh()
        viewModel.refreshNotifications(getNotificationType())
    }

    override fun deleteNotificationDetail(notification: NotificationDetail) {
        viewModel.deleteNotificationDetail(viewModel.notificationRequestDetails, notification)
    }

    override fun deleteSelectedNotificationDetail() {
        viewModel.deleteSelectedNotificationDetail(getNotificationType())
    }

    /**
     * Code 1 is what refresh, load-more and bulk delete send for this list. It is not the same
     * number as the bit (2) that signals new requests.
     */
    override fun getNotificationType(): Int {
        return 1
    }

    override fun selectAll() {
        viewModel.selectAllSelectNotificationDetails(viewModel.notificationRequestDetails)
    }

    override fun unSelectAll() {
        viewModel.unSelectAllSelectNotificationDetails(viewModel.notificationRequestDetails)
    }
}
