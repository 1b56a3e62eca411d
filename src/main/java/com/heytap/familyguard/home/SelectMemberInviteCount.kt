/*
 * Returns the view model's invite count, suspending while it is fetched.
 */
package com.heytap.familyguard.home

internal suspend fun HomeActivity.selectMemberInviteCount(): Int {
    return viewModel.getInviteCount()
}
