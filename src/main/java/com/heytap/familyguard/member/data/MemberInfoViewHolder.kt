/*
 * Holds the member info card view and reports the card as not movable.
 */
package com.heytap.familyguard.member.data

import com.heytap.familyguard.member.ui.card.MemberDetailInfoCardView

class MemberInfoViewHolder(val view: MemberDetailInfoCardView) : MemberCommonViewHolder(view) {

    override fun isMoveAble(): Boolean {
        return false
    }
}
