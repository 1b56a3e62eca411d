/*
 * Renders the card for an incoming request to lift a restriction, with a title and body chosen by
 * the request's unfreezeType. inflateContentView creates the body binding and hands its root to
 * the base card, and updateData lets the base fill its common fields before this class overwrites
 * the title and body text. The body binding is assigned only in inflateContentView, so that call
 * has to come before any updateData. Clicks go to the base handler first, and then indices 0 and 1
 * are passed on to enableButton unchanged.
 */
package com.heytap.familyguard.notification.ui.card

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.heytap.familyguard.common.extension.getFamilyAppName
import com.heytap.familyguard.notification.R
import com.heytap.familyguard.notification.bean.InstructionRemoveLimitRequestBean
import com.heytap.familyguard.notification.bean.NotificationDetail
import com.heytap.familyguard.notification.databinding.NotificationRemoveLimitContentBinding
import com.heytap.familyguard.notification.utils.NotificationGsonUtils

class NotificationRemoveLimitRequestCarView constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : NotificationCommonCardView(context, attrs, defStyleAttr) {

    /**
     * Assigned only in inflateContentView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var contentBinding: NotificationRemoveLimitContentBinding
    /**
     * Holds the last detail passed to updateData.
     */
    private var notification: NotificationDetail? = null

    /**
     * Parses senderData into a request bean. A null parse or an unrecognised unfreezeType changes
     * nothing, so the texts stay as the base set them. Each known type writes a title formatted
     * with the sender's userName and a fixed body string. For example, "UNINSTALL" with userName
     * "Ann" gives a title built from "Ann" and the family app name.
     */
    private fun updateUnfreezeRequestData(detail: NotificationDetail) {
        val detailData: InstructionRemoveLimitRequestBean? = NotificationGsonUtils.formatInstructionRemoveLimitRequestData(detail.senderData)
        detailData?.let {
            when(it.unfreezeType) {
                "WITHDRAW_PIP_AUTH" -> {
                    binding.tvDetail.text = context.resources.getString(R.string.notification_apply_withdraw_title, detail.userName)
                    contentBinding.tvContent.text = context.resources.getString(R.string.notification_apply_withdraw_message)
                }
                "UNINSTALL" -> {
                    // This title takes two format arguments, the user name and then the app name
                    // from getFamilyAppName.
                    binding.tvDetail.text = context.resources.getString(R.string.app_name_notification_apply_uninstall_app_title, detail.userName, context.getFamilyAppName())
                    contentBinding.tvContent.text = context.getString(R.string.notification_apply_uninstall_app_message)
                }
                "SYSTEM_RESET" -> {
                    // The reset strings come from the common module's resources, not from this
                    // module's R.
                    binding.tvDetail.text = context.resources.getString(com.heytap.familyguard.common.R.string.notification_apply_reset_system_title, detail.userName)
                    contentBinding.tvContent.text = context.getString(com.heytap.familyguard.common.R.string.notification_apply_reset_system_content)
                }
                "SYSTEM_ACCOUNT_LOGOUT" -> {
                    binding.tvDetail.text = context.resources.getString(R.string.notification_apply_account_logout_title, detail.userName)
                    contentBinding.tvContent.text = context.getString(R.string.notification_apply_account_logout_message)
                }
            }
        }
    }

    override fun inflateContentView(layoutInflater: LayoutInflater): View {
        contentBinding = NotificationRemoveLimitContentBinding.inflate(layoutInflater)
        return contentBinding.root
    }

    /**
     * Indices other than 0 and 1 reach only the base handler.
     */
    override fun onButtonClick(index: Int) {
        super.onButtonClick(index)
        when (index) {
            0 -> enableButton(0)
            1 -> enableButton(1)
        }
    }

    override fun updateData(notificationDetail: NotificationDetail) {
        // The base runs first, so the type-specific title written afterwards replaces whatever the
        // base put in tvDetail.
        super.updateData(notificationDetail)
        this.notification = notificationDetail
        updateUnfreezeRequestData(notificationDetail)
    }
}
