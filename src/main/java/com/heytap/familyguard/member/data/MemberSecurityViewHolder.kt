/*
 * Holder exposing the security card view as its concrete type.
 */
package com.heytap.familyguard.member.data

import com.heytap.familyguard.member.ui.card.MemberDetailSecurityCardView

class MemberSecurityViewHolder(val view: MemberDetailSecurityCardView) : MemberCommonViewHolder(view)
