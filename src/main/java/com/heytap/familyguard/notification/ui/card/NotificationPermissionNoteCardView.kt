/*
 * Shows the card reporting whether a member agreed to or refused a permission request. updateData
 * parses senderData into an InstructionSubscribeFeedback. Its status chooses the agreed or refused
 * detail line. Its subscribeContent code chooses the text describing which permissions were
 * involved. Several of those texts have OS-dependent variants chosen through getStringByOs.
 */
package com.heytap.familyguard.notification.ui.card

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.heytap.familyguard.common.extension.getStringByOs
import com.heytap.familyguard.notification.R
import com.heytap.familyguard.notification.bean.InstructionSubscribeFeedback
import com.heytap.familyguard.notification.bean.NotificationDetail
import com.heytap.familyguard.notification.databinding.NotificationDetailPermissionNoteContentBinding
import com.heytap.familyguard.notification.utils.NotificationGsonUtils

class NotificationPermissionNoteCardView : NotificationCommonCardView {

    /**
     * This binding is assigned in inflateContentView and read in updateData.
     */
    lateinit var contentBinding: NotificationDetailPermissionNoteContentBinding

    constructor(context: Context) : super(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * This returns false, so the button state comes from the explicit enableButton(4) call in
     * initView.
     */
    override fun autoEnableButton(): Boolean {
        return false
    }

    /**
     * The codes behave as sums of 1 for location, 2 for usage and 4 for security. For example, 3 =
     * 1+2 selects the location-and-usage text, and 7 selects all three. Each case with a usage
     * part passes a default id and an _14 id to getStringByOs. Any code outside 1 to 7 gives an
     * empty string.
     */
    private fun getPermissionDetail(feedback: InstructionSubscribeFeedback): String {
        return when (feedback.subscribeContent) {
            1 -> context.resources.getString(R.string.notification_detail_per_note_location)
            2 -> getStringByOs(context,
                R.string.notification_detail_per_note_usage,
                R.string.notification_detail_per_note_usage_14
            )
            3 -> getStringByOs(context,
                R.string.notification_detail_per_note_location_usage,
                R.string.notification_detail_per_note_location_usage_14
            )
            4 -> context.resources.getString(R.string.notification_detail_per_note_security)
            5 -> context.resources.getString(R.string.notification_detail_per_note_location_security)
            6 -> getStringByOs(context,
                R.string.notification_detail_per_note_usage_security,
                R.string.notification_detail_per_note_usage_security_14
            )
            7 -> getStringByOs(context,
                R.string.notification_detail_per_note_location_usage_security,
                R.string.notification_detail_per_note_location_usage_security_14
            )
            else -> ""
        }
    }

    override fun inflateContentView(layoutInflater: LayoutInflater): View {
        contentBinding = NotificationDetailPermissionNoteContentBinding.inflate(layoutInflater)
        return contentBinding.root
    }

    override fun initView(context: Context) {
        super.initView(context)
        enableButton(4)
    }

    override fun updateData(notificationDetail: NotificationDetail) {
        super.updateData(notificationDetail)
        val feedback = NotificationGsonUtils.formatInstructionSubscribeFeedback(notificationDetail.senderData)
        // Only a parsed feedback with status 1 counts as agreed. A null feedback or any other
        // status shows the refused text.
        if (feedback != null && feedback.status == 1) {
            binding.tvDetail.text = context.resources.getString(
                R.string.notification_detail_permission_agreed,
                notificationDetail.userName
            )
        } else {
            binding.tvDetail.text = context.resources.getString(
                R.string.notification_detail_permission_refused,
                notificationDetail.userName
            )
        }
        // If the feedback is null, the content text is set to null, so the content line shows
        // nothing.
        contentBinding.tvContent.text = feedback?.let {
            getPermissionDetail(it)
        }
    }
}
