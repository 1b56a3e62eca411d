/*
 * Holder giving the member app usage card view the shared card animations.
 */
package com.heytap.familyguard.member.data

import com.heytap.familyguard.member.ui.card.MemberDetailAppUsageCardView

class MemberAppUsageViewHolder(val view: MemberDetailAppUsageCardView): MemberCommonViewHolder(view)
