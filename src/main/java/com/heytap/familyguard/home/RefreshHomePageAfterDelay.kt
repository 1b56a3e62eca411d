/*
 * Waits one second, then asks the view model to reload the home page data.
 */
package com.heytap.familyguard.home

import kotlinx.coroutines.delay

internal suspend fun HomeActivity.refreshHomePageAfterDelay() {
    delay(1000)
    viewModel.getHomePageData()
}
