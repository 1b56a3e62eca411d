/*
 * Internal HomeViewModel extension making the same deleteAllCardInfo call as
 * deleteAllCardInfoFirst.
 */
package com.heytap.familyguard.home.viewmodel

import com.heytap.familyguard.member.card.MemberCardManager

internal suspend fun HomeViewModel.deleteAllCardInfoSecond() {
    MemberCardManager.INSTANCE.deleteAllCardInfo()
}
