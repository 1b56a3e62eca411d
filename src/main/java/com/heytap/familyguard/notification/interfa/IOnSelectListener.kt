/*
 * Receives the selected NotificationDetail together with its position.
 */
package com.heytap.familyguard.notification.interfa

import com.heytap.familyguard.notification.bean.NotificationDetail

interface IOnSelectListener {
    fun onSelected(notificationDetail: NotificationDetail, position: Int)
}
