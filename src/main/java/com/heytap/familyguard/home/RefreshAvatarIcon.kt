/*
 * Caches the loaded avatar drawable and puts it on the settings menu item, if that item exists.
 */
package com.heytap.familyguard.home

import com.heytap.familyguard.R

internal suspend fun HomeActivity.refreshAvatarIcon() {
    val drawable = viewModel.getAvatarICON()
    mIconAvatar = drawable
    mToolbar.menu?.findItem(R.id.menu_settings)?.icon = drawable
}
