/*
 * Shows a note about a guardian permission request as a notification card: a title naming the user
 * and the child, a permission sentence and a fixed alert line. Title and permission text come from
 * the sender payload parsed in updateData, after the base card has filled its shared fields.
 * Button clicks go through the base handler first, and types 0 and 1 then set the card's button
 * state to the same value.
 */
package com.heytap.familyguard.notification.ui.card

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.heytap.familyguard.account.R
import com.heytap.familyguard.common.extension.getResIdByOs
import com.heytap.familyguard.notification.bean.InstructionAnotherSubscribeForAnotherBean
import com.heytap.familyguard.notification.bean.NotificationDetail
import com.heytap.familyguard.notification.databinding.NotificationDetailPermissionRequestContentBinding
import com.heytap.familyguard.notification.utils.NotificationGsonUtils

class NotificationAnotherPermissionForChildNoteCardView : NotificationCommonCardView {
    /**
     * Assigned in inflateContentView; reading it before that has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var contentBinding: NotificationDetailPermissionRequestContentBinding

    constructor(context: Context) : super(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Uses the same code-to-string table as getMessageString in
     * NotificationAnotherForGuardianResponseCardView, and the two must change together. The string
     * suffixes do not follow the codes (2 uses agree_5, 4 uses agree_7, 7 uses agree_3). Codes 2,
     * 3, 6 and 7 take their id from getResIdByOs, given a base string and its _14 variant. Codes
     * outside 1 to 7 give an empty string.
     */
    private fun getPermissionContent(bean: InstructionAnotherSubscribeForAnotherBean): String {
        return when (bean.subscribeContent) {
            1 -> {
                context.resources.getString(R.string.notification_card_content_apply_for_guardian_agree_1, bean.childUsername)
            }
            2 -> {
                val resId = getResIdByOs(context, R.string.notification_card_content_apply_for_guardian_agree_5, R.string.notification_card_content_apply_for_guardian_agree_5_14)
                context.resources.getString(resId, bean.childUsername)
            }
            3 -> {
                val resId = getResIdByOs(context, R.string.notification_card_content_apply_for_guardian_agree_2, R.string.notification_card_content_apply_for_guardian_agree_2_14)
                context.resources.getString(resId, bean.childUsername)
            }
            4 -> {
                context.resources.getString(R.string.notification_card_content_apply_for_guardian_agree_7, bean.childUsername)
            }
            5 -> {
                context.resources.getString(R.string.notification_card_content_apply_for_guardian_agree_4, bean.childUsername)
            }
            6 -> {
                val resId = getResIdByOs(context, R.string.notification_card_content_apply_for_guardian_agree_6, R.string.notification_card_content_apply_for_guardian_agree_6_14)
                context.resources.getString(resId, bean.childUsername)
            }
            7 -> {
                val resId = getResIdByOs(context, R.string.notification_card_content_apply_for_guardian_agree_3, R.string.notification_card_content_apply_for_guardian_agree_3_14)
                context.resources.getString(resId, bean.childUsername)
            }
            else -> {
                ""
            }
        }
    }

    override fun inflateContentView(layoutInflater: LayoutInflater): View {
        contentBinding = NotificationDetailPermissionRequestContentBinding.inflate(layoutInflater)
        return contentBinding.root
    }

    override fun initView(context: Context) {
        super.initView(context)
        // Initial button state, set once base setup is done; onButtonClick later replaces it with
        // 0 or 1.
        enableButton(3)
    }

    /**
     * Types 0 and 1 are passed back into enableButton after the base handler has run; any other
     * type only reaches the base handler.
     */
    override fun onButtonClick(buttonType: Int) {
        super.onButtonClick(buttonType)
        when (buttonType) {
            0 -> {
                enableButton(0)
            }
            1 -> {
                enableButton(1)
            }
        }
    }

    override fun updateData(notificationDetail: NotificationDetail) {
        super.updateData(notificationDetail)
        val bean: InstructionAnotherSubscribeForAnotherBean? =
            NotificationGsonUtils.formatInstructionAnotherSubscribeForAnother(notificationDetail.senderData)
        // Without a parsed bean, the title and the permission text keep whatever they held before
        // this call.
        bean?.let {
            // The title takes two arguments: the notification's userName and the child's name from
            // the payload.
            binding.tvDetail.text = context.resources.getString(com.heytap.familyguard.notification.R.string.notification_card_title_apply_for_guardian_agree, notificationDetail.userName, it.childUsername)
            contentBinding.tvPermission.text = getPermissionContent(it)
        }
        // Set on every update, whether or not the payload parsed.
        contentBinding.tvAlert.text = context.resources.getString(com.heytap.familyguard.notification.R.string.notification_detail_permission_tips_alert)
    }
}
