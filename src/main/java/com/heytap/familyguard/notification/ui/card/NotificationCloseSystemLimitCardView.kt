/*
 * Shows a notice that a member closed a system limit. The member's user name goes into the detail
 * line, and together with the family app name into the content text. Nothing is parsed from the
 * sender data, so updateData fills both lines whenever the content view has been inflated.
 */
package com.heytap.familyguard.notification.ui.card

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.heytap.familyguard.common.extension.getFamilyAppName
import com.heytap.familyguard.notification.R
import com.heytap.familyguard.notification.bean.NotificationDetail
import com.heytap.familyguard.notification.databinding.NotificationSystemLimitContentBinding

class NotificationCloseSystemLimitCardView : NotificationCommonCardView {
    /**
     * Set in inflateContentView; updateContent needs it, so inflation must come first.
     */
    lateinit var contentBinding: NotificationSystemLimitContentBinding

    override fun autoEnableButton(): Boolean {
        return false
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?)
    : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int)
    : super(context, attrs, defStyle)

    /**
     * The content text also includes the app name from context.getFamilyAppName().
     */
    private fun updateContent(notificationDetail: NotificationDetail) {
        contentBinding.tvContent.setText(context.getString(
                R.string.app_name_member_close_someone_system_limit_content,
                notificationDetail.userName,
                context.getFamilyAppName()))
    }

    @SuppressLint("StringFormatInvalid")
    private fun updateDetail(notificationDetail: NotificationDetail) {
        // The detail line carries only the user name, unlike the content text.
        binding.tvDetail.setText(context.getString(R.string.member_close_someone_system_limit, notificationDetail.userName))
    }

    override fun inflateContentView(layoutInflater: LayoutInflater): View {
        return NotificationSystemLimitContentBinding.inflate(layoutInflater).apply { contentBinding = this }.root
    }

    override fun initView(context: Context) {
        super.initView(context)
        enableButton(4)
    }

    override fun updateData(notificationDetail: NotificationDetail) {
        super.updateData(notificationDetail)
        // The detail line is written before the content text, as in the other cards; neither
        // depends on the other.
        updateDetail(notificationDetail)
        updateContent(notificationDetail)
    }
}
