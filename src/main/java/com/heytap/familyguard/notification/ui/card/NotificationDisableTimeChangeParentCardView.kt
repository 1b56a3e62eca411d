/*
 * Renders the detail card for a parent's change to a child's restriction period. updateData stores
 * the notification, then updateContent parses its sender data into an
 * InstructionRestrictionPeriodParentSetting and dispatches on the change type returned by
 * compareDisableChangeParentType. Each show method writes a message naming the parent and the
 * underage user into the shared tvDetail, then fills the old and new rows of the content binding
 * created by inflateContentView. Time changes show weekdays and a period summary in both rows, and
 * app changes list white-listed apps. Opening or closing shows one row, taken from the new
 * setting.
 */
package com.heytap.familyguard.notification.ui.card

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.heytap.familyguard.common.utils.ConfigUtil
import com.heytap.familyguard.notification.R
import com.heytap.familyguard.notification.bean.App
import com.heytap.familyguard.notification.bean.InstructionRestrictionPeriodParentSetting
import com.heytap.familyguard.notification.bean.NotificationDetail
import com.heytap.familyguard.notification.databinding.NotificationDetailDisableTimeContentBinding
import com.heytap.familyguard.notification.utils.NotificationAppUsageUtils
import com.heytap.familyguard.notification.utils.NotificationGsonUtils
import com.heytap.familyguard.notification.utils.NotificationStringUtils

class NotificationDisableTimeChangeParentCardView : NotificationCommonCardView {
    /**
     * Set in updateData before updateContent runs; the show methods read its userName as the
     * parent name, and updateContent reads its senderData.
     */
    private lateinit var notification: NotificationDetail
    /**
     * Assigned only in inflateContentView; as a lateinit property, any show method touching it
     * before then throws UninitializedPropertyAccessException.
     */
    private lateinit var contentBinding: NotificationDetailDisableTimeContentBinding

    /**
     * Goes straight to the superclass two-argument constructor, unlike the attrs overload, which
     * chains to the three-argument one with defStyleAttr 0.
     */
    constructor(context: Context) : super(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    private fun showChangeApp(noticeSet: InstructionRestrictionPeriodParentSetting) {
        // Packages in this configured list are dropped from both the old and new app lists below,
        // so a setting whose apps are all on it reads as none.
        val disableTimeWhiteList = ConfigUtil.getDisableTimeWhiteList(context)
        val parentName: String? = notification.userName
        binding.tvDetail.text =
            context.resources.getString(
                R.string.change_parent__no_limit_app, parentName,
                noticeSet.underageUsername
            )

        // Apps on the global disable-time white list are not shown
        val currentUseAppInfoList =
            noticeSet.oldSetting?.whiteApps?.let { iterable ->
                ArrayList<App>().also { arrayList ->
                    for (useAppInfo in iterable) {
                        if (!disableTimeWhiteList.contains(useAppInfo.packageName)) {
                            arrayList.add(useAppInfo)
                        }
                    }
                }
            }

        contentBinding.tvDisableTimeOldTitle.text =
            context.resources.getString(R.string.notification_detail_usage_old_setting)
        // A null list means the old setting or its whiteApps was null; then the old text keeps its
        // previous value and the summary row stays visible.
        if (currentUseAppInfoList != null) {
            contentBinding.tvDisableTimeOld.text = if (currentUseAppInfoList.isEmpty()) {
                context.getString(R.string.notification_disabled_time_white_app_none)
            } else {
                // Joins names with single spaces and no trailing space, so apps A, B, C give "A B
                // C".
                var appNames = ""
                currentUseAppInfoList.forEachIndexed { index, useAppInfo ->
                    appNames += useAppInfo.appName
                    if (index < currentUseAppInfoList.size - 1) {
                        appNames += " "
                    }
                }
                appNames
            }
            // An app change has no time period to summarise, so the summary line is hidden.
            contentBinding
                .tvDisableTimeOldSummary.visibility = View.GONE
        }

        contentBinding.tvDisableTimeNewTitle.text =
            context.resources.getString(R.string.notification_detail_usage_new_setting)
        val newUseAppInfoList =
            noticeSet.newSetting?.whiteApps?.let { iterable ->
                ArrayList<App>().also { arrayList ->
                    for (useAppInfo in iterable) {
                        if (!disableTimeWhiteList.contains(useAppInfo.packageName)) {
                            arrayList.add(useAppInfo)
                        }
                    }
                }
            }
        // Handled like the old list: null skips the update, and an empty list shows the none
        // string.
        if (newUseAppInfoList != null) {
            contentBinding.tvDisableTimeNew.text =
                if (newUseAppInfoList.isEmpty()) {
                    context.getString(R.string.notification_disabled_time_white_app_none)
                } else {
                    var appNames = ""
                    newUseAppInfoList.forEachIndexed { index, useAppInfo ->
                        appNames += useAppInfo.appName
                        if (index < newUseAppInfoList.size - 1) {
                            appNames += " "
                        }
                    }
                    appNames
                }
            contentBinding
                .tvDisableTimeNewSummary.visibility = View.GONE
        }
    }

    private fun showChangeTime(noticeSet: InstructionRestrictionPeriodParentSetting) {
        val parentName: String? = notification.userName
        binding.tvDetail.text =
            context.resources.getString(
                R.string.change_parent_disabled_time, parentName,
                noticeSet.underageUsername
            )
        contentBinding.tvDisableTimeOldTitle.text =
            context.resources.getString(R.string.notification_detail_usage_old_setting)
        // Each row is filled only when its setting is present; a null setting leaves that row's
        // texts unchanged.
        noticeSet.oldSetting?.let {
            // The utility turns limitDayOfWeek into weekday text, and the start and end
            // restriction times become one period summary below.
            val appUsageWeekDay =
                NotificationAppUsageUtils.getAppUsageWeekDay(context, it.limitDayOfWeek)
            contentBinding.tvDisableTimeOld.text = appUsageWeekDay
            val disableTimeSummay: String =
                NotificationStringUtils.getAppDisablePeriodTimeSummay(
                    it.restrictionStartTime,
                    it.restrictionEndTime
                )
            contentBinding.tvDisableTimeOldSummary.text = disableTimeSummay
        }
        contentBinding.tvDisableTimeNewTitle.text =
            context.resources.getString(R.string.notification_detail_usage_new_setting)
        noticeSet.newSetting?.let {
            val appUsageWeekDay =
                NotificationAppUsageUtils.getAppUsageWeekDay(context, it.limitDayOfWeek)
            contentBinding.tvDisableTimeNew.text = appUsageWeekDay
            val disableTimeSummay: String =
                NotificationStringUtils.getAppDisablePeriodTimeSummay(
                    it.restrictionStartTime,
                    it.restrictionEndTime
                )
            contentBinding.tvDisableTimeNewSummary.text = disableTimeSummay
        }
    }

    private fun showClose(noticeSet: InstructionRestrictionPeriodParentSetting) {
        val parentName: String? = notification.userName
        binding.tvDetail.text =
            context.resources.getString(
                R.string.change_parent_disabled_time_close, parentName,
                noticeSet.underageUsername
            )
        // Only the new setting is shown, under the requested disable-time title and in the old
        // row's views; a missing setting falls back to 0 for the weekday value and both times.
        val noticeConfig = noticeSet.newSetting
        contentBinding.tvDisableTimeOldTitle.text =
            context.resources.getString(R.string.notification_usage_req_disable_time_app_title)
        val appUsageWeekDay =
            NotificationAppUsageUtils.getAppUsageWeekDay(context, noticeConfig?.limitDayOfWeek ?: 0)
        contentBinding.tvDisableTimeOld.text = appUsageWeekDay
        val disableTimeSummay: String =
            NotificationStringUtils.getAppDisablePeriodTimeSummay(
                noticeConfig?.restrictionStartTime ?: 0,
                noticeConfig?.restrictionEndTime ?: 0,
            )
        contentBinding.tvDisableTimeOldSummary.text = disableTimeSummay
        // The second row is hidden because there is only one setting to show.
        contentBinding.apply {
            tvDisableTimeNewTitle.visibility = View.GONE
            tvDisableTimeNew.visibility = View.GONE
            tvDisableTimeNewSummary.visibility = View.GONE
        }
    }

    /**
     * Same layout and fallbacks as showClose; only the detail string resource differs.
     */
    private fun showOpen(noticeSet: InstructionRestrictionPeriodParentSetting) {
        val parentName: String? = notification.userName
        binding.tvDetail.text =
            context.resources.getString(
                R.string.change_parent_disabled_time_open, parentName,
                noticeSet.underageUsername
            )
        val noticeConfig = noticeSet.newSetting
        contentBinding.tvDisableTimeOldTitle.text =
            context.resources.getString(R.string.notification_usage_req_disable_time_app_title)
        val appUsageWeekDay =
            NotificationAppUsageUtils.getAppUsageWeekDay(
                context,
                noticeConfig?.limitDayOfWeek ?: 0
            )
        contentBinding.tvDisableTimeOld.text = appUsageWeekDay
        val disableTimeSummay: String =
            NotificationStringUtils.getAppDisablePeriodTimeSummay(
                noticeConfig?.restrictionStartTime ?: 0,
                noticeConfig?.restrictionEndTime ?: 0,
            )
        contentBinding.tvDisableTimeOldSummary.text = disableTimeSummay
        contentBinding.apply {
            tvDisableTimeNewTitle.visibility = View.GONE
            tvDisableTimeNew.visibility = View.GONE
            tvDisableTimeNewSummary.visibility = View.GONE
        }
    }

    private fun updateContent(notificationDetail: NotificationDetail) {
        // Only instruction type 132233 is rendered; any other type leaves the content views as
        // inflated.
        if (notificationDetail.instructionType == 132233) {
            // Parses the senderData of the stored notification, not of the parameter, so
            // updateData must assign notification first; a null parse result skips rendering.
            val appDisableTimeChange =
                NotificationGsonUtils.formatInstructionRestrictionPeriodChangeParentSetting(notification.senderData)
            if (appDisableTimeChange != null) {
                // 0: closed, 1: opened, 2: time changed, 3: apps changed
                when (NotificationAppUsageUtils.compareDisableChangeParentType(appDisableTimeChange)) {
                    // A type value outside 0 to 3 matches no branch, so nothing is rendered.
                    0 -> showClose(
                        appDisableTimeChange
                    )
                    1 -> showOpen(
                        appDisableTimeChange
                    )
                    2 -> showChangeTime(
                        appDisableTimeChange
                    )
                    3 -> showChangeApp(
                        appDisableTimeChange
                    )
                }
            }
        }
    }

    override fun inflateContentView(layoutInflater: LayoutInflater): View {
        // Stores the binding so the show methods can reach its views, and returns its root for the
        // caller to place.
        contentBinding = NotificationDetailDisableTimeContentBinding
            .inflate(layoutInflater)
        return contentBinding.root
    }

    override fun onButtonClick(id: Int) {
        // After the superclass handling, ids 0 and 1 pass the same id to enableButton; any other
        // id does nothing more.
        super.onButtonClick(id)
        when (id) {
            0 -> {
                enableButton(0)
            }
            1 -> {
                enableButton(1)
            }
            else -> {}
        }
    }

    override fun updateData(notificationDetail: NotificationDetail) {
        // The superclass update runs first, then the notification is stored, and only then is
        // content rendered, because updateContent and the show methods read the stored field.
        super.updateData(notificationDetail)
        notification = notificationDetail
        updateContent(notificationDetail)
    }
}
