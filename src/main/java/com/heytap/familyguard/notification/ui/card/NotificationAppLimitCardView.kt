/*
 * Fills a notification detail card for app usage-limit instructions, where 123213 adds a limit,
 * 123214 changes one, 123215 deletes one and 123227 switches the limit state. updateData first
 * lets the base card handle the shared parts, then parses senderData into an
 * InstructionAppLimitTime and, if that works, sets the base detail sentence and this view's own
 * rows. inflateContentView must run before updateData, since contentBinding is lateinit and
 * updateContent writes to it.
 */
package com.heytap.familyguard.notification.ui.card

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.heytap.familyguard.notification.R
import com.heytap.familyguard.notification.bean.InstructionAppLimitTime
import com.heytap.familyguard.notification.bean.NotificationDetail
import com.heytap.familyguard.notification.databinding.NotificationDetailAppLimitContentBinding
import com.heytap.familyguard.notification.utils.NotificationAppUsageUtils
import com.heytap.familyguard.notification.utils.NotificationGsonUtils
import com.heytap.familyguard.notification.utils.NotificationStringUtils

class NotificationAppLimitCardView : NotificationCommonCardView {

    /**
     * Set only in inflateContentView. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var contentBinding: NotificationDetailAppLimitContentBinding
    /**
     * Holds the last instruction that parsed. If a later parse fails, it keeps the earlier value
     * because updateData returns before assigning it.
     */
    private var info: InstructionAppLimitTime? = null
    private lateinit var notification: NotificationDetail

    constructor(context: Context) : super(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Each list entry is a map, and only the value under its first key is used. Empty maps are
     * skipped and a null list gives "". For example, [{a: "Maps"}, {b: "Chat"}] gives "Maps", the
     * comma resource, then "Chat".
     */
    private fun getAppLimitAppListString(time: InstructionAppLimitTime): String {
        val builder = StringBuilder()
        val nameList = time.packageNameList
        nameList?.forEachIndexed { index, e ->
            if (e.isNotEmpty()) {
                val name = e[e.keys.first()]
                // The separator is left off only after the last index, so names are joined with no
                // trailing comma.
                if (index != nameList.size - 1) {
                    builder.append(name).append(context.getString(com.heytap.familyguard.common.R.string.common_comma))
                } else {
                    builder.append(name)
                }
            }
        }
        return builder.toString()
    }

    // settingType: 1 = rounds only, 2 = time only, 3 = time and rounds
    private fun getAppLimitTimeAndBoardString(time: InstructionAppLimitTime): String {
        // Any other settingType gives "". For type 3 with limitRounds 0, only the time text is
        // returned.
        return when (time.settingType) {
            2 -> NotificationStringUtils.getAppLimitUsageTimeString(time.limitMillis)
            // limitRounds both picks the plural form and fills the placeholder, so 1 gives the
            // singular wording.
            1 -> context.resources.getQuantityString(R.plurals.notification_usage_req_limit_board, time.limitRounds, time.limitRounds)
            3 -> {
                val builder = StringBuilder()
                builder.append(NotificationStringUtils.getAppLimitUsageTimeString(time.limitMillis))
                if (time.limitRounds > 0) {
                    // A full-width comma joins the time and rounds parts here, not the
                    // common_comma resource.
                    builder.append("，").append(NotificationStringUtils.getAppLimitUsageBoardString(time.limitRounds))
                }
                builder.toString()
            }
            else -> ""
        }
    }

    // Instruction types: 123213 = add limit, 123214 = change limit, 123215 = delete limit, 123227 = switch state
    private fun getAppLimitDetail(notificationDetail: NotificationDetail, time: InstructionAppLimitTime): String {
        // Add and delete pick a plural form from the package count, with a null list counting as
        // 0. Change names the single appName, or "" if it is null. Switch picks open or close text
        // from switchFlag. Any other type gives "".
        return when (notificationDetail.instructionType) {
            123213 -> {
                val num = time.packageNameList?.size ?: 0
                context.resources.getQuantityString(R.plurals.notification_usage_req_limit_add_detail_new, num, notificationDetail.userName, num)
            }
            123215 -> {
                val num = time.packageNameList?.size ?: 0
                context.resources.getQuantityString(R.plurals.notification_usage_req_limit_delete_new, num, notificationDetail.userName, num)
            }
            123214 -> context.resources.getString(R.string.notification_usage_req_limit_change_detail, notificationDetail.userName, time.appName?: "")
            123227 -> if (time.switchFlag) context.resources.getString(R.string.notification_usage_req_limit_open_detail, notificationDetail.userName)
            else context.resources.getString(R.string.notification_usage_req_limit_close_detail, notificationDetail.userName)
            else -> ""
        }
    }

    /**
     * Each type reuses the same two rows (app row and time row) with different titles. This method
     * only ever hides views and never makes them visible again.
     */
    private fun updateContent(notificationDetail: NotificationDetail, time: InstructionAppLimitTime) {
        when (notificationDetail.instructionType) {
            123213 -> {
                contentBinding.tvLimitAppTitle.text = context.resources.getString(R.string.notification_usage_req_limit_app_title)
                contentBinding.tvLimitApp.text = getAppLimitAppListString(time)
                contentBinding.tvLimitAppSummary.visibility = View.GONE

                contentBinding.tvLimitTimeTitle.text = context.resources.getString(R.string.notification_usage_req_limit_time_title)
                contentBinding.tvLimitTime.text = NotificationAppUsageUtils.getAppUsageWeekDay(context, time.limitDayOfWeek)
                contentBinding.tvLimitTimeSummary.text = getAppLimitTimeAndBoardString(time)
            }
            123214 -> {
                contentBinding.tvLimitAppTitle.text = context.resources.getString(R.string.notification_detail_usage_old_setting)
                // If oldSettings is null, the app row keeps whatever text it had before. The same
                // holds for newSetting and the time row below.
                time.oldSettings?.let {
                    contentBinding.tvLimitApp.text = NotificationAppUsageUtils.getAppUsageWeekDay(context, it.limitDayOfWeek)
                    contentBinding.tvLimitAppSummary.text = getAppLimitTimeAndBoardString(it)
                }
                contentBinding.tvLimitTimeTitle.text = context.resources.getString(R.string.notification_detail_usage_new_setting)
                time.newSetting?.let {
                    contentBinding.tvLimitTime.text = NotificationAppUsageUtils.getAppUsageWeekDay(context, it.limitDayOfWeek)
                    contentBinding.tvLimitTimeSummary.text = getAppLimitTimeAndBoardString(it)
                }
            }
            // A delete shows only the list of removed apps, so the whole time row is hidden.
            123215 -> {
                contentBinding.tvLimitAppTitle.text = context.resources.getString(R.string.notification_usage_req_limit_delete_title)
                contentBinding.tvLimitApp.text = getAppLimitAppListString(time)
                contentBinding.tvLimitAppSummary.visibility = View.GONE
                contentBinding.tvLimitTimeTitle.visibility = View.GONE
                contentBinding.tvLimitTime.visibility = View.GONE
                contentBinding.tvLimitTimeSummary.visibility = View.GONE
            }
            // A switch change has no per-app data, so the base card's content area is hidden and
            // only the detail sentence is left.
            123227 -> binding.content.visibility = View.GONE
        }
    }

    /**
     * Stores the binding so that updateContent can reach the rows of this inflated layout.
     */
    override fun inflateContentView(layoutInflater: LayoutInflater): View {
        contentBinding = NotificationDetailAppLimitContentBinding.inflate(layoutInflater)
        return contentBinding.root
    }

    override fun updateData(notificationDetail: NotificationDetail) {
        super.updateData(notificationDetail)
        notification = notificationDetail
        // When parsing fails, the base card has already been updated and notification has been
        // stored, but the detail text and content rows are left unchanged.
        val instructAppLimitTime = NotificationGsonUtils.formatInstructionAppLimitTime(notificationDetail.senderData) ?: return
        info = instructAppLimitTime
        binding.tvDetail.text = getAppLimitDetail(notification, instructAppLimitTime)
        updateContent(notification, instructAppLimitTime)
    }

    /**
     * For button types 0 and 1, the same index is passed to enableButton after the base handling.
     * Other types get only the base behaviour.
     */
    override fun onButtonClick(buttonType: Int) {
        super.onButtonClick(buttonType)
        when (buttonType) {
            0 -> this.enableButton(0)
            1 ->  this.enableButton(1)
        }
    }
}
