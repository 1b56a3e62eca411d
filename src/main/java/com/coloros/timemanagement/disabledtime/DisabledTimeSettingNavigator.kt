/*
 * Lets a disabled-time settings screen open the whitelist app editor for a user and supply its
 * view model class.
 */
package com.coloros.timemanagement.disabledtime

import com.coloros.timemanagement.disabledtime.viewmodels.AbsDisabledTimeSettingViewModel

interface DisabledTimeSettingNavigator {
    fun gotoWhiteListAppEditActivity(
        userId: String
    )

    fun getViewModelClass(): Class<out AbsDisabledTimeSettingViewModel>
}
