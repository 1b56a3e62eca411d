/*
 * Handles an exception from the switch-app-limit request: it logs the exception's message and
 * reports failure through sendAppLimitFailure with the stored json, metaData and 18, forwarding no
 * error code.
 */
package com.coloros.timemanagement.applimit.presenter

import android.content.Context
import com.heytap.familyguard.common.log.OppoLog

class SwitchAppLimitExceptionHandler(
    private val presenter: AppLimitPresenter,
    private val context: Context,
    private val json: String,
    private val metaData: String
) : (Exception) -> Unit {
    override fun invoke(it: Exception) {
        OppoLog.d(
            "AppLimitPresenter",
            "switchAppLimitSetting: ${it.message}"
        )
        presenter.sendAppLimitFailure(context, json, metaData, 18)
    }
}
