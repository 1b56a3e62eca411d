/*
 * Shows the fixed response card for leaving the family group, with one confirm button that
 * disables itself after a click. Apart from the base update, updateData ignores the detail's
 * fields and writes constant strings.
 */
package com.heytap.familyguard.notification.ui.card

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.heytap.familyguard.notification.R
import com.heytap.familyguard.notification.bean.NotificationDetail

class NotificationExitManagerResponseCardView : NotificationCommonCardView {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Returns false, leaving the single confirm button to be set up by hand in updateData.
     */
    override fun autoEnableButton(): Boolean {
        return false
    }

    override fun updateData(notificationDetail: NotificationDetail) {
        super.updateData(notificationDetail)
        binding.tvDetail.text =
            context.resources.getString(R.string.settings_family_group_exit_verified_content_new)

        binding.btnAgree.text =
            context.resources.getString(R.string.settings_family_group_exit_verified)
        binding.btnAgree.textSize = 16f
        // Hiding the divider and the refuse button leaves the agree button as the only action.
        binding.dividerLine.visibility = View.GONE
        binding.btnRefuse.visibility = View.GONE
    }

    override fun onButtonClick(type: Int) {
        super.onButtonClick(type)
        // Runs after the base click handling so the button cannot be tapped again; nothing in this
        // class enables it again.
        binding.btnAgree.isEnabled = false
    }
}
