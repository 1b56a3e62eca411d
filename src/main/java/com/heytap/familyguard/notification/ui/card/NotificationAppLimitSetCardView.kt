/*
 * Renders the detail card for app-usage-limit instructions. updateData stores the notification,
 * then updateContent picks a display routine by instruction type. Each routine parses the
 * notification's senderData as JSON, writes a header sentence into binding.tvDetail, and fills two
 * sections of the inflated content layout. Each section has a title, a weekday line and a summary,
 * and getAppLimitTimeAndBoardString builds the summary from the setting type, time limit and
 * rounds. contentBinding must already be set by inflateContentView when updateData runs.
 */
package com.heytap.familyguard.notification.ui.card

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.heytap.familyguard.notification.R
import com.heytap.familyguard.notification.bean.InstructionAppLimitTimeSetting
import com.heytap.familyguard.notification.bean.NotificationDetail
import com.heytap.familyguard.notification.databinding.NotificationDetailAppLimitContentBinding
import com.heytap.familyguard.notification.utils.NotificationAppUsageUtils
import com.heytap.familyguard.notification.utils.NotificationGsonUtils
import com.heytap.familyguard.notification.utils.NotificationStringUtils

/** View for the app limit settings
 */
class NotificationAppLimitSetCardView : NotificationCommonCardView {

    constructor(context: Context) : super(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
            context,
            attrs,
            defStyleAttr
    )

    /**
     * Assigned only in inflateContentView. Any show routine that runs before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var contentBinding: NotificationDetailAppLimitContentBinding
    /**
     * The show routines read senderData and userName from this field rather than from a parameter,
     * so it must be assigned before updateContent runs.
     */
    private lateinit var notification: NotificationDetail

    /**
     * The order matters: the parent updates first, then the notification is stored, and only then
     * is the content filled from it.
     */
    override fun updateData(notificationDetail: NotificationDetail) {
        super.updateData(notificationDetail)
        notification = notificationDetail
        updateContent(notificationDetail)
        enableButton(4)
    }

    /**
     * Instruction types not listed here leave the content layout as it was.
     */
    private fun updateContent(detail :NotificationDetail) {
        // Instruction types: add, modify, delete, switch on/off
        when (detail.instructionType) {
            122113 -> showAddAPP()
            122114 -> showUpdateApp()
            122115 -> showDeleteAPP()
            // Switch on/off uses a different payload shape, parsed by
            // formatInstructionAppLimitTime. A null parse result and a false flag both lead to the
            // "close" message.
            122128 -> {
                val time =
                        NotificationGsonUtils.formatInstructionAppLimitTime(notification.senderData)
                val messageId = if (time?.switchFlag == true) {
                    R.string.notification_open_app_limit_single
                } else {
                    R.string.notification_close_app_limit_single
                }
                // This instruction has no per-app details, so the whole content area is hidden and
                // only the header sentence is shown.
                binding.content.visibility = View.GONE
                binding.tvDetail.text = context.resources.getString(messageId,detail.userName)
            }
        }
    }

    /**
     * Returns with nothing updated when parsing yields null. A null package list also leaves the
     * card unchanged.
     */
    private fun showAddAPP() {
        val setting =
                NotificationGsonUtils.formatInstructionAppLimitTimeSetting(notification.senderData)
                        ?: return
        val list = setting.packageNameList
        if (list != null) {
            // With one app, its name goes into the header and the first section holds the
            // schedule. The second section is hidden because it would repeat the first.
            if (list.size == 1) {
                // 单个APP
                binding.tvDetail.text = context.resources.getString(
                    R.string.notification_app_limit_add_one,
                    notification.userName,
                    list[0].appName)
                contentBinding.tvLimitAppTitle.text =
                        context.getString(R.string.notification_app_limit_use_time)
                contentBinding.tvLimitApp.text =
                        NotificationAppUsageUtils.getAppUsageWeekDay(
                                context,
                                setting.limitDayOfWeek
                        )
                contentBinding.tvLimitAppSummary.text =
                        getAppLimitTimeAndBoardString(setting)

                contentBinding.tvLimitTimeTitle.visibility = View.GONE
                contentBinding.tvLimitTime.visibility = View.GONE
                contentBinding.tvLimitTimeSummary.visibility = View.GONE
            } else {
                // Joins app names with single spaces and no trailing space, e.g. ["A","B","C"]
                // gives "A B C". An empty list also takes this branch and yields an empty string
                // with a count of 0.
                var appNames = ""
                list.forEachIndexed { i, app ->
                    appNames += app.appName
                    if (i < list.size - 1) appNames += " "
                }
                // The list size both picks the plural form and fills the count placeholder, after
                // the user name.
                binding.tvDetail.text = context.resources.getQuantityString(R.plurals.notification_add_app_limit_multiple,
                    list.size, notification.userName, list.size)
                contentBinding.tvLimitAppTitle.text =
                        context.getString(R.string.notification_usage_req_limit_app_title)
                contentBinding.tvLimitApp.text = appNames
                contentBinding.tvLimitAppSummary.visibility=View.GONE

                contentBinding.tvLimitTimeTitle.text =
                        context.getString(R.string.notification_app_limit_use_time)
                contentBinding.tvLimitTime.text =
                        NotificationAppUsageUtils.getAppUsageWeekDay(
                                context,
                                setting.limitDayOfWeek
                        )
                contentBinding.tvLimitTimeSummary.text =
                        getAppLimitTimeAndBoardString(setting)
            }
        }
    }


    /**
     * Removal shows no schedule details: a single app is named only in the header, and several
     * apps are listed without any time section.
     */
    private fun showDeleteAPP() {
        val setting =
            NotificationGsonUtils.formatInstructionAppLimitTimeSetting(notification.senderData)
        if (setting != null) {
            val list = setting.packageNameList
            if (list != null) {
                if (list.size == 1) {
                    // 单个APP
                    binding.tvDetail.text = context.resources.getString(
                        R.string.notification_app_limit_remove_one,
                        notification.userName,
                        list[0].appName)
                    contentBinding.tvLimitAppTitle.visibility=View.GONE
                    contentBinding.tvLimitApp.visibility=View.GONE
                    contentBinding.tvLimitAppSummary.visibility=View.GONE
                    contentBinding.tvLimitTimeTitle.visibility = View.GONE
                    contentBinding.tvLimitTime.visibility = View.GONE
                    contentBinding.tvLimitTimeSummary.visibility = View.GONE
                } else {
                    var appNames = ""
                    list.forEachIndexed { i, app ->
                        appNames += app.appName
                        if (i < list.size - 1) appNames += " "
                    }
                    // Same joining and plural rules as in showAddAPP, but with the removal
                    // wording.
                    binding.tvDetail.text = context.resources.getQuantityString(R.plurals.notification_app_limit_remove_more_summary,
                        list.size, notification.userName, list.size)
                    contentBinding.tvLimitAppTitle.text =
                        context.getString(R.string.notification_usage_req_limit_app_title)
                    contentBinding.tvLimitApp.text = appNames
                    contentBinding.tvLimitAppSummary.visibility=View.GONE
                    contentBinding.tvLimitTimeTitle.visibility = View.GONE
                    contentBinding.tvLimitTime.visibility = View.GONE
                    contentBinding.tvLimitTimeSummary.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Shows the old setting in the first section and the new one in the second. The header uses
     * setting.appName rather than the package list, so only one app is named.
     */
    private fun showUpdateApp() {
        val setting =
            NotificationGsonUtils.formatInstructionAppLimitTimeSetting(notification.senderData)
        if (setting != null) {
            binding.tvDetail.text = context.resources.getString(
                R.string.notification_update_app_limit_single,
                notification.userName,
                setting.appName
            )
            contentBinding.tvLimitAppTitle.text =
                context.getString((R.string.notification_detail_usage_old_setting))

            val oldConfig = setting.oldConfig
            // When oldConfig is null, the first section's weekday and summary text are not set
            // here and keep whatever they already held.
            if (oldConfig != null){
                contentBinding.tvLimitApp.text =
                    NotificationAppUsageUtils.getAppUsageWeekDay(
                        context,
                        oldConfig.limitDayOfWeek
                    )
                contentBinding.tvLimitAppSummary.text =
                    getAppLimitTimeAndBoardString(oldConfig)
            }
            contentBinding.tvLimitTimeTitle.text =
                context.getString((R.string.notification_detail_usage_new_setting))
            contentBinding.tvLimitTime.text =
                NotificationAppUsageUtils.getAppUsageWeekDay(
                    context,
                    setting.limitDayOfWeek
                )
            contentBinding.tvLimitTimeSummary.text =
                getAppLimitTimeAndBoardString(setting)
        }
    }

    /**
     * Builds the summary for one setting from settingType. Any type other than 1, 2 or 3 gives an
     * empty string.
     */
    private fun getAppLimitTimeAndBoardString(setting : InstructionAppLimitTimeSetting): String {
        // Setting types: 1 = rounds only, 2 = usage time only, 3 = usage time plus rounds
        return when (setting.settingType) {
            1 -> {
                // limitRounds is passed twice: once to choose the plural form and once as the
                // format argument.
                context.resources.getQuantityString(R.plurals.notification_usage_req_limit_board,
                    setting.limitRounds,  setting.limitRounds)
            }
            2 -> {
                NotificationStringUtils.getAppLimitUsageTimeString(
                    setting.limitMillis)
            }
            // The time part is always added, and the rounds part only when limitRounds is above 0.
            // For example, limitRounds 0 gives the time string alone, while limitRounds 2 appends
            // a full-width comma and the rounds text.
            3 -> {
                buildString {
                    append(NotificationStringUtils.getAppLimitUsageTimeString(setting.limitMillis))
                    if (setting.limitRounds > 0) {
                        append( "，")
                        append(
                            NotificationStringUtils
                                .getAppLimitUsageBoardString(setting.limitRounds))
                    }
                }
            }
            else -> ""
        }
    }

    /**
     * Inflates the content layout without a parent and keeps the binding so that the show routines
     * can reach its views later.
     */
    override fun inflateContentView(layoutInflater: LayoutInflater): View  {
        contentBinding =
                NotificationDetailAppLimitContentBinding.inflate(layoutInflater)
        return contentBinding.root
    }
}
