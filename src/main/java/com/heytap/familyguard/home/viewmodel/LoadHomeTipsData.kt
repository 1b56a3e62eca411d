package com.heytap.familyguard.home.viewmodel

import com.heytap.familyguard.home.net.response.HomeTips

/**
 * 加载首页 Tips
 */
internal suspend fun HomeViewModel.loadHomeTipsData(): List<HomeTips> {
    // Suspends on homeRepo and returns its tips list unchanged (none when the call gives none).
    return homeRepo.getHomeTipsList() ?: emptyList()
}
