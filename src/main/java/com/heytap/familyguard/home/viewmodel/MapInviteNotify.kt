/*
 * Narrows an invite notify type: only 1 or 2 with at most one family member is passed to
 * resolveOriginType on IO.
 */
package com.heytap.familyguard.home.viewmodel

import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.invite.InviteNotifyRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun HomeViewModel.mapInviteNotify(it: Int): Int {
    // E.g. type 2 with one member and album/calendar size 1 gives 2; anything else gives 0.
    val actualType = if ((it == 1 ||
                it == 2) &&
        familyMemberSize() <= 1) {
        withContext(Dispatchers.IO) {
            resolveOriginType(it)
        }.also {
            // Reset runs after resolution, and only in this branch.
            InviteNotifyRepo.reset()
        }
    } else {
        0
    }
    OppoLog.d("HomeViewModel", "inviteNotifyFlow origin:$it actual:$it")
    return actualType
}
