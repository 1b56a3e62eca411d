/*
 * Displays a heart-rate-abnormal notification as a card built on NotificationCommonCardView, with
 * its own content layout. The button state is set once at init through enableButton(4). Each
 * updateData call shows the user's name in the detail line and a description parsed from the
 * notification's senderData JSON. contentBinding is lateinit and is assigned only in
 * inflateContentView.
 */
package com.heytap.familyguard.notification.ui.card

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.heytap.familyguard.notification.bean.NotificationDetail
import com.heytap.familyguard.notification.databinding.NotificationDetailHeartAbnormalContentBinding
import com.heytap.familyguard.notification.utils.NotificationGsonUtils
import com.heytap.familyguard.notification.utils.NotificationStringUtils

/**
 * 心率异常通知卡片
 */
class NotificationHealthHeartAbnormalCardView: NotificationCommonCardView {

    lateinit var contentBinding: NotificationDetailHeartAbnormalContentBinding

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun autoEnableButton() = false

    override fun inflateContentView(layoutInflater: LayoutInflater): View {
        contentBinding = NotificationDetailHeartAbnormalContentBinding.inflate(layoutInflater)
        return contentBinding.root
    }

    override fun initView(context: Context) {
        super.initView(context)
        // The button state is fixed at init rather than set per notification.
        enableButton(4)
    }

    override fun updateData(notificationDetail: NotificationDetail) {
        super.updateData(notificationDetail)
        binding.tvDetail.text = notificationDetail.userName
        contentBinding.tvHeartAbnormal.text = getHeartAbnormalDescription(notificationDetail)
    }

    private fun getHeartAbnormalDescription(notificationDetail: NotificationDetail): String {
        // senderData is parsed into a heart-rate instruction object, and only a non-null result is
        // turned into display text.
        val instructionBean = NotificationGsonUtils.formatInstructionHeartRateAbnormal(notificationDetail.senderData)
        instructionBean?.let {
            return NotificationStringUtils.getHealthHeartAbnormalDetailString(it)
        }
        // A failed or null parse gives an empty string, which clears any text left from the
        // previously bound notification.
        return ""
    }
}
