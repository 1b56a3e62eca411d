/*
 * Handles a business failure from the delete-app-limit request: it logs the code and message, then
 * passes the code to the presenter's sendInstructionFailure with the stored json, metaData and the
 * fixed value 16.
 */
package com.coloros.timemanagement.applimit.presenter

import android.content.Context
import com.heytap.familyguard.common.log.OppoLog

class DeleteAppLimitBusinessFailureHandler(
    private val presenter: AppLimitPresenter,
    private val context: Context,
    private val json: String,
    private val metaData: String
) : suspend (Int, String?, String?) -> Unit {
    override suspend fun invoke(code: Int, message: String?, data: String?) {
        OppoLog.d("AppLimitPresenter", "deleteAppLimitSetting businessFailure $code $message")
        presenter.sendInstructionFailure(
            context,
            code,
            json,
            metaData,
            16
        )
    }
}
