/*
 * Shows a notification card for a request to change or delete an app disable time. updateData
 * passes the notification to the superclass and parses its senderData into an
 * InstructionAppDisableTime. Only when that yields a value does it set the shared detail text and
 * then fill or hide the content section. Both the detail text and the content depend on the
 * instruction type and, for change requests, on the type returned by
 * NotificationAppUsageUtils.getDisableTimeType. Content views come from the binding made in
 * inflateContentView, which must exist before updateData runs.
 */
package com.heytap.familyguard.notification.ui.card

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.heytap.familyguard.notification.R
import com.heytap.familyguard.notification.bean.InstructionAppDisableTime
import com.heytap.familyguard.notification.bean.NotificationDetail
import com.heytap.familyguard.notification.databinding.NotificationDetailDisableTimeContentBinding
import com.heytap.familyguard.notification.utils.NotificationAppUsageUtils
import com.heytap.familyguard.notification.utils.NotificationGsonUtils
import com.heytap.familyguard.notification.utils.NotificationStringUtils

class NotificationDisableTimeCardView : NotificationCommonCardView {

    constructor(context: Context) : super(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private lateinit var contentBinding: NotificationDetailDisableTimeContentBinding

    private lateinit var notification: NotificationDetail
    private var info: InstructionAppDisableTime? = null

    override fun inflateContentView(layoutInflater: LayoutInflater): View {
        contentBinding = NotificationDetailDisableTimeContentBinding.inflate(layoutInflater)
        return contentBinding.root
    }

    /**
     * The superclass handles the click first; then button 0 or 1 is forwarded to enableButton with
     * the same index, and other indices get only the superclass handling.
     */
    override fun onButtonClick(which: Int) {
        super.onButtonClick(which)
        when (which) {
            0 -> enableButton(0)
            1 -> enableButton(1)
        }
    }

    /**
     * Builds the detail sentence from string resources formatted with the requester's user name; a
     * delete request also formats in the app name.
     */
    private fun getAppLimitDetail(notification: NotificationDetail, info: InstructionAppDisableTime): String {
        var ret = ""
        when (notification.instructionType) {
            // request to change the disable time
            133225 -> {
                // disable time types: 0 close, 1 app, 2 global change, 3 white list
                ret = when (NotificationAppUsageUtils.getDisableTimeType(info)) {
                    0 -> context.resources.getString(R.string.notification_usage_req_disable_close_detail, notification.userName)
                    1 -> context.resources.getString(R.string.notification_usage_req_disable_set_detail, notification.userName)
                    2 -> context.resources.getString(R.string.notification_usage_req_disable_change_detail, notification.userName)
                    3 -> {
                        val appNum = if (info.newSetting?.whiteListApp != null) info.newSetting?.whiteListApp?.size else 0
                        context.resources.getString(R.string.notification_usage_req_white_list_detail, notification.userName)
                    }
                    else -> ""
                }
            }
            // request to delete the disable time
            133226 -> {
                ret = context.resources.getString(R.string.notification_usage_req_disable_delete_detail, notification.userName, info.appName)
            }
            else -> {

            }
        }
        // ret stays empty for instruction types other than 133225 and 133226, and for any unlisted
        // disable-time type, so tvDetail is set to an empty string.
        return ret
    }

    private fun updateContent(notification: NotificationDetail, info: InstructionAppDisableTime) {
        when (notification.instructionType) {
            133225 -> {

                // A disable-time type outside 0 to 3 changes no view.
                when (NotificationAppUsageUtils.getDisableTimeType(info)) {
                    // For type 0 the whole content section is hidden.
                    0 -> binding.content.visibility = View.GONE
                    1 -> {
                        // Type 1 reuses the old-setting row, under the app title, to show the new
                        // setting's week days and start-to-end period, and it hides the three
                        // new-setting views.
                        contentBinding.tvDisableTimeOldTitle.text = context.resources.getString(R.string.notification_usage_req_disable_time_app_title)
                        // If newSetting is null, the old row keeps whatever text it had.
                        info.newSetting?.let {
                            contentBinding.tvDisableTimeOld.text = NotificationAppUsageUtils.getAppUsageWeekDay(context, it.limitDayOfWeek)
                            contentBinding.tvDisableTimeOldSummary.text = NotificationStringUtils.getAppDisablePeriodTimeSummay(it.restrictionStartTime, it.restrictionEndTime)
                        }

                        contentBinding.tvDisableTimeNewTitle.visibility = View.GONE
                        contentBinding.tvDisableTimeNew.visibility = View.GONE
                        contentBinding.tvDisableTimeNewSummary.visibility = View.GONE
                    }
                    2 -> {
                        // Type 2 shows both settings: oldSetting fills the old row and newSetting
                        // the new row, and each row keeps its earlier text when its setting is
                        // null.
                        contentBinding.tvDisableTimeOldTitle.text = context.resources.getString(R.string.notification_detail_usage_old_setting)
                        info.oldSetting?.let {
                            contentBinding.tvDisableTimeOld.text = NotificationAppUsageUtils.getAppUsageWeekDay(context, it.limitDayOfWeek)
                            contentBinding.tvDisableTimeOldSummary.text = NotificationStringUtils.getAppDisablePeriodTimeSummay(it.restrictionStartTime, it.restrictionEndTime)
                        }

                        contentBinding.tvDisableTimeNewTitle.text = context.resources.getString(R.string.notification_detail_usage_new_setting)
                        info.newSetting?.let {
                            contentBinding.tvDisableTimeNew.text = NotificationAppUsageUtils.getAppUsageWeekDay(context, it.limitDayOfWeek)
                            contentBinding.tvDisableTimeNewSummary.text = NotificationStringUtils.getAppDisablePeriodTimeSummay(it.restrictionStartTime, it.restrictionEndTime)
                        }
                    }
                    3 -> {
                        // A white-list change shows only the detail sentence; the content section
                        // is hidden.
                        binding.content.visibility = View.GONE
                    }
                }
            }
            133226 -> {
                // A delete request shows only the detail sentence; the content section is hidden.
                binding.content.visibility = View.GONE
            }
            else -> {

            }
        }
    }

    override fun updateData(notificationDetail: NotificationDetail) {
        super.updateData(notificationDetail)
        notification = notificationDetail

        // When parsing yields null, info keeps its earlier value and neither the detail text nor
        // the content is updated.
        NotificationGsonUtils.formatInstructionAppDisableTime(notificationDetail.senderData)?.let {
            info = it
            binding.tvDetail.text = getAppLimitDetail(notification, it)
            updateContent(notification, it)
        }
    }

}
