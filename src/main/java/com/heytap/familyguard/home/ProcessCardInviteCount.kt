/*
 * Suspends until the view model supplies the invite count, then returns it unchanged.
 */
package com.heytap.familyguard.home

internal suspend fun HomeActivity.processCardInviteCount(): Int {
    return viewModel.getInviteCount()
}
