/*
 * Shows a message reminder card. The base class binds the common fields, then the detail line
 * shows the sender's name. The inflated content area shows the message text, the alert time, the
 * repeat label and the end-of-repeat time. Which of the repeat and end rows stay visible depends
 * on the repeatFrequency code.
 */
package com.heytap.familyguard.notification.ui.card

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.heytap.familyguard.common.utils.DateTimeUtils
import com.heytap.familyguard.notification.R
import com.heytap.familyguard.notification.bean.NotificationDetail
import com.heytap.familyguard.notification.databinding.NotificationDetailMessageContentBinding

open class NotificationMessageCardView : NotificationCommonCardView {
    /**
     * These are repeatFrequency codes that change the layout in updateContent. A code of 0 hides
     * the end-alert row, and a code of 6 hides both the repeat and the end rows.
     */
    companion object {
        val RE_TYPE_ONCE = 0
        val RE_TYPE_NOW = 6
    }

    /**
     * This binding is assigned in inflateContentView. It must exist before updateContent touches
     * any of its views.
     */
    lateinit var contentBinding: NotificationDetailMessageContentBinding

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * This returns false, so the button setup comes from the explicit enableButton(4) call in
     * initView.
     */
    override fun autoEnableButton(): Boolean {
        return false
    }

    override fun inflateContentView(layoutInflater: LayoutInflater): View {
        contentBinding = NotificationDetailMessageContentBinding.inflate(layoutInflater)
        return contentBinding.root
    }

    override fun initView(context: Context) {
        super.initView(context)
        enableButton(4)
    }

    private fun updateDetail(detail: NotificationDetail) {
        binding.tvDetail.text = context.resources.getString(R.string.notification_detail_message_tips, detail.userName)
    }

    private fun getAlertTime(time: Long): String {
        return DateTimeUtils.formatSlashMDAndHMTime(time)
    }

    private fun getAlertRepeatTime(type: Int): String {
        val messageRepeat = context.resources.getStringArray(R.array.notification_detail_message_repeat)
        // A code beyond the end of the repeat-label array yields an empty label instead of
        // throwing. For example, with five labels, code 5 gives "".
        return if (messageRepeat.size > type) messageRepeat[type] else ""
    }

    private fun getEndAlertTime(endTime: Long): String {
        // An endTime of 0 means no end, so the "never" string is shown instead of a formatted
        // date.
        return if (endTime != 0L) DateTimeUtils.formatShortTimeByDateFormat(endTime) else context.resources.getString(R.string.notification_detail_message_end_alert_never)
    }

    private fun updateContent(detail: NotificationDetail) {
        contentBinding.tvContent.text = detail.content
        // The alert line joins the formatted remind time and the repeat label with ", ". If the
        // repeat code has no label, the line ends with ", ".
        contentBinding.tvAlert.text = getAlertTime(detail.remindTime) + ", " + getAlertRepeatTime(detail.repeatFrequency)
        if (detail.repeatFrequency == RE_TYPE_ONCE) {
            contentBinding.llEndAlertLayout.visibility = View.GONE
        } else if (detail.repeatFrequency == RE_TYPE_NOW) {
            contentBinding.llRepeatAlertLayout.visibility = View.GONE
            contentBinding.llEndAlertLayout.visibility = View.GONE
        } else {
            // Only codes other than 0 and 6 fill the end-alert text. The row visibility is left as
            // the layout sets it.
            contentBinding.tvEndAlert.text = getEndAlertTime(detail.endTime)
        }
    }

    override fun updateData(notificationDetail: NotificationDetail) {
        super.updateData(notificationDetail)
        updateDetail(notificationDetail)
        updateContent(notificationDetail)
    }
}
