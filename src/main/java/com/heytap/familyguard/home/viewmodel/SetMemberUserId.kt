/*
 * Copies a family member's userId into the shared SingletonRepository, with no checks of its own.
 */
package com.heytap.familyguard.home.viewmodel

import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.home.net.response.HomeDataResponse

internal suspend fun setMemberUserId(member: HomeDataResponse.FamilyMemberVO) {
    SingletonRepository.getInstance().setUserId(member.userId)
}
