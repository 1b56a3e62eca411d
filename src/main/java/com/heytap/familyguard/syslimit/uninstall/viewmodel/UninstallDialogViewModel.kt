/*
 * Holds the uninstall dialog's state and makes two network calls: one asks to lift the uninstall
 * limit, and the other asks how many seconds remain before that request may be made. Both send a
 * request bean tagged "UNINSTALL" to the shared system-limit repository and return the raw
 * Retrofit response, so the caller checks status and body.
 */
package com.heytap.familyguard.syslimit.uninstall.viewmodel

import androidx.lifecycle.ViewModel

import com.heytap.familyguard.common.bean.network.BaseResponse
import com.heytap.familyguard.syslimit.SystemLimitManager
import com.heytap.familyguard.syslimit.bean.SystemLimitUnfreezeRequestBean

import retrofit2.Response

class UninstallDialogViewModel : ViewModel() {

    companion object {
        const val PACKAGE_LAUNCHER = "com.android.launcher"
        const val PACKAGE_SETTING = "com.android.settings"

        private const val TAG = "UninstallDialogViewModel"
    }

    var isGetRemainTimeFromNet = false

    fun isPackageLauncherOrSetting(packageName: String?) : Boolean {
        // Only exact matches count, so null or any other package name returns false.
        return (packageName == PACKAGE_LAUNCHER) || (packageName == PACKAGE_SETTING)
    }

    suspend fun requestRemoveUninstallLimit(): Response<BaseResponse<Int>> = SystemLimitManager.systemLimitRepository.requestRemoveLimit(
            SystemLimitUnfreezeRequestBean("UNINSTALL")
    )

    suspend fun getRemainSecondsToApplyRemoveLimit(): Response<BaseResponse<Int>> = SystemLimitManager.systemLimitRepository.getRemainSecondsToApplyRemoveLimit(
            SystemLimitUnfreezeRequestBean("UNINSTALL")
    )
}
