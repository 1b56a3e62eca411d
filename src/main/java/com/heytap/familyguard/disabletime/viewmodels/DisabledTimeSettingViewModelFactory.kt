/*
 * Assisted factory that Hilt implements; callers supply clientUserId, and Hilt supplies the other
 * constructor arguments.
 */
package com.heytap.familyguard.disabletime.viewmodels

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory

@AssistedFactory
interface DisabledTimeSettingViewModelFactory {
    fun create(@Assisted("clientUserId") clientUserId: String):DisabledTimeSettingViewModel
}
