/*
 * Contract that supplies an app-limit settings view model and tagged debug logging.
 */
package com.coloros.timemanagement.applimit

import androidx.fragment.app.FragmentActivity

import com.coloros.timemanagement.applimit.viewmodels.AbsAppLimitSettingViewModel

import com.coloros.timemanagement.model.AppItem

/**
 * Both type arguments pass unchanged to the view model that getViewModel returns.
 */
interface AppLimitSettingDelegate<T : AppItem, L : AppItem> {
    fun getViewModel(activity: FragmentActivity): AbsAppLimitSettingViewModel<T, L>
    fun logd(tag: String, msg: String)
}
