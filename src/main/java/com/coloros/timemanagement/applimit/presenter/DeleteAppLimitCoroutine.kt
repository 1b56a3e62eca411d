/*
 * Runs the delete-app-limit flow inside a coroutine. It parses metaData into an
 * AppLimitSettingRequest and stamps it with the presenter's familyId. If every listed package is
 * already in the whitelist, it broadcasts an instruction status locally. Otherwise it calls
 * presenter.apiService with five DeleteAppLimit handlers, all built from the same presenter,
 * context, json and metaData.
 */
package com.coloros.timemanagement.applimit.presenter

import android.content.Context
import com.heytap.familyguard.common.extension.request
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.utils.ConfigUtil
import com.heytap.familyguard.instruction.data.WellBeingInstructionStatus
import com.heytap.familyguard.module.instruction.send.BroadcastSendUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import com.coloros.timemanagement.net.AppLimitSettingRequest

class DeleteAppLimitCoroutine(
    private val context: Context,
    private val presenter: AppLimitPresenter,
    private val metaData: String,
    private val json: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // A null whitelist counts as empty, so any non-empty package list then goes to the
            // server.
            val settingData = ConfigUtil.getAppLimitWhiteList(context) ?: mutableListOf()
            // If parsing yields null, the method returns with no broadcast and no server call.
            val request =
                presenter.gson.fromJson(metaData, AppLimitSettingRequest::class.java)
                    ?: return
            request.familyId = presenter.familyId
            val packageNames = request.packageList
            // true only when there is at least one app and every app is whitelisted
            val needDeleteList =
                packageNames.any() && packageNames.all { settingData.contains(it) }
            // Example: with whitelist [a, b], packages [a] take the local path, while packages [a,
            // c] or an empty list go to the server.
            if (needDeleteList) {
                OppoLog.i("AppLimitPresenter", "deleteAppLimitSetting all app in white list")
                delay(500)
                // The status carries the caller's json and metaData, the same 16 the delete
                // handlers use, and the current millisecond time as a string.
                val iss = WellBeingInstructionStatus(
                    6,
                    true,
                    false,
                    16,
                    false,
                    false,
                    0,
                    json,
                    metaData,
                    System.currentTimeMillis().toString()
                )
                BroadcastSendUtil.sendInstructionStatus(context, iss)
                return
            }
            // The handlers are passed by position, so their order must match the parameters of
            // request.
            presenter.apiService.deleteAppLimitSetting(request).request(
                DeleteAppLimitSuccessHandler(
                    presenter,
                    context,
                    json, metaData
                ),
                DeleteAppLimitBusinessFailureHandler(
                    presenter,
                    context,
                    json, metaData
                ),
                DeleteAppLimitNullResponseHandler(
                    presenter,
                    context,
                    json, metaData
                ),
                DeleteAppLimitFailureHandler(presenter, context, json, metaData),
                DeleteAppLimitExceptionHandler(
                    presenter,
                    context,
                    json, metaData
                )
            )
        } catch (e: Exception) {
            // Exceptions from this block, parsing included, are only logged, and no failure status
            // is sent from here.
            OppoLog.e("AppLimitPresenter", "deleteAppLimitSetting ex: ${e.message}")
        }
    }
}
