/*
 * Suspending HomeViewModel extension that clears all member card info through MemberCardManager.
 */
package com.heytap.familyguard.home.viewmodel

import com.heytap.familyguard.member.card.MemberCardManager

suspend fun HomeViewModel.deleteAllCardInfoFirst() {
    MemberCardManager.INSTANCE.deleteAllCardInfo()
}
