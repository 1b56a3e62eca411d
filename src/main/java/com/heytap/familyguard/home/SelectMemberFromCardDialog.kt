/*
 * Opens the card member-selection dialog with two handlers: one adds a member and then calls
 * selectMemberInviteCount, the other updates shared card state and shows invite options.
 */
package com.heytap.familyguard.home

import com.heytap.familyguard.member.card.MemberCardManager
import com.heytap.familyguard.member.card.select.MemberCardDialogManager

internal fun HomeActivity.showSelectMemberFromCard(widgetCode: String, selfIsManager: Boolean) {
    MemberCardDialogManager.showSelectMember(
        this, widgetCode, selfIsManager,
        {
            addMember(this) { selectMemberInviteCount() }
        },
        {
            // These shared fields are set before showInviteWayDialog runs.
            MemberCardManager.KEY_WIDGET_CODE = widgetCode
            MemberCardManager.ADDED_FIRST_MEMBER_TO_CARD = false
            showInviteWayDialog()
        }
    )
}
