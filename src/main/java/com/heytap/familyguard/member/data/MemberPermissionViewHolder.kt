/*
 * Holder exposing the permission card view as its concrete type.
 */
package com.heytap.familyguard.member.data

import com.heytap.familyguard.member.ui.card.MemberDetailPermissionCardView

class MemberPermissionViewHolder(val view: MemberDetailPermissionCardView): MemberCommonViewHolder(view) {
}
