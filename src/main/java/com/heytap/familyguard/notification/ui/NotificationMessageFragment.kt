/*
 * Shows the message list of notifications, which uses type code 2 when it calls the shared view
 * model. It observes `notificationMessageDetails` to end the refresh state and redraw the adapter,
 * and it observes `newNotificationType` to refresh itself when that mask carries bit 1. Selection,
 * deletion, select-all and paging are forwarded to the view model with either the message LiveData
 * or the code 2. This keeps the base fragment's shared actions on this list only.
 */
package com.heytap.familyguard.notification.ui

import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.notification.bean.NotificationDetail

class NotificationMessageFragment : NotificationBaseFragment() {

    companion object {
        const val TAG = "NotificationMessageFragment"
    }

    override fun initData() {
        super.initData()
        // Each list that is emitted replaces the adapter data and triggers a full redraw.
        // `stopRefresh` is called first, so any pending refresh ends whenever new data arrives.
        viewModel.notificationMessageDetails.observe(
            this
        ) {
            stopRefresh()
            listAdapter?.updateData(it)
            listAdapter?.notifyDataSetChanged()

        }

        viewModel.newNotificationType.observe(this) {
            OppoLog.d(TAG, "newNotificationType.observe  $it")
            // bit 1 flags new message notifications
            if (it and 1 != 0) {
                // For example, mask 3 (binary 011) has bit 1 set, so messages refresh; mask 6
                // (binary 110) leaves this list alone.
                viewModel.refreshNotifications(getNotificationType())
            }
        }
    }

    override fun onSelected(notificationDetail: NotificationDetail, pos: Int) {
        super.onSelected(notificationDetail, pos)
        // Position 0 clears the mark on the selected message details and position 2 sets it. Other
        // positions do nothing beyond the base call.
        when (pos) {
            0 -> {
                viewModel.unMarkSelectedNotificationDetails(viewModel.notificationMessageDetails)
            }
            2 -> {
                viewModel.markSelectedNotificationDetails(viewModel.notificationMessageDetails)
            }
        }
    }

    override fun getDataSize(): Int {
        // Returns 0 until the LiveData has received its first value.
        return viewModel.notificationMessageDetails.value?.size ?: 0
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
        viewModel.deleteNotificationDetail(viewModel.notificationMessageDetails, notification)
    }

    override fun deleteSelectedNotificationDetail() {
        viewModel.deleteSelectedNotificationDetail(getNotificationType())
    }

    /**
     * Code 2 is what refresh, load-more and bulk delete send for this list. It is not the same
     * number as the bit (1) that signals new messages.
     */
    override fun getNotificationType(): Int {
        return 2
    }

    override fun selectAll() {
        viewModel.selectAllSelectNotificationDetails(viewModel.notificationMessageDetails)
    }

    override fun unSelectAll() {
        viewModel.unSelectAllSelectNotificationDetails(viewModel.notificationMessageDetails)
    }
}
