/*
 * Stores the response's family name in the shared SingletonRepository, then runs
 * checkGuardianValid only when the data is fresh, not from cache.
 */
package com.heytap.familyguard.home.viewmodel

import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.home.net.response.HomeDataResponse

internal suspend fun HomeViewModel.applyFamilyName(
    homeDataResponse: HomeDataResponse,
    isCache: Boolean
) {
    SingletonRepository.getInstance().setFamilyName(homeDataResponse.familyName)
    if (!isCache) {
        checkGuardianValid()
    }
}
