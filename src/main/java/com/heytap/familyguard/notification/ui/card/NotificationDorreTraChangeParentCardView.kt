/*
 * Fills a notification card whose header uses the change_parent strings, naming both
 * notificationDetail.userName and the parsed limit's underageUsername. updateData parses
 * senderData, then takes one of two paths. One path shows the close header and hides the content
 * title. The other lists each switched-on setting on its own line of the summary through
 * getDorreTraDetail. The two header strings come from the notification module's R, while every
 * other string comes from the common R. contentBinding is assigned only in inflateContentView,
 * which must have run before updateData, or the lateinit read throws.
 */
package com.heytap.familyguard.notification.ui.card

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.coloros.timemanagement.phonelimit.bean.PhoneUseLimit
import com.heytap.familyguard.common.R
import com.heytap.familyguard.notification.bean.NotificationDetail
import com.heytap.familyguard.notification.databinding.NotificationDetailDorreTraContentBinding
import com.heytap.familyguard.notification.utils.NotificationAppUsageUtils
import com.heytap.familyguard.notification.utils.NotificationGsonUtils
import dorretra.model.PhoneTimeLimitSettingVO

class NotificationDorreTraChangeParentCardView : NotificationCommonCardView {
    private lateinit var contentBinding: NotificationDetailDorreTraContentBinding
    private lateinit var notification: NotificationDetail

    constructor(context: Context) : super(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)


    override fun inflateContentView(layoutInflater: LayoutInflater): View {
        contentBinding = NotificationDetailDorreTraContentBinding.inflate(layoutInflater)
        return contentBinding.root
    }

    /**
     * Picks the wording from notLast and the hour and minute split. notLast selects the _half
     * variants, zero hours gives minutes only, zero minutes gives hours only, and otherwise both
     * are shown. For example, 2 h 0 min on the last line uses the plain hour string with 2, and 0
     * h 15 min on an earlier line uses min_half with 15.
     */
    private fun getDorreTraDetail(setting: PhoneTimeLimitSettingVO, notLast: Boolean): String {
        val weekDay = NotificationAppUsageUtils.getPhoneUsageWeekDay(context, setting.allowedDayOfWeek)
        val limit: PhoneUseLimit = setting.toPhoneUseLimit()
        return run {
            if (notLast) {
                if (limit.hours == 0) {
                    context.getString(R.string.phone_limit_notification_detail_min_half, weekDay, limit.minutes)
                } else {
                    if (limit.minutes == 0) {
                        context.getString(R.string.phone_limit_notification_detail_hour_half, weekDay, limit.hours)
                    } else {
                        context.getString(
                            R.string.phone_limit_notification_detail_hour_min_half,
                            weekDay,
                            limit.hours,
                            limit.minutes
                        )
                    }
                }
            } else {
                if (limit.hours == 0) {
                    context.getString(R.string.phone_limit_notification_detail_min, weekDay, limit.minutes)
                } else {
                    if (limit.minutes == 0) {
                        context.getString(R.string.phone_limit_notification_detail_hour, weekDay, limit.hours)
                    } else {
                        context.getString(
                            R.string.phone_limit_notification_detail_hour_min,
                            weekDay,
                            limit.hours,
                            limit.minutes
                        )
                    }
                }
            }
        }
    }

    override fun onButtonClick(index: Int) {
        super.onButtonClick(index)
        // Indices 0 and 1 each pass their own index to enableButton after the base handling; any
        // other index gets only the base handling.
        when (index) {
            0 -> {
                enableButton(0)
            }
            1 -> {
                enableButton(1)
            }
        }
    }

    override fun updateData(notificationDetail: NotificationDetail) {
        super.updateData(notificationDetail)
        notification = notificationDetail
        // A null parse result leaves the header and content as they were, after the base class
        // update and storing the notification.
        NotificationGsonUtils.formatInstructionUpdateDorreTra(notificationDetail.senderData)?.let { limit ->
            if (limit.isEmpty()) {
                binding.tvDetail.text =
                    context.resources.getString(
                        com.heytap.familyguard.notification.R.string.change_parent_phone_limit_close,
                        notificationDetail.userName,
                        limit.underageUsername
                    )
                contentBinding.tvLimitAppTitle.visibility = View.GONE
            } else {
                val settings = mutableListOf<PhoneTimeLimitSettingVO>()
                // A null settings list leaves settings empty. With size 0 the loop below never
                // runs and the summary is set to an empty string, while the title still gets the
                // content heading.
                limit.settings?.forEach { setting ->
                    if (setting != null && setting.switchOn) {
                        settings.add(setting)
                    }
                }
                binding.tvDetail.text =
                    context.resources.getString(
                        com.heytap.familyguard.notification.R.string.change_parent_phone_limit,
                        notificationDetail.userName,
                        limit.underageUsername
                    )
                contentBinding.tvLimitAppTitle.text =
                    context.resources.getString(R.string.notification_update_phone_limit_single_content)

                val content = StringBuilder()
                val size = settings.size
                // A single setting is passed as the last line, so it gets the plain, non-_half
                // wording.
                if (size == 1) {
                    contentBinding.tvLimitAppSummary.text = getDorreTraDetail(settings.single(), false)
                } else {
                    settings.forEachIndexed { index, _ ->
                        if (index != 0) content.append("\n")
                        // notLast is size - 1 > index. With two settings, index 0 gets the _half
                        // text and index 1 the plain text, joined by one newline.
                        content.append(getDorreTraDetail(settings[index], size - 1 > index))
                    }
                    contentBinding.tvLimitAppSummary.text = content.toString()
                }
            }
        }
    }
}
