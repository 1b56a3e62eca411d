/*
 * Holder giving MemberDetailHideAllDataView the shared card animations.
 */
package com.heytap.familyguard.member.data

import com.heytap.familyguard.member.ui.card.MemberDetailHideAllDataView

class MemberDetailHideAllDataViewHolder(
    val view: MemberDetailHideAllDataView
) : MemberCommonViewHolder(view)
