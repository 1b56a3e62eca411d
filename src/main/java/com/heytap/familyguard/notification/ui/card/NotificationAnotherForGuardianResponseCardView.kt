/*
 * Shows a guardian's reply to a subscription request as a notification card: a title chosen by
 * instruction type and a body sentence chosen by the subscription code in the sender payload. The
 * base card gets the body layout from inflateContentView. updateData first lets the base fill the
 * shared fields, then overwrites the title and body text. Unknown instruction types or codes leave
 * the text empty.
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
import com.heytap.familyguard.notification.databinding.NotificationDetailGuardianPermissionBinding
import com.heytap.familyguard.notification.utils.NotificationGsonUtils

class NotificationAnotherForGuardianResponseCardView : NotificationCommonCardView {
    /**
     * Assigned in inflateContentView; reading it before that has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var contentBinding: NotificationDetailGuardianPermissionBinding

    constructor(context: Context) : super(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Maps subscribeContent 1 to 7 to a sentence naming childUsername, but the string suffixes do
     * not follow the codes (2 uses agree_5, 4 uses agree_7, 7 uses agree_3). Codes 2, 3, 6 and 7
     * take their id from getResIdByOs, given a base string and its _14 variant. Any other code
     * gives an empty string. The same table sits in
     * NotificationAnotherPermissionForChildNoteCardView, so an edit here needs the same edit
     * there.
     */
    private fun getMessageString(bean: InstructionAnotherSubscribeForAnotherBean): String {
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
        contentBinding = NotificationDetailGuardianPermissionBinding.inflate(layoutInflater)
        return contentBinding.root
    }

    override fun initView(context: Context) {
        super.initView(context)
        // Called after super.initView, so the base setup has already run when the button state is
        // set.
        enableButton(4)
    }

    override fun updateData(notificationDetail: NotificationDetail) {
        super.updateData(notificationDetail)
        // 161205 selects the agree title and 161206 the refuse title, each formatted with the
        // notification's userName; any other type blanks the title.
        binding.tvDetail.text = when (notificationDetail.instructionType) {
            161205 -> {
                context.resources.getString(
                    com.heytap.familyguard.notification.R.string.notification_title_reply_for_guardian_agree,
                    notificationDetail.userName
                )
            }
            161206 -> {
                context.resources.getString(
                    com.heytap.familyguard.notification.R.string.notification_title_reply_for_guardian_refuse,
                    notificationDetail.userName
                )
            }
            else -> {
                ""
            }
        }

        // Parsed from senderData on each update; the body sentence ignores the instruction type,
        // so an agree reply and a refuse reply with the same code show the same sentence.
        val bean: InstructionAnotherSubscribeForAnotherBean? =
            NotificationGsonUtils.formatInstructionAnotherSubscribeForAnother(notificationDetail.senderData)
        // When parsing yields null, let is skipped and the TextView receives null, which it shows
        // as empty text.
        contentBinding.tvContent.text = bean?.let {
            getMessageString(it)
        }
    }
}
