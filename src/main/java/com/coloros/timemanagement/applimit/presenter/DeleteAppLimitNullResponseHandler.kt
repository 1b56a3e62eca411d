/*
 * Logs that the delete-app-limit response is null, then reports failure through
 * sendAppLimitFailure with the stored context, json, metaData and the fixed value 16.
 */
package com.coloros.timemanagement.applimit.presenter

import android.content.Context
import com.heytap.familyguard.common.log.OppoLog

class DeleteAppLimitNullResponseHandler(
    private val presenter: AppLimitPresenter,
    private val context: Context,
    private val json: String,
    private val metaData: String
) : suspend () -> Unit {
    override suspend fun invoke() {
        OppoLog.d("AppLimitPresenter", "deleteAppLimitSetting response is null")
        presenter.sendAppLimitFailure(context, json, metaData, 16)
    }
}
