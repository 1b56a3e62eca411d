/*
 * Holder giving the member detail location card view the shared card animations.
 */
package com.heytap.familyguard.member.data

import com.heytap.familyguard.member.ui.card.MemberDetailLocationCardView

class LocationViewHolder(val view: MemberDetailLocationCardView): MemberCommonViewHolder(view)
