/*
 * Shows a notification card for a request to stop sharing certain data. It decodes the request
 * from the notification's sender data and fills both the detail line and the content text.
 * updateData keeps the notification and renders both texts. A later tap on button 1 uses the kept
 * userId to refresh that member's permission after a delay. inflateContentView must run before
 * updateData, because contentBinding is lateinit.
 */
package com.heytap.familyguard.notification.ui.card

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.member.manager.MemberManager
import com.heytap.familyguard.notification.R
import com.heytap.familyguard.notification.bean.InstructionShareDataCloseRequestBean
import com.heytap.familyguard.notification.bean.NotificationDetail
import com.heytap.familyguard.notification.databinding.NotificationDetailDataShareContentBinding
import com.heytap.familyguard.notification.utils.NotificationGsonUtils
import com.heytap.familyguard.notification.utils.NotificationStringUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class NotificationCloseShareDataRequestCardView : NotificationCommonCardView {
    companion object {
        const val TAG = "NotificationCloseShareDataRequestCardView"
    }

    /**
     * Set only by inflateContentView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var contentBinding: NotificationDetailDataShareContentBinding

    override fun autoEnableButton(): Boolean {
        return true
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?)
    : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int)
    : super(context, attrs, defStyle)

    /**
     * Kept by updateData so the click handler can read the sender's userId; stays null until the
     * first update.
     */
    var notificationDetail: NotificationDetail? = null

    @SuppressLint("StringFormatMatches")
    private fun updateContent(notificationDetail: NotificationDetail) {
        OppoLog.d(TAG, "updateContent notificationDetail : $notificationDetail")
        // If the sender data cannot be parsed into a bean, the content text is left unchanged.
        val bean: InstructionShareDataCloseRequestBean? =
                NotificationGsonUtils.formatInstructionShareDataCloseRequest(notificationDetail.senderData)
        if (bean != null) {
            val sonInfoDataTotalValue = bean.subscribeContent
            // XOR keeps only the bits that differ between the new and old masks, and
            // getShareDataType turns that value into the label. For example, old 7 (0b111) and new
            // 5 (0b101) give 2 (0b010).
            val closeShareDataValue: Int = sonInfoDataTotalValue xor bean.oldSubscribeContent
            val dataType: String? = NotificationStringUtils.getShareDataType(closeShareDataValue)
            // Formats with the context held by NotificationStringUtils rather than the view's own;
            // dataType may be null here.
            contentBinding.tvContent.setText(
                    NotificationStringUtils.context.resources.getString(R.string.member_close_share_data_content, dataType))
        }
    }

    private fun updateDetail(notificationDetail: NotificationDetail) {
        val bean: InstructionShareDataCloseRequestBean? = NotificationGsonUtils.formatInstructionShareDataCloseRequest(notificationDetail.senderData)
        if (bean != null) {
            val sonInfoDataTotalValue = bean.subscribeContent
            val closeShareDataValue: Int = sonInfoDataTotalValue xor bean.oldSubscribeContent

            val dataType: String? = NotificationStringUtils.getShareDataType(closeShareDataValue)
            // The detail line is formatted with the sender's user name and the same XOR-derived
            // label as the content text.
            binding.tvDetail.setText(context.getString(R.string.member_close_share_data, notificationDetail.userName, dataType))
        }
    }

    override fun inflateContentView(layoutInflater: LayoutInflater): View {
        contentBinding = NotificationDetailDataShareContentBinding.inflate(layoutInflater)
        return contentBinding.root
    }

    override fun initView(context: Context) {
        super.initView(context)
        enableButton(4)
    }

    /**
     * Only buttonIdp chooses the action, and buttonId is not read. Any index other than 0 or 1
     * gets nothing beyond the base handling.
     */
    override fun onButtonClick(buttonIdp: Int, buttonId: Int) {
        super.onButtonClick(buttonIdp)
        when (buttonIdp) {
            0 -> {
                enableButton(0)
            }
            1 -> {
                enableButton(1)
                // Runs on GlobalScope with the IO dispatcher, so the 2-second wait and the refresh
                // are not tied to this view. Nothing happens if no notification or userId has been
                // stored.
                GlobalScope.launch(Dispatchers.IO) {
                    delay(2000)
                    notificationDetail?.userId?.let {
                        MemberManager.refreshMemberPermission(it)
                    }
                }
            }
        }
    }

    override fun updateData(notificationDetail: NotificationDetail) {
        super.updateData(notificationDetail)
        // Stored before the texts are rendered so that a later click sees the current
        // notification.
        this.notificationDetail = notificationDetail
        updateDetail(notificationDetail)
        updateContent(notificationDetail)
    }
}
