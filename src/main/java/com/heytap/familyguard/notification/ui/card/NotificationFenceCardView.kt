/*
 * Displays a fence notification as a card built on NotificationCommonCardView, with its own
 * content layout placed inside the shared card. The button row is set up once when the view is
 * initialised. Each updateData call then refills the detail line with the user's name and the
 * content line with the notification's creation time. contentBinding is lateinit and is only
 * assigned in inflateContentView, so any content update relies on that inflation having already
 * run.
 */
package com.heytap.familyguard.notification.ui.card

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import com.heytap.familyguard.common.utils.DateTimeUtils
import com.heytap.familyguard.notification.R
import com.heytap.familyguard.notification.bean.NotificationDetail
import com.heytap.familyguard.notification.databinding.NotificationDetailFenceContentBinding

/**
 * 围栏通知卡片
 */
class NotificationFenceCardView: NotificationCommonCardView, ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Assigned only in inflateContentView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var contentBinding: NotificationDetailFenceContentBinding

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun autoEnableButton() = false

    override fun inflateContentView(layoutInflater: LayoutInflater): View {
        contentBinding = NotificationDetailFenceContentBinding.inflate(layoutInflater)
        return contentBinding.root
    }

    override fun initView(context: Context) {
        super.initView(context)
        // The button is configured here rather than in updateData, so it looks the same for every
        // notification bound to this card.
        updateButton()
    }

    override fun updateData(notificationDetail: NotificationDetail) {
        super.updateData(notificationDetail)
        updateDetail(notificationDetail)
        updateContent(notificationDetail)
    }

    /**
     * Collapses the two-button row into a single button: the agree button is relabelled and
     * resized, and the divider and refuse button are hidden.
     */
    private fun updateButton() {
        binding.btnAgree.text = context.resources.getString(R.string.notification_detail_fence_view_location)
        binding.btnAgree.textSize = 16f
        binding.dividerLine.visibility = View.GONE
        binding.btnRefuse.visibility = View.GONE
    }

    private fun updateDetail(notificationDetail: NotificationDetail) {
        // The string resource is formatted with userName as its argument.
        binding.tvDetail.text = context.resources.getString(R.string.card_fence_not_guard_new, notificationDetail.userName)
        // A listener is registered on every updateData call, and onGlobalLayout removes it after
        // the next layout pass, so listeners do not build up across rebinds.
        binding.tvDetail.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    override fun onGlobalLayout() {
        binding.tvDetail.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }

    private fun updateContent(notificationDetail: NotificationDetail) {
        // createTime is formatted by DateTimeUtils first, and the resulting text is then inserted
        // into the string resource.
        contentBinding.tvLeaveTime.text = context.resources.getString(R.string.card_fence_not_guard_time_info_new,
            DateTimeUtils.formatSlashYMDAndHMTime(notificationDetail.createTime))
    }
}
