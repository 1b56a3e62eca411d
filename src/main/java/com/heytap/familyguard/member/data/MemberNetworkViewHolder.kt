/*
 * Holder exposing the network card view as its concrete type.
 */
package com.heytap.familyguard.member.data

import com.heytap.familyguard.member.ui.card.MemberDetailNetworkView

class MemberNetworkViewHolder(val view: MemberDetailNetworkView) : MemberCommonViewHolder(view)
