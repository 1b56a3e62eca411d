/*
 * Renders the notification card for a change to an app disable-time (restriction period) setting.
 * updateData stores the detail, runs the base update and enableButton, then calls updateContent.
 * updateContent parses the sender data into an InstructionRestrictionPeriodSetting and lets
 * NotificationAppUsageUtils.compareDisableChangeType pick one of four renderers. Each renderer
 * writes a headline into the base binding and fills an old row and a new row in the content
 * binding. The notification field must be assigned before any renderer runs, because each renderer
 * reads its userName.
 */
package com.heytap.familyguard.notification.ui.card

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import com.heytap.familyguard.common.utils.ConfigUtil
import com.heytap.familyguard.notification.R
import com.heytap.familyguard.notification.bean.InstructionRestrictionPeriodSetting
import com.heytap.familyguard.notification.bean.NotificationDetail
import com.heytap.familyguard.notification.databinding.NotificationDetailDisableTimeContentBinding
import com.heytap.familyguard.notification.utils.NotificationAppUsageUtils
import com.heytap.familyguard.notification.utils.NotificationGsonUtils
import com.heytap.familyguard.notification.utils.NotificationStringUtils

class NotificationDisableTimeSetCardView : NotificationCommonCardView {
    /**
     * Set in updateData and read by every renderer for the user name; because it is lateinit,
     * reading it before that assignment throws.
     */
    private lateinit var notification: NotificationDetail
    /**
     * Assigned only by inflateContentView, and the renderers write to it, so inflation must happen
     * before updateData.
     */
    private lateinit var contentBinding: NotificationDetailDisableTimeContentBinding

    /**
     * Unlike the other two constructors, this one passes a null attribute set straight to the
     * superclass instead of delegating through this(...).
     */
    constructor(context: Context) : super(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun inflateContentView(layoutInflater: LayoutInflater): View {
        contentBinding = NotificationDetailDisableTimeContentBinding.inflate(layoutInflater)
        return contentBinding.root
    }

    /**
     * Fills the same rows as showClose and differs only in the headline string: the current
     * weekdays and start-end period appear under the plain title, and the three new-setting views
     * are hidden.
     */
    private fun showOpen(setting: InstructionRestrictionPeriodSetting) {
        binding.tvDetail.text = context.resources.getString(
            R.string.notification_set_disabled_time, notification.userName
        )

        contentBinding.tvDisableTimeOldTitle.text = context.resources.getString(
            R.string.notification_usage_req_disable_time_app_title
        )
        contentBinding.tvDisableTimeOld.text = NotificationAppUsageUtils.getAppUsageWeekDay(
            context, setting.limitDayOfWeek
        )
        contentBinding.tvDisableTimeOldSummary.text =
            NotificationStringUtils.getAppDisablePeriodTimeSummay(
                setting.restrictionStartTime,
                setting.restrictionEndTime
            )
        contentBinding.tvDisableTimeNewTitle.visibility = View.GONE
        contentBinding.tvDisableTimeNew.visibility = View.GONE
        contentBinding.tvDisableTimeNewSummary.visibility = View.GONE
    }

    /**
     * Describes the setting that was turned off using the values carried in the setting itself,
     * not the ones in its oldConfig.
     */
    private fun showClose(setting: InstructionRestrictionPeriodSetting) {
        binding.tvDetail.text = context.resources.getString(
            R.string.notification_closed_disabled_time, notification.userName
        )

        contentBinding.tvDisableTimeOldTitle.text = context.resources.getString(
            R.string.notification_usage_req_disable_time_app_title
        )
        contentBinding.tvDisableTimeOld.text = NotificationAppUsageUtils.getAppUsageWeekDay(
            context, setting.limitDayOfWeek
        )
        contentBinding.tvDisableTimeOldSummary.text =
            NotificationStringUtils.getAppDisablePeriodTimeSummay(
                setting.restrictionStartTime,
                setting.restrictionEndTime
            )
        contentBinding.tvDisableTimeNewTitle.visibility = View.GONE
        contentBinding.tvDisableTimeNew.visibility = View.GONE
        contentBinding.tvDisableTimeNewSummary.visibility = View.GONE
    }

    /**
     * Fills both rows: the old row comes from oldConfig and the new row from the setting's
     * top-level fields.
     */
    private fun showChangeTime(setting: InstructionRestrictionPeriodSetting) {
        binding.tvDetail.text = context.resources.getString(
            R.string.notification_update_disabled_time, notification.userName
        )

        contentBinding.tvDisableTimeOldTitle.text = context.resources.getString(
            R.string.notification_detail_usage_old_setting
        )
        // When oldConfig is null, the old weekday and summary views keep whatever text they
        // already had; only the old title is replaced.
        setting.oldConfig?.let {
            contentBinding.tvDisableTimeOld.text = NotificationAppUsageUtils.getAppUsageWeekDay(
                context, it.limitDayOfWeek
            )
            contentBinding.tvDisableTimeOldSummary.text =
                NotificationStringUtils.getAppDisablePeriodTimeSummay(
                    it.restrictionStartTime,
                    it.restrictionEndTime
                )
        }

        contentBinding.tvDisableTimeNewTitle.text = context.resources.getString(
            R.string.notification_detail_usage_new_setting
        )
        contentBinding.tvDisableTimeNew.text = NotificationAppUsageUtils.getAppUsageWeekDay(
            context, setting.limitDayOfWeek
        )
        contentBinding.tvDisableTimeNewSummary.text =
            NotificationStringUtils.getAppDisablePeriodTimeSummay(
                setting.restrictionStartTime,
                setting.restrictionEndTime
            )
    }

    /**
     * Lists whitelisted apps by name, dropping any package that ConfigUtil reports in its
     * disable-time white list, so only the remaining entries are shown.
     */
    private fun showChangeApp(setting: InstructionRestrictionPeriodSetting) {
        val whiteApps = ConfigUtil.getDisableTimeWhiteList(context)
        binding.tvDetail.text = context.resources.getString(
            R.string.notification_update_disabled_time_whitelist, notification.userName
        )

        // Null when there is no oldConfig or no old whiteApps; the null-or-empty check below
        // treats both cases like an empty list.
        val oldApps = setting.oldConfig?.whiteApps?.filter { !whiteApps.contains(it.packageName) }
        contentBinding.tvDisableTimeOldTitle.text = context.resources.getString(
            R.string.notification_detail_usage_old_setting
        )
        setting.oldConfig?.let {
            var oldStr = ""
            if (oldApps.isNullOrEmpty()) {
                oldStr = context.getString(R.string.notification_disabled_time_white_app_none)
            } else {
                // Joins the names with single spaces and adds none after the last one: for names
                // A, B, C, indexes 0 and 1 get a following space, producing "A B C".
                oldApps.forEachIndexed { index, item ->
                    oldStr += item.appName
                    if (index < oldApps.size - 1) {
                        oldStr += " "
                    }
                }
            }
            contentBinding.tvDisableTimeOld.text = oldStr

            // An app list has no time summary, so the summary view is hidden in this row and in
            // the new row below.
            contentBinding.tvDisableTimeOldSummary.visibility = View.GONE
        }
        contentBinding.tvDisableTimeNewTitle.text = context.resources.getString(
            R.string.notification_detail_usage_new_setting
        )
        // Uses the same filtering and joining as the old row, applied to whiteListApp; a null
        // list, or one left empty after filtering, shows the none string.
        val newApps = setting.whiteListApp?.filter { !whiteApps.contains(it.packageName) }
        var newStr = ""
        if (newApps.isNullOrEmpty()) {
            newStr = context.getString(R.string.notification_disabled_time_white_app_none)
        } else {
            newApps.forEachIndexed { index, item ->
                newStr += item.appName
                if (index < newApps.size - 1) {
                    newStr += " "
                }
            }
        }
        contentBinding.tvDisableTimeNew.text = newStr
        contentBinding.tvDisableTimeNewSummary.visibility = View.GONE
    }

    private fun updateContent(detail: NotificationDetail) {
        // Instruction type of a disable-time (restriction period) setting
        if (detail.instructionType == 132116) {
            // Parsed from notification.senderData, which is the same object as detail because
            // updateData assigns notification just before this call; a null parse result leaves
            // the content untouched.
            val setting =
                NotificationGsonUtils.formatInstructionRestrictionPeriodSetting(notification.senderData)
            setting?.let {
                // Any result outside 0 to 3 matches no branch, and nothing in the content is
                // rendered.
                when (NotificationAppUsageUtils.compareDisableChangeType(it)) {
                    0 -> showClose(it)
                    1 -> showOpen(it)
                    2 -> showChangeTime(it)
                    3 -> showChangeApp(it)
                }
            }
        }
    }

    override fun updateData(notificationDetail: NotificationDetail) {
        super.updateData(notificationDetail)
        // Must come before updateContent, whose renderers read this lateinit field.
        notification = notificationDetail
        enableButton(4)
        updateContent(notification)
    }
}
