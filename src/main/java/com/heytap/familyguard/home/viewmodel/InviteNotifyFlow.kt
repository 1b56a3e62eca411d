/*
 * Maps each origin value through mapInviteNotify as the flow is collected.
 */
package com.heytap.familyguard.home.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal fun HomeViewModel.inviteNotifyFlow(origin: Flow<Int>): Flow<Int> {
    return origin.map {
        mapInviteNotify(it)
    }
}
