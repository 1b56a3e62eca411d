/*
 * Reports two counting events through StatUtil.reportCountOnce, one on entering the notification
 * screen and one on opening a notification detail. JvmStatic lets Java callers use them without
 * the INSTANCE reference.
 */
package com.heytap.familyguard.notification.statics

import android.content.Context
import com.heytap.familyguard.common.statistics.StatUtil

/**
 * Be in charge of notification statics
 */
object NotificationStatics {
    const val EVENT_NOTIFICATION_ENTER = "event_notification_enter"
    const val EVENT_NOTIFICATION_ENTER_DETAIL = "event_notification_enter_detail"
    @JvmStatic
    fun reportEnterNotification(context: Context) {
        StatUtil.reportCountOnce(context, EVENT_NOTIFICATION_ENTER)
    }

    @JvmStatic
    fun reportEnterNotificationDetail(context: Context) {
        StatUtil.reportCountOnce(context, EVENT_NOTIFICATION_ENTER_DETAIL)
    }
}
