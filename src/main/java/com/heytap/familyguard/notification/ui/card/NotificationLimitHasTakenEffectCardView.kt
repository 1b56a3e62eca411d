/*
 * Shows the card for a notification that a limit has taken effect. The base class binds the shared
 * fields first, then this class replaces the detail line and passes 4 to enableButton.
 */
package com.heytap.familyguard.notification.ui.card

import android.content.Context
import android.util.AttributeSet
import com.heytap.familyguard.common.R
import com.heytap.familyguard.common.extension.getFamilyAppName
import com.heytap.familyguard.notification.bean.NotificationDetail

class NotificationLimitHasTakenEffectCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    NotificationCommonCardView(context, attrs, defStyleAttr) {

    private var notification: NotificationDetail? = null

    override fun updateData(notificationDetail: NotificationDetail) {
        super.updateData(notificationDetail)
        notification = notificationDetail
        // The detail text is a single formatted string. It takes the sender's userName first and
        // the family app name second.
        binding.tvDetail.text = context.resources.getString(
            R.string.app_name_settings_item_take_effect, notificationDetail.userName, context.getFamilyAppName()
        )
        enableButton(4)
    }
}
