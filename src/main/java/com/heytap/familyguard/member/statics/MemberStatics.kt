/*
 * Sends the member screens' events through StatUtil, each under its own private event name: two
 * counts and one integer value.
 */
package com.heytap.familyguard.member.statics

import android.content.Context
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.statistics.StatUtil

/**
 * Statistics of the member screens.
 */
object MemberStatics {
    private const val EVENT_ENTER_MEMBER_DETAIL = "event_enter_member_detail"
    private const val EVENT_ENTER_MEMBER_SORT = "event_enter_member_sort"
    private const val EVENT_MEMBER_SUBSCRIBE = "event_member_subscribe"

    fun reportEnterMemberDetail(context: Context) {
        StatUtil.reportCountOnce(context, EVENT_ENTER_MEMBER_DETAIL)
    }

    fun reportEnterMemberSort(context: Context) {
        StatUtil.reportCountOnce(context, EVENT_ENTER_MEMBER_SORT)
    }

    /**
     * The data mask the member shares with this user.
     */
    fun reportMemberSubscribe(subscribeContent: Int) {
        // Uses the application context, so a caller needs no context of its own to report the
        // mask.
        StatUtil.reportIntValue(BaseApplication.context, EVENT_MEMBER_SUBSCRIBE, subscribeContent)
    }
}
