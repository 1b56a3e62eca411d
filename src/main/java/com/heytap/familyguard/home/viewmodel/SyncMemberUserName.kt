/*
 * Updates the shared user name from a member only when it differs and is non-null.
 */
package com.heytap.familyguard.home.viewmodel

import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.home.net.response.HomeDataResponse

internal suspend fun syncMemberUserName(member: HomeDataResponse.FamilyMemberVO) {
    // A null member name differs from a set name, yet it is skipped and the old name is kept.
    if (SingletonRepository.getInstance().userName.value != member.userName) {
        member.userName?.let { SingletonRepository.getInstance().setUserName(it) }
    }
}
