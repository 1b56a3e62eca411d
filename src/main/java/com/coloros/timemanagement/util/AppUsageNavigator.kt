/*
 * Opens settings and usage screens for a family member. It passes the user and family ids along as
 * intent extras and records a statistics event for each settings jump.
 */
package com.coloros.timemanagement.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import com.coloros.timemanagement.model.AppTimeUsageItemBean
import com.coloros.timemanagement.ui.UsageListActivity
import com.heytap.familyguard.common.statistics.StatUtil
import com.coloros.timemanagement.model.UsageTimeInfo

object AppUsageNavigator {

    @SuppressLint("ImplicitIntentDetector")
    private fun jumpToActivity(context: Context?, clickEvent: String, userId: String?, familyId: Long?, className: String) {
        StatUtil.reportEventJumpPath(context, clickEvent, 1, userId)
        context?.startActivity(Intent(context, Class.forName(className)).putExtra("familyId", familyId).putExtra("userId", userId))
    }

    fun dispatchSettingJump(context: Context?, intent: Intent?, usageTimeInfo: UsageTimeInfo) {
        val userId = intent?.getStringExtra("userId")
        // A missing familyId becomes 0, but a null intent gives null for both ids.
        val familyId = intent?.getLongExtra("familyId", 0L)
        // 1: app limit, 2: disabled time, 3: phone limit
        when (usageTimeInfo.settingType) {
            1 -> jumpToActivity(context,  "event_click_applimit", userId, familyId, "com.heytap.familyguard.applimit.ui.AppLimitSettingActivity")
            2 -> jumpToActivity(context, "event_click_disabledtime", userId, familyId, "com.heytap.familyguard.disabletime.ui.DisabledTimePreferenceActivity")
            3 -> jumpToActivity(context, "event_click_dorretra", userId, familyId, "com.heytap.familyguard.dorretra.ui.DorreTraSettingActivity")
            else -> {}
        }
    }
    /**
     * A new ArrayList copy of the list is handed to the screen.
     */
    fun openUsageList(context: Context, infoList: List<AppTimeUsageItemBean>, uid: String) {
        UsageListActivity.start(context, ArrayList(infoList), uid)
    }
}
