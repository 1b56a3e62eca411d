/*
 * Handles a business failure from the switch-app-limit request: it logs the code and message, then
 * passes the code to sendInstructionFailure with the stored json and metaData and 18, where the
 * delete handlers use 16.
 */
package com.coloros.timemanagement.applimit.presenter

import android.content.Context
import com.heytap.familyguard.common.log.OppoLog

class SwitchAppLimitBusinessFailureHandler(
    private val presenter: AppLimitPresenter,
    private val context: Context,
    private val json: String,
    private val metaData: String
) : suspend (Int, String?, String?) -> Unit {
    override suspend fun invoke(code: Int, message: String?, data: String?) {
        OppoLog.d("AppLimitPresenter", "switchAppLimitSetting businessFailure $code $message")
        presenter.sendInstructionFailure(context, code, json, metaData, 18)
    }
}
