/*
 * Shows the outcome of a request to stop sharing data. The sender data is parsed as a result bean
 * whose content field holds a second, nested request bean. The result's status picks success or
 * failure wording, and the nested request's old and new masks give the data type named. updateData
 * writes the detail line and then the content text, both into views created in inflateContentView.
 * autoEnableButton returns false for this card.
 */
package com.heytap.familyguard.notification.ui.card

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.heytap.familyguard.notification.R
import com.heytap.familyguard.notification.bean.InstructionShareDataCloseRequestBean
import com.heytap.familyguard.notification.bean.InstructionShareDataCloseResultBean
import com.heytap.familyguard.notification.bean.NotificationDetail
import com.heytap.familyguard.notification.databinding.NotificationDetailDataShareContentBinding
import com.heytap.familyguard.notification.utils.NotificationGsonUtils
import com.heytap.familyguard.notification.utils.NotificationStringUtils

class NotificationCloseShareDataResultCardView : NotificationCommonCardView {
    /**
     * Assigned inside inflateContentView through apply; updateContent throws if it runs before
     * inflation.
     */
    lateinit var contentBinding: NotificationDetailDataShareContentBinding

    override fun autoEnableButton(): Boolean {
        return false
    }

    companion object {
        const val TAG = "NotificationCloseShareDataResultCardView"
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?)
    : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int)
    : super(context, attrs, defStyle)

    private fun updateContent(notificationDetail: NotificationDetail) {
        val result: InstructionShareDataCloseResultBean? =
                NotificationGsonUtils.formatInstructionShareDataCloseResult(notificationDetail.senderData)
        if (result != null) {
            val closeContent: InstructionShareDataCloseRequestBean? =
                    NotificationGsonUtils.formatInstructionShareDataCloseRequest(result.content)
            if (closeContent != null) {
                val sonInfoDataTotalValue = closeContent.subscribeContent
                // Same mask comparison as the request card. For example, old 6 (0b110) and new 4
                // (0b100) give 2.
                val closeShareDataValue: Int = sonInfoDataTotalValue xor closeContent.oldSubscribeContent

                val dataType: String? = NotificationStringUtils.getShareDataType(closeShareDataValue)
                // Only status 1 counts as success. Any other value takes the failure text, which
                // omits the user name.
                if (1 == result.status) {
                    contentBinding.tvContent.setText(
                            context.getString(R.string.member_close_share_data_success_content,
                                    notificationDetail.userName, dataType))
                } else {
                    contentBinding.tvContent.setText(context.getString(R.string.member_close_share_data_fail_content, dataType))
                }
            }
        }
    }

    @SuppressLint("StringFormatInvalid")
    private fun updateDetail(notificationDetail: NotificationDetail) {
        val result: InstructionShareDataCloseResultBean? =
                NotificationGsonUtils.formatInstructionShareDataCloseResult(notificationDetail.senderData)
        if (result != null) {
            // The detail line uses the same status rule, whether or not the nested request parses.
            if (1 == result.status) {
                binding.tvDetail.setText(context.getString(R.string.member_close_share_data_success_result, notificationDetail.userName))
            } else {
                binding.tvDetail.setText(context.getString(R.string.member_close_share_data_fail_result, notificationDetail.userName))
            }
        }
    }

    override fun inflateContentView(layoutInflater: LayoutInflater): View {
        return NotificationDetailDataShareContentBinding.inflate(layoutInflater).apply { contentBinding = this }.root
    }

    override fun initView(context: Context) {
        super.initView(context)
        enableButton(4)
    }

    override fun updateData(notificationDetail: NotificationDetail) {
        super.updateData(notificationDetail)
        updateDetail(notificationDetail)
        updateContent(notificationDetail)
    }
}
