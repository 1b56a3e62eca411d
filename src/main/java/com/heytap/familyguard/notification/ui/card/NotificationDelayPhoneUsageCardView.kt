/*
 * Shows a notification card for a request to extend a phone usage limit. updateData passes the
 * notification to the superclass and parses its senderData into an
 * InstructionApplyDelayPhoneLimit. Only when parsing yields a value does it fill the shared detail
 * text, and then the used and delay times in the content layout. That content binding is created
 * in inflateContentView, so inflateContentView has to run before updateData reaches updateContent.
 */
package com.heytap.familyguard.notification.ui.card

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.coloros.timemanagement.phonelimit.bean.InstructionApplyDelayPhoneLimit
import com.heytap.familyguard.common.R
import com.heytap.familyguard.notification.bean.NotificationDetail
import com.heytap.familyguard.notification.databinding.NotificationDetailDelayAppContentBinding
import com.heytap.familyguard.notification.utils.NotificationGsonUtils
import com.heytap.familyguard.notification.utils.NotificationStringUtils

class NotificationDelayPhoneUsageCardView : NotificationCommonCardView {

    constructor(context: Context) : super(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private lateinit var contentBinding: NotificationDetailDelayAppContentBinding

    private lateinit var notification: NotificationDetail
    private var info: InstructionApplyDelayPhoneLimit? = null

    override fun inflateContentView(layoutInflater: LayoutInflater): View {
        contentBinding = NotificationDetailDelayAppContentBinding.inflate(layoutInflater)
        return contentBinding.root
    }

    /**
     * The superclass handles the click first; then button 0 or 1 is passed to enableButton with
     * the same index, and any other index gets only the superclass handling.
     */
    override fun onButtonClick(which: Int) {
        super.onButtonClick(which)
        when (which) {
            0 -> enableButton(0)
            1 -> enableButton(1)
        }
    }

    private fun getAppLimitDetail(notification: NotificationDetail, info: InstructionApplyDelayPhoneLimit): String {
        return context.resources.getString(R.string.notification_usage_req_delay_phone_limit_detail, notification.userName)
    }

    /**
     * Only instruction type 293207 fills the content; other types leave the used and delay texts
     * as they were.
     */
    private fun updateContent(notification: NotificationDetail, info: InstructionApplyDelayPhoneLimit) {
        when (notification.instructionType) {
            // request to extend the phone usage limit
            293207 -> {
                contentBinding.tvUsedTime.text = NotificationStringUtils.getAppDelayUsedTimeString(info.usedMillis.toInt())
                // A positive delay, for example 1800000 ms, is formatted as a usage time; zero or
                // a negative value shows the today-not-limited string instead.
                if (info.delayMillis > 0) {
                    contentBinding.tvDelayTime.text = NotificationStringUtils.getAppUsageTimeString(info.delayMillis.toInt())
                } else {
                    contentBinding.tvDelayTime.text = context.getString(R.string.today_not_limit)
                }
            }
            else -> {

            }
        }
    }

    override fun updateData(notificationDetail: NotificationDetail) {
        super.updateData(notificationDetail)
        notification = notificationDetail

        // When parsing yields null, info keeps its earlier value and no text is changed.
        NotificationGsonUtils.formatInstructionPhoneDelayTime(notificationDetail.senderData)?.let {
            info = it
            binding.tvDetail.text = getAppLimitDetail(notification, it)
            updateContent(notification, it)
        }
    }

}
