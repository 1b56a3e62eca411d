/*
 * Creates the settings view model bound to one client user id.
 */
package com.heytap.familyguard.applimit.viewmodels

interface AppLimitSettingViewModelFactory {
    fun create(clientUserId: String): AppLimitSettingViewModel
}
