/*
 * Renders the reply to a restriction-lift request, with text and buttons picked by unfreezeType
 * and a status of 0 or 1. updateData lets the base fill the common fields and then calls
 * updateUnfreezeResponseData, which parses senderData, sets the title, and either hides the body
 * or fills it. In most branches it calls enableButton(4). An approved uninstall or logout instead
 * relabels the agree button and calls enableButton(5). An approved uninstall also calls
 * updateUninstallTimeOut when SystemLimitSettingUtils still reports uninstall as limited, which
 * disables the agree button. Any other status or type leaves the views as the base set them.
 */
package com.heytap.familyguard.notification.ui.card

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.heytap.familyguard.common.extension.appendAppName
import com.heytap.familyguard.common.extension.getFamilyAppName
import com.heytap.familyguard.notification.R
import com.heytap.familyguard.notification.bean.InstructionRemoveLimitResponseBean
import com.heytap.familyguard.notification.bean.NotificationDetail
import com.heytap.familyguard.notification.databinding.NotificationRemoveLimitContentBinding
import com.heytap.familyguard.notification.utils.NotificationGsonUtils
import com.heytap.familyguard.syslimit.utils.SystemLimitSettingUtils

class NotificationRemoveLimitResponseCarView : NotificationCommonCardView {
    private lateinit var contentBinding: NotificationRemoveLimitContentBinding
    private var notification: NotificationDetail? = null

    /**
     * Passes null attributes to the base two-argument constructor.
     */
    constructor(context: Context) : super(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Chooses the output by unfreezeType and then by status. For example, "SYSTEM_RESET" with
     * status 1 writes the agreed title, hides the body and calls enableButton(4). Status 2 matches
     * no branch and changes nothing. A null parse also changes nothing.
     */
    private fun updateUnfreezeResponseData(detail: NotificationDetail) {
        val detailData: InstructionRemoveLimitResponseBean? = NotificationGsonUtils.formatInstructionRemoveLimitResponseData(detail.senderData)
        detailData?.let {
            when(it.unfreezeType) {
                "WITHDRAW_PIP_AUTH" -> {
                    when(it.status) {
                        0 -> {
                            binding.tvDetail.text = context.resources.getString(R.string.notification_apply_withdraw_refuse_title, detail.userName)
                            // For refused or agreed replies that need no follow-up, only the title
                            // is shown.
                            contentBinding.tvContent.visibility = View.GONE
                            enableButton(4)
                        }
                        1 -> {
                            binding.tvDetail.text = context.resources.getString(R.string.notification_apply_withdraw_agree_title, detail.userName)
                            contentBinding.tvContent.visibility = View.GONE
                            enableButton(4)
                        }
                    }
                }
                "UNINSTALL" -> {
                    // Works like the when blocks in the other branches: a status other than 0 or 1
                    // falls through with no change.
                    if (it.status == 0) {
                        binding.tvDetail.text = context.resources.getString(R.string.app_name_notification_apply_uninstall_app_refuse_title, detail.userName, context.getFamilyAppName())
                        contentBinding.tvContent.visibility = View.GONE
                        enableButton(4)
                    } else if (it.status == 1) {
                        binding.tvDetail.text = context.resources.getString(R.string.app_name_notification_apply_uninstall_app_agree_title, detail.userName, context.getFamilyAppName())
                        // An approved uninstall keeps the body and fills it with the follow-up
                        // text.
                        contentBinding.tvContent.text = context.resources.getString(R.string.notification_apply_uninstall_pass_after)
                        // The agree button label is the uninstall string passed through
                        // appendAppName.
                        binding.btnAgree.text = context.appendAppName(R.string.app_name_uninstall_family_guard_text)
                        // Uses 5, not the 4 used by the other outcomes, for the approved-uninstall
                        // button state.
                        enableButton(5)
                        // The limit is read from system settings each time the card is bound. The
                        // timeout call comes after enableButton(5), so its disabling is the last
                        // change made to the agree button on this path.
                        if (SystemLimitSettingUtils.isUninstallLimited(context)) {
                            updateUninstallTimeOut()
                        }
                    }
                }
                "SYSTEM_RESET" -> {
                    when(it.status)  {
                        0 -> {
                            binding.tvDetail.text = context.resources.getString(com.heytap.familyguard.common.R.string.notification_apply_reset_system_rejected_title, detail.userName)
                            contentBinding.tvContent.visibility = View.GONE
                            enableButton(4)
                        }
                        1 -> {
                            binding.tvDetail.text = context.resources.getString(com.heytap.familyguard.common.R.string.notification_apply_reset_system_agreed_title, detail.userName)
                            contentBinding.tvContent.visibility = View.GONE
                            enableButton(4)
                        }
                    }
                }
                "SYSTEM_ACCOUNT_LOGOUT" -> {
                    when (it.status) {
                        0 -> {
                            binding.tvDetail.text = context.resources.getString(R.string.notification_apply_account_logout_refuse_title, detail.userName)
                            contentBinding.tvContent.visibility = View.GONE
                            enableButton(4)
                        }
                        1 -> {
                            binding.tvDetail.text = context.getString(R.string.notification_apply_account_logout_agree_title, detail.userName)
                            contentBinding.tvContent.text = context.resources.getString(R.string.notification_apply_logout_pass_after)
                            // An approved logout relabels the agree button, like the
                            // approved-uninstall branch.
                            binding.btnAgree.text = context.getString(R.string.account_logout_text)
                            enableButton(5)
                        }
                    }
                }
            }
        }
    }

    override fun inflateContentView(layoutInflater: LayoutInflater): View {
        contentBinding = NotificationRemoveLimitContentBinding.inflate(layoutInflater)
        return contentBinding.root
    }

    override fun updateData(notificationDetail: NotificationDetail) {
        // The base runs first, so the reply-specific texts and button states set afterwards win.
        super.updateData(notificationDetail)
        notification = notificationDetail
        updateUnfreezeResponseData(notificationDetail)
    }

    /**
     * 卸载超时
     */
    fun updateUninstallTimeOut() {
        // Sets both isEnabled and isClickable to false on the agree button. No code in this class
        // sets them back to true directly.
        val agreeButton = binding.btnAgree
        agreeButton.isEnabled = false
        agreeButton.isClickable = false
    }
}
