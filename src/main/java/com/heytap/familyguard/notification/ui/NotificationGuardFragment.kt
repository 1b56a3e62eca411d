/*
 * Shows the guard list of notifications, which uses type code 0 when it calls the shared view
 * model. It observes `notificationGuardDetails` to end the refresh state and redraw the adapter,
 * and it observes `newNotificationType` to refresh itself when that mask carries its bit. Every
 * selection, deletion, select-all and paging call is forwarded to the view model with either the
 * guard LiveData or the code 0. This way the base fragment's shared logic acts only on this list.
 */
package com.heytap.familyguard.notification.ui

import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.notification.bean.NotificationDetail

class NotificationGuardFragment : NotificationBaseFragment() {

    companion object {
        const val TAG = "NotificationGuardFragment"
    }

    override fun initData() {
        super.initData()

        // Each list that is emitted replaces the adapter data and triggers a full redraw.
        // `stopRefresh` runs first, so any pending refresh ends whenever new data arrives.
        viewModel.notificationGuardDetails.observe(this) {
            stopRefresh()
            listAdapter?.updateData(it)
            listAdapter?.notifyDataSetChanged()
        }

        viewModel.newNotificationType.observe(this) {
            OppoLog.d(TAG, "newNotificationType.observe  $it")
            // bit 4 flags new guard notifications
            if (it and 4 != 0) {
                // For example, mask 5 (binary 101) has bit 4 set, so this list refreshes; mask 3
                // does not.
                viewModel.refreshNotifications(getNotificationType())
            }
        }
    }

    override fun onSelected(notificationDetail: NotificationDetail, pos: Int) {
        super.onSelected(notificationDetail, pos)
        // Only positions 0 and 2 act here: 0 clears the mark on the selected guard details and 2
        // sets it. Any other position does nothing beyond the base call.
        when (pos) {
            0 -> {
                viewModel.unMarkSelectedNotificationDetails(viewModel.notificationGuardDetails)
            }
            2 -> {
                viewModel.markSelectedNotificationDetails(viewModel.notificationGuardDetails)
            }
        }
    }

    override fun getDataSize(): Int {
        // Returns 0 while the LiveData has no value yet, not only when the list is empty.
        return viewModel.notificationGuardDetails.value?.size ?: 0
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
        viewModel.deleteNotificationDetail(viewModel.notificationGuardDetails, notification)
    }

    override fun deleteSelectedNotificationDetail() {
        viewModel.deleteSelectedNotificationDetail(getNotificationType())
    }

    /**
     * Code 0 is what refresh, load-more and bulk delete send for this list. It is not the same
     * number as the bit (4) that signals new guard notifications.
     */
    override fun getNotificationType(): Int {
        return 0
    }

    override fun selectAll() {
        viewModel.selectAllSelectNotificationDetails(viewModel.notificationGuardDetails)
    }

    override fun unSelectAll() {
        viewModel.unSelectAllSelectNotificationDetails(viewModel.notificationGuardDetails)
    }
}
