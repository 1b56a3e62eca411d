/*
 * Receives tap and long-press events for a NotificationDetail; only the long-press callback
 * returns a Boolean.
 */
package com.heytap.familyguard.notification.interfa

import com.heytap.familyguard.notification.bean.NotificationDetail

interface IOnClickListener {
    fun onClick(notificationDetail: NotificationDetail)
    fun onLongClick(notificationDetail: NotificationDetail): Boolean
}
