/*
 * Fills a notification card whose header uses the admin update phone-limit strings and names the
 * user. updateData enables button 4, then parses senderData. Depending on the result, it shows
 * either the none header with the content title hidden, or a header plus one summary line per
 * switched-on setting built by getDorreTraDetail. contentBinding is assigned only in
 * inflateContentView, which must have run before updateData, or the lateinit read throws.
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

class NotificationDorreTraSetCardView : NotificationCommonCardView {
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
     * notLast selects the _half variants, and the hour and minute values choose between
     * minutes-only, hours-only and combined texts. For example, 0 h 20 min on a non-last line uses
     * min_half with 20, and 3 h 10 min on the last line uses hour_min with 3 and 10. A limit of 0
     * h 0 min takes the minutes branch and prints 0.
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

    override fun updateData(notificationDetail: NotificationDetail) {
        super.updateData(notificationDetail)
        // Runs before the parse, so button 4 is enabled even when senderData yields null.
        enableButton(4)

        notification = notificationDetail
        // A null parse result stops here, leaving the header, title and summary as they were.
        NotificationGsonUtils.formatInstructionUpdateDorreTra(notificationDetail.senderData)?.let { limit ->
            if (limit.isEmpty()) {
                binding.tvDetail.text =
                    context.resources.getString(
                        R.string.notification_admin_update_phone_limit_single_content_none,
                        notificationDetail.userName
                    )
                contentBinding.tvLimitAppTitle.visibility = View.GONE
            } else {
                val settings = mutableListOf<PhoneTimeLimitSettingVO>()
                // Null entries and settings with switchOn false are skipped. A null settings list
                // leaves settings empty, so the loop below never runs and the summary becomes an
                // empty string.
                limit.settings?.forEach { setting ->
                    if (setting != null && setting.switchOn) {
                        settings.add(setting)
                    }
                }
                    binding.tvDetail.text =
                        context.resources.getString(
                            R.string.notification_admin_update_phone_limit_single,
                            notificationDetail.userName
                        )
                    contentBinding.tvLimitAppTitle.text =
                        context.resources.getString(R.string.notification_update_phone_limit_single_content)

                    val content = StringBuilder()
                    val size = settings.size
                    if (size == 1) {
                        // A single setting is passed as the last line and so uses the plain
                        // wording.
                        contentBinding.tvLimitAppSummary.text = getDorreTraDetail(settings.single(), false)
                    } else {
                        settings.forEachIndexed { index, _ ->
                            if (index != 0) content.append("\n")
                            // Every line except the last uses a _half string because size - 1 >
                            // index. With four settings, indices 0 to 2 are _half and index 3 is
                            // plain, separated by newlines.
                            content.append(getDorreTraDetail(settings[index], size - 1 > index))
                        }
                        contentBinding.tvLimitAppSummary.text = content.toString()
                    }

            }
        }
    }
}
