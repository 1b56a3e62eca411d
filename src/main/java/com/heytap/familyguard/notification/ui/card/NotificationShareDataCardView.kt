/*
 * Shows a notice that a member's shared-data subscription changed. The title is just the sender's
 * userName. The body text depends on whether the subscription content grew or shrank. initView
 * passes 4 to enableButton once, and autoEnableButton returns false. The body is laid out full
 * width with its height wrapped to its content.
 */
package com.heytap.familyguard.notification.ui.card

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.heytap.familyguard.member.bean.InstructionShareData
import com.heytap.familyguard.notification.bean.NotificationDetail
import com.heytap.familyguard.notification.databinding.NotificationDetailDataShareContentBinding
import com.heytap.familyguard.notification.utils.NotificationGsonUtils
import com.heytap.familyguard.notification.utils.NotificationStringUtils

class NotificationShareDataCardView : NotificationCommonCardView {

    lateinit var contentBinding: NotificationDetailDataShareContentBinding

    constructor(context: Context):this(context, null)
    constructor(context: Context, attrs: AttributeSet?):this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr)

    override fun initView(context: Context) {
        super.initView(context)
        // Called once at creation, not on each updateData.
        enableButton(4)
    }

    override fun updateData(notificationDetail: NotificationDetail) {
        super.updateData(notificationDetail)
        updateDetail(notificationDetail)
        updateContent(notificationDetail)
    }

    override fun inflateContentView(layoutInflater: LayoutInflater): View {
        contentBinding = NotificationDetailDataShareContentBinding.inflate(layoutInflater)
        return contentBinding.root
    }

    override fun generateContentViewParams(): ViewGroup.LayoutParams {
        // Full width, height wrapped to the text.
        return ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    private fun updateDetail(detail: NotificationDetail) {
        binding.tvDetail.text = detail.userName
    }

    private fun updateContent(detail: NotificationDetail) {
        // A null parse leaves the body text unset.
        val data: InstructionShareData? = NotificationGsonUtils.formatInstructionShareData(detail.senderData)
        data?.let {
            val oldSubscribeContent = it.oldSubscribeContent
            val subscribeContent = it.subscribeContent
            val fitnessSubscribe = it.fitnessSubscribe
            val oldFitnessSubscribe = it.oldFitnessSubscribe
            // Chooses between the two format helpers by comparing only the subscribe content.
            // Equal old and new values take the added-data path. The fitness values are passed to
            // both helpers but play no part in the choice.
            contentBinding.tvContent.text = if (oldSubscribeContent <= subscribeContent) NotificationStringUtils.getAddDataFormatString(oldSubscribeContent, subscribeContent, oldFitnessSubscribe, fitnessSubscribe)
            else NotificationStringUtils.getCloseShareDataFormatString(oldSubscribeContent, subscribeContent, oldFitnessSubscribe, fitnessSubscribe)
        }
    }

    override fun autoEnableButton(): Boolean {
        return false
    }
}
