/*
 * Shows a security alert listing the kinds of security events reported for a member. updateData
 * parses senderData into a list of InstructionSecurity and stores it in securitys. It then writes
 * a plural title from the list size and a body that joins one label per entry. The button row is
 * configured once, in initView: the agree button gets a view label, and the divider and refuse
 * button are hidden. autoEnableButton returns false.
 */
package com.heytap.familyguard.notification.ui.card

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.notification.R
import com.heytap.familyguard.notification.bean.InstructionSecurity
import com.heytap.familyguard.notification.bean.NotificationDetail
import com.heytap.familyguard.notification.databinding.NotificationDetailSecurityContentBinding
import com.heytap.familyguard.notification.utils.NotificationGsonUtils
import com.heytap.familyguard.notification.utils.NotificationStringUtils

class NotificationSecurityCardView : NotificationCommonCardView {

    companion object {
        /**
         * Log tag for the per-entry type trace in updateContent.
         */
        const val TAG = "NotificationSecurityCardView"
    }

    lateinit var contentBinding: NotificationDetailSecurityContentBinding
    /**
     * Replaced only when parsing returns a list. It starts empty, so a failed first parse renders
     * a count of 0.
     */
    var securitys: List<InstructionSecurity> = ArrayList()

    constructor(context: Context):this(context, null)
    constructor(context: Context, attrs: AttributeSet?):this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr)

    override fun initView(context: Context) {
        // The button tweaks run after the base setup, so they are applied last.
        super.initView(context)
        updateButton()
    }

    override fun updateData(notificationDetail: NotificationDetail) {
        super.updateData(notificationDetail)
        // A null parse keeps the previous list rather than clearing it.
        NotificationGsonUtils.formatInstructionSecurity(notificationDetail.senderData)?.let {
            securitys = it
        }
        // The list has to be updated before these two calls, since both read securitys.
        updateDetail(notificationDetail)
        updateContent(notificationDetail)
    }

    override fun inflateContentView(layoutInflater: LayoutInflater): View {
        contentBinding = NotificationDetailSecurityContentBinding.inflate(layoutInflater)
        return contentBinding.root
    }

    override fun autoEnableButton(): Boolean {
        return false
    }

    private fun updateDetail(detail: NotificationDetail) {
        // The size serves as the plural quantity and also as a format argument after userName; for
        // example, 3 entries pick the plural form for 3 and print it.
        binding.tvDetail.text = context.resources.getQuantityString(R.plurals.notification_detail_security_tips, securitys.size, detail.userName, securitys.size)
    }

    private fun updateContent(detail: NotificationDetail) {
        // Builds the prefix, a space, then each type's label, with common_comma between entries
        // and none after the last. For example, three types give "prefix a,b,c". An empty list
        // leaves the prefix and a trailing space.
        val content = StringBuilder()
        content.append(context.resources.getString(R.string.notification_detail_security_content))
        content.append(" ")
        for (index in 0 until securitys.size) {
            OppoLog.d(TAG, "updateContent type:${securitys[index].type}")
            content.append(NotificationStringUtils.getSecurityContent(securitys[index].type))
            if (index != securitys.size - 1) {
                content.append(context.getString(com.heytap.familyguard.common.R.string.common_comma))
            }
        }
        contentBinding.tvContent.text = content.toString()
    }

    private fun updateButton() {
        binding.btnAgree.text = context.resources.getString(R.string.notification_detail_security_view)
        binding.dividerLine.visibility = View.GONE
        binding.btnRefuse.visibility = View.GONE
    }
}
