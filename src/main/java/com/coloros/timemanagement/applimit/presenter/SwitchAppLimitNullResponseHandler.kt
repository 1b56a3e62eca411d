/*
 * Logs that the switch-app-limit response is null, then reports failure through
 * sendAppLimitFailure with the stored context, json, metaData and the fixed value 18.
 */
package com.coloros.timemanagement.applimit.presenter

import android.content.Context
import com.heytap.familyguard.common.log.OppoLog

class SwitchAppLimitNullResponseHandler(
    private val presenter: AppLimitPresenter,
    private val context: Context,
    private val json: String,
    private val metaData: String
) : suspend () -> Unit {
    override suspend fun invoke() {
        OppoLog.d("AppLimitPresenter", "switchAppLimitSetting response is null")
        presenter.sendAppLimitFailure(context, json, metaData, 18)
    }
}
