/*
 * Shows a request from a member to stop sharing data. The title is the sender's userName, and the
 * body names the member and the type of data affected. initView passes 4 to enableButton once, and
 * autoEnableButton returns true. Clicks pass the index to the base's single-argument handler, and
 * then indices 0 and 1 go to enableButton unchanged.
 */
package com.heytap.familyguard.notification.ui.card

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.heytap.familyguard.notification.R
import com.heytap.familyguard.notification.bean.InstructionShareDataStopBean
import com.heytap.familyguard.notification.bean.NotificationDetail
import com.heytap.familyguard.notification.databinding.NotificationDetailDataShareContentBinding
import com.heytap.familyguard.notification.utils.NotificationGsonUtils
import com.heytap.familyguard.notification.utils.NotificationStringUtils

class NotificationShareDataCommonCardView : NotificationCommonCardView {

    lateinit var contentBinding: NotificationDetailDataShareContentBinding

    constructor(context: Context):this(context, null)
    constructor(context: Context, attrs: AttributeSet?):this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr)

    override fun initView(context: Context) {
        super.initView(context)
        enableButton(4)
    }

    override fun onButtonClick(index: Int, extra: Int) {
        // Only index reaches the base handler; extra is not passed on.
        super.onButtonClick(index)
        when(index) {
            0 -> enableButton(0)
            1 -> enableButton(1)
        }
    }

    override fun updateData(notificationDetail: NotificationDetail) {
        // The base runs first, so the title written afterwards replaces its tvDetail text.
        super.updateData(notificationDetail)
        updateDetail(notificationDetail)
        updateContent(notificationDetail)
    }

    override fun inflateContentView(layoutInflater: LayoutInflater): View {
        contentBinding = NotificationDetailDataShareContentBinding.inflate(layoutInflater)
        return contentBinding.root
    }

    private fun updateDetail(detail: NotificationDetail) {
        binding.tvDetail.text = detail.userName
    }

    private fun updateContent(detail: NotificationDetail) {
        // A null parse leaves the body text unset.
        val data: InstructionShareDataStopBean? = NotificationGsonUtils.formatInstructionShareDataStop(detail.senderData)
        data?.let {
            // Formats the stop-summary string with memberUsername and the label getShareDataType
            // returns for changedContent. The resources are read through
            // NotificationStringUtils.context, not through this view's context.
            contentBinding.tvContent.text = NotificationStringUtils.context.resources.getString(R.string.notification_detail_data_share_request_stop_summary_new, data.memberUsername, NotificationStringUtils.getShareDataType(data.changedContent))
        }
    }

    override fun autoEnableButton(): Boolean {
        return true
    }
}
