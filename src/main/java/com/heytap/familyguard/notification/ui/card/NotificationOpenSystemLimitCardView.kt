/*
 * Shows the card telling the user that a member turned on a system limit. The base class binds the
 * shared fields, then the detail line names the sender. The content line describes what is being
 * shared, read from the JSON in senderData. If parsing fails or yields no subscribeContent, a
 * generic location label is used. The wording of the content string depends on whether the OS
 * check for 14.0 and above passes.
 */
package com.heytap.familyguard.notification.ui.card

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.heytap.familyguard.common.R
import com.heytap.familyguard.common.extension.getFamilyAppName
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.utils.OsUtils
import com.heytap.familyguard.member.bean.InstructionShareData
import com.heytap.familyguard.notification.bean.NotificationDetail
import com.heytap.familyguard.notification.databinding.NotificationSystemLimitContentBinding
import com.heytap.familyguard.notification.utils.NotificationGsonUtils
import com.heytap.familyguard.notification.utils.NotificationStringUtils

class NotificationOpenSystemLimitCardView : NotificationCommonCardView {

    companion object {
        const val TAG = "NotificationOpenSystemLimitCardView"
    }

    /**
     * This binding is assigned in inflateContentView before updateData fills tvContent.
     */
    lateinit var contentBinding: NotificationSystemLimitContentBinding

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * This returns false, so the button state comes from the explicit enableButton(4) call in
     * initView.
     */
    override fun autoEnableButton(): Boolean {
        return false
    }

    override fun inflateContentView(layoutInflater: LayoutInflater): View {
        contentBinding = NotificationSystemLimitContentBinding.inflate(layoutInflater)
        return contentBinding.root
    }

    override fun initView(context: Context) {
        super.initView(context)
        enableButton(4)
    }

    @SuppressLint("StringFormatInvalid")
    private fun updateDetail(detail: NotificationDetail) {
        // This string comes from the notification module's resources rather than the imported
        // common R.
        binding.tvDetail.text =
            context.getString(com.heytap.familyguard.notification.R.string.member_open_someone_system_limit, detail.userName)
    }

    override fun updateData(notificationDetail: NotificationDetail) {
        super.updateData(notificationDetail)
        updateDetail(notificationDetail)
        updateContent(notificationDetail)
    }

    private fun updateContent(detail: NotificationDetail) {
        var instructionShareData: InstructionShareData? = null
        // A parse exception is logged and swallowed, so a malformed senderData still produces a
        // card using the default share type.
        runCatching {
            instructionShareData = NotificationGsonUtils.formatInstructionShareData(detail.senderData)
        }.onFailure {
            OppoLog.d(TAG, "updateContent formatInstructionShareData catch an error : ${it.message}")
        }
        val data = instructionShareData?.subscribeContent
        // This is the fallback when parsing failed, returned null, or had no subscribeContent.
        var type: String = context.getString(R.string.location_content)
        if (data != null) {
            // With non-null data, NotificationStringUtils turns the subscribe content into the
            // displayed share-type text.
            type = NotificationStringUtils.getShareDataContent(data)
        }
        // Both string variants receive the same four arguments in order: userName, share type,
        // userName again and the family app name.
        contentBinding.tvContent.text =
            if (OsUtils.isAboveOS140()) {
                context.getString(
                    com.heytap.familyguard.notification.R.string.app_name_member_open_someone_system_limit_content_os14,
                    detail.userName, type, detail.userName, context.getFamilyAppName()
                )
            } else {
                context.getString(
                    com.heytap.familyguard.notification.R.string.app_name_member_open_someone_system_limit_content,
                    detail.userName, type, detail.userName, context.getFamilyAppName()
                )
            }
    }
}
