/*
 * Shows the card announcing that a family member has entered a geofence, with a single
 * view-location button. initView restyles the base card's buttons once at setup. Each later
 * updateData call writes the headline with the user name and writes the creation time into the
 * fence content binding.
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

import androidx.annotation.Keep

class NotificationEnterFenceCardView : NotificationCommonCardView,
    ViewTreeObserver.OnGlobalLayoutListener {

    @Keep
    companion object {
        /**
         * Applied through TextView.textSize, whose setter reads the value in scaled pixels (sp).
         */
        const val TEXT_SIZE_FLOAT = 16f
    }

    lateinit var contentBinding: NotificationDetailFenceContentBinding

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Button styling is done here rather than in updateData, so it is applied once at
     * initialisation, after super.initView, and not on every rebind.
     */
    override fun initView(context: Context) {
        super.initView(context)
        updateButton()
    }

    override fun inflateContentView(layoutInflater: LayoutInflater): View {
        contentBinding = NotificationDetailFenceContentBinding.inflate(layoutInflater)
        return contentBinding.root
    }

    /**
     * Returns false; the card's only visible action, the agree button relabelled in updateButton,
     * is configured by hand.
     */
    override fun autoEnableButton(): Boolean {
        return false
    }

    private fun updateButton() {
        binding.btnAgree.text =
            context.resources.getString(R.string.notification_detail_fence_view_location)
        binding.btnAgree.textSize = TEXT_SIZE_FLOAT
        binding.dividerLine.visibility = View.GONE
        binding.btnRefuse.visibility = View.GONE
    }

    /**
     * The creation time is formatted by DateTimeUtils as a slash-separated date followed by hour
     * and minute.
     */
    private fun updateContent(detail: NotificationDetail) {
        contentBinding.tvLeaveTime.text = context.resources.getString(
            R.string.card_fence_guard_time_info_new,
            DateTimeUtils.formatSlashYMDAndHMTime(detail.createTime)
        )
    }

    override fun updateData(notificationDetail: NotificationDetail) {
        super.updateData(notificationDetail)
        updateDetail(notificationDetail)
        updateContent(notificationDetail)
    }

    private fun updateDetail(detail: NotificationDetail) {
        binding.tvDetail.text =
            context.resources.getString(R.string.card_fence_guard_new, detail.userName)
        // Registers this card as a layout listener each time the detail text is set;
        // onGlobalLayout removes it again on the next layout pass.
        binding.tvDetail.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    /**
     * Unregisters at once, so the callback fires once per updateDetail call and not on every later
     * layout.
     */
    override fun onGlobalLayout() {
        binding.tvDetail.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
