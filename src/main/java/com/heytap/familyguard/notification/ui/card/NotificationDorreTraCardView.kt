/*
 * Builds the detail card for a phone-use-limit update notification. updateData parses the
 * notification's senderData into an InstructionUpdatePhoneLimit and writes a header naming the
 * user. It then passes the result to updateContent, which keeps only switched-on settings and
 * turns each one into a line of text through getDorreTraDetail. contentBinding is assigned only in
 * inflateContentView, so that must have run before updateData reaches updateContent, or the
 * lateinit read throws.
 */
package com.heytap.familyguard.notification.ui.card

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.coloros.timemanagement.phonelimit.bean.InstructionUpdatePhoneLimit
import com.coloros.timemanagement.phonelimit.bean.PhoneUseLimit
import com.heytap.familyguard.common.R
import com.heytap.familyguard.notification.bean.NotificationDetail
import com.heytap.familyguard.notification.databinding.NotificationDetailDorreTraContentBinding
import com.heytap.familyguard.notification.utils.NotificationAppUsageUtils
import com.heytap.familyguard.notification.utils.NotificationGsonUtils
import dorretra.model.PhoneTimeLimitSettingVO

class NotificationDorreTraCardView : NotificationCommonCardView {
    private lateinit var contentBinding: NotificationDetailDorreTraContentBinding
    private lateinit var notification: NotificationDetail
    /**
     * Holds the instruction from the latest updateData call whose parse returned non-null; a call
     * that parses to null leaves the earlier value in place.
     */
    private var info: InstructionUpdatePhoneLimit? = null

    constructor(context: Context) : super(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)


    override fun inflateContentView(layoutInflater: LayoutInflater): View {
        contentBinding = NotificationDetailDorreTraContentBinding.inflate(layoutInflater)
        return contentBinding.root
    }

    /**
     * Chooses among six string resources. notLast picks the _half variants. Zero hours gives a
     * minutes-only text, zero minutes with nonzero hours gives an hours-only text, and otherwise
     * both are shown. For example, 1 h 30 min on a non-last line uses hour_min_half with weekDay,
     * 1 and 30, while 0 h 45 min on the last line uses the plain min string with 45. A limit of 0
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

    /**
     * Does nothing when limit.settings is null, so the title and summary keep whatever they showed
     * before.
     */
    private fun updateContent(detail: NotificationDetail, limit: InstructionUpdatePhoneLimit) {
        limit.settings?.let {
            val settings = mutableListOf<PhoneTimeLimitSettingVO>()
            // Null entries and settings with switchOn false are dropped before counting, so they
            // never produce a line.
            it.filterNotNull().forEach { setting ->
                if (setting.switchOn) {
                    settings.add(setting)
                }
            }
            // With no switched-on setting only the title changes, to a text naming the user; the
            // summary keeps its earlier text.
            if (settings.isEmpty()) {
                contentBinding.tvLimitAppTitle.text =
                    context.resources.getString(
                        R.string.notification_update_phone_limit_single_content_none,
                        detail.userName
                    )
            } else {
                contentBinding.tvLimitAppTitle.text =
                    context.resources.getString(R.string.notification_update_phone_limit_single_content)

                val content = StringBuilder()
                val size = settings.size
                if (size == 1) {
                    // A single setting is treated as the last line, so it gets the plain wording
                    // rather than a _half string.
                    contentBinding.tvLimitAppSummary.text = getDorreTraDetail(settings.single(), false)
                } else {
                    settings.forEachIndexed { index, _ ->
                        if (index != 0) content.append("\n")
                        // size - 1 > index is true for every line but the last, so with three
                        // settings indices 0 and 1 use the _half strings and index 2 the plain
                        // one.
                        content.append(getDorreTraDetail(settings[index], size - 1 > index))
                    }
                    contentBinding.tvLimitAppSummary.text = content.toString()
                }
            }
        }
    }

    override fun onButtonClick(index: Int) {
        super.onButtonClick(index)
        // Indices other than 0 and 1 get only the base class handling.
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
        // If parsing returns null, only the base class update and the stored notification apply;
        // the header and content stay as before.
        NotificationGsonUtils.formatInstructionUpdateDorreTra(notificationDetail.senderData)?.let { limit ->
            info = limit
            binding.tvDetail.text =
                context.resources.getString(R.string.notification_update_phone_limit_single, notificationDetail.userName)
            updateContent(notification, limit)
        }

    }
}
