/*
 * Handles a failed delete-app-limit response: it logs the response code and message, then calls
 * sendAppLimitFailure with json, metaData and 16. Unlike the business-failure handler, it does not
 * forward the code.
 */
package com.coloros.timemanagement.applimit.presenter

import android.content.Context
import com.heytap.familyguard.common.log.OppoLog

class DeleteAppLimitFailureHandler(
    private val presenter: AppLimitPresenter,
    private val context: Context,
    private val json: String,
    private val metaData: String
) : (Int, String?) -> Unit {
    override fun invoke(code: Int, message: String?) {
        OppoLog.d("AppLimitPresenter", "deleteAppLimitSetting failure responseCode $code $message")
        presenter.sendAppLimitFailure(context, json, metaData, 16)
    }
}
