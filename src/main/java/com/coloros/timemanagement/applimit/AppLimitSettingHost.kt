/*
 * Declares the same two members as AppLimitSettingDelegate, but as a separate type, so
 * implementing one does not satisfy the other.
 */
package com.coloros.timemanagement.applimit

import androidx.fragment.app.FragmentActivity

import com.coloros.timemanagement.applimit.viewmodels.AbsAppLimitSettingViewModel

import com.coloros.timemanagement.model.AppItem

interface AppLimitSettingHost<T : AppItem, L : AppItem> {
    fun getViewModel(activity: FragmentActivity): AbsAppLimitSettingViewModel<T, L>
    fun logd(tag: String, msg: String)
}
