/*
 * Shows a fall-reminder notification card with the user's name and a tip that includes the
 * notification's creation time as hours and minutes. The button state is not enabled
 * automatically: `initView` sets it explicitly with `enableButton(4)`, and `updateData` refreshes
 * the texts after the base class has handled the detail.
 */
package com.heytap.familyguard.notification.ui.card

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.heytap.familyguard.common.utils.DateTimeUtils
import com.heytap.familyguard.health.R
import com.heytap.familyguard.notification.bean.NotificationDetail
import com.heytap.familyguard.notification.databinding.NotificationDetailTumbleReminderCardBinding

class NotificationTumbleReminderCardView : NotificationCommonCardView {

    lateinit var contentBinding: NotificationDetailTumbleReminderCardBinding

    /**
     * The one-argument form passes a null `attrs` straight to the base two-argument constructor.
     */
    constructor(context: Context) : super(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    private fun updateDetail(notificationDetail: NotificationDetail) {
        binding.tvDetail.text = notificationDetail.userName
        // `createTime` is formatted by `DateTimeUtils.formatHmTime` and inserted into the tips
        // format string.
        contentBinding.tvTips.text = context.resources.getString(
            R.string.health_tumble_reminder_notification_detail_tips,
            DateTimeUtils.formatHmTime(notificationDetail.createTime)
        )
    }

    /**
     * Returns false; the button is set instead by `enableButton(4)` in `initView`.
     */
    override fun autoEnableButton(): Boolean {
        return false
    }

    override fun inflateContentView(layoutInflater: LayoutInflater): View {
        // Assigned here; `updateDetail` would throw if it ran before inflation.
        contentBinding =
            NotificationDetailTumbleReminderCardBinding.inflate(layoutInflater)
        return contentBinding.root
    }

    override fun generateContentViewParams(): ViewGroup.LayoutParams {
        return ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun initView(context: Context) {
        super.initView(context)
        // Runs after the base setup so this explicit button state is applied last.
        enableButton(4)
    }

    override fun updateData(notificationDetail: NotificationDetail) {
        // The base class handles the detail first, then this card's name and tip texts are filled
        // in.
        super.updateData(notificationDetail)
        updateDetail(notificationDetail)
    }
}
