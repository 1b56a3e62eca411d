/*
 * A permission card asking for usage-data access. Its message is one of two string resources
 * chosen by getResIdByOs, formatted with the sender's name. The permission counts as open whenever
 * UsageCalculateManager reports usage data available. Tapping agree starts the usage-stats
 * settings screen for a result, which needs the card's context to be an Activity.
 */
package com.heytap.familyguard.notification.ui.card

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import com.heytap.familyguard.common.extension.getResIdByOs
import com.heytap.familyguard.common.utils.UsageStatsPermissionCheckUtils
import com.heytap.familyguard.notification.R
import com.heytap.familyguard.notification.bean.NotificationDetail
import com.oplus.usagecalculate.UsageCalculateManager

class NotificationUsagePermissionCardView : NotificationPermissionCardView {
    constructor(context: Context) : super(context, null) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {}
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
    }

    override fun getShowMsg(notificationDetail: NotificationDetail): String {
        // getResIdByOs chooses between the two string ids; either one is formatted with the user
        // name below.
        val strId = getResIdByOs(
            context,
            R.string.apply_uasage_permission_switch_off,
            R.string.apply_uasage_permission_switch_off_14
        )
        return context.resources.getString(strId, notificationDetail.userName)
    }

    override fun hasOpenPermission(notificationDetail: NotificationDetail): Boolean {
        return UsageCalculateManager.getInstance().isUsageDataAvailable()
    }

    override fun onAgreeButtonClick(notificationDetail: NotificationDetail) {
        (context as? Activity)?.let {
            UsageStatsPermissionCheckUtils.startUsageStatsActivityForResult(
                it
            )
        }
    }
}
