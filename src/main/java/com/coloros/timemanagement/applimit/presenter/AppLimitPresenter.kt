package com.coloros.timemanagement.applimit.presenter

import android.content.Context
import com.heytap.familyguard.common.extension.request
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.member.AbnormalSceneManager
import com.heytap.familyguard.common.utils.ConfigUtil
import com.heytap.familyguard.instruction.data.WellBeingInstructionStatus
import com.heytap.familyguard.module.appusage.entity.DelayRequestData
import com.heytap.familyguard.module.instruction.send.BroadcastSendUtil
import model.DelayRequestKey
import model.AppLimitSettingRequest

class AppLimitPresenter {
    /**
     * Sends one add request: filters out whitelisted packages, forces enable on, and routes each
     * result kind to its own handler. metaJson is var because it is rewritten after filtering.
     */
    private inner class AddAppLimitSettingCoroutine(private val context: Context,
                                                    private val json: String,
                                                    private var metaJson: String) {
        suspend operator fun invoke() {
            try {
                // A null whitelist counts as empty, so no package is filtered out.
                val appLimitWhiteList = ConfigUtil.getAppLimitWhiteList(context) ?: ArrayList()
                val requestData =
                    gson.fromJson(metaJson, AppLimitSettingRequest::class.java) ?: return
                // These values are always overwritten, whatever the incoming metaJson held.
                requestData.familyId = familyId2
                requestData.enable = true
                // 过滤白名单内的包
                val addList = ArrayList<String>()
                // Keeps the incoming order. Duplicates that are not whitelisted stay in the list.
                for (pkg in requestData.packageList) {
                    if (!appLimitWhiteList.contains(pkg)) { // 不在白名单里面
                        addList.add(pkg) //添加白名单外的包
                    }
                }
                requestData.packageList = addList
                // If every package was whitelisted, return without calling the service and without
                // broadcasting any success or failure status.
                if (requestData.packageList.isEmpty()) {
                    OppoLog.e("AppLimitPresenter", "addAppLimitSetting package list empty return")
                    return
                }
                // Re-serialize after filtering so every callback below receives the filtered
                // package list, not the caller's original payload. The original json is passed
                // through unchanged.
                metaJson = gson.toJson(requestData)
                apiService.addAppLimitSetting(requestData).request(AddSettingSuccessAction(context, json, metaJson)::invoke,
                        AddSettingFailureAction(context, json, metaJson)::invoke,
                        AddAppLimitSettingEmptyResponse(context, json, metaJson)::invoke,
                        AddAppLimitSettingFailure(context, json, metaJson)::invoke,
                        AddAppLimitSettingError(context, json, metaJson)::invoke)
            } catch (e: Exception) {
                // Exceptions are only logged, and no failure status is sent for them.
                OppoLog.e("AppLimitPresenter", "addAppLimitSetting ex: ${e.message}")
            }
        }
    }

    private inner class AddSettingSuccessAction(private val context: Context,
                                                private val json: String,
                                                private val metaJson: String) {
        suspend operator fun invoke(data: String) {
            onAddAppLimitSettingSuccess(context, data, json, metaJson)
        }
    }

    private inner class AddSettingFailureAction(private val context: Context,
                                                private val json: String,
                                                private val metaJson: String) {
        suspend operator fun invoke(responseCode: Int, errorMsg: String, data: String) {
            // The server's response code is forwarded. The other add failure paths send a failure
            // without a code. Every add path uses 15.
            sendInstructionFailure(context, responseCode, json, metaJson, 15)
        }
    }

    private inner class AddAppLimitSettingEmptyResponse(private val context: Context,
                                                        private val json: String,
                                                        private val metaJson: String) {
        suspend operator fun invoke() {
            OppoLog.d("AppLimitPresenter", "addAppLimitSetting response is null")
            sendFailureInstruction(context, json, metaJson, 15)
        }
    }

    private inner class AddAppLimitSettingFailure(private val context: Context,
                                                  private val json: String,
                                                  private val metaJson: String) {
        operator fun invoke(responseCode: Int, message: String?) {
            OppoLog.d("AppLimitPresenter", "addAppLimitSetting failure responseCode $responseCode $message")
            sendFailureInstruction(context, json, metaJson, 15)
        }
    }

    private inner class AddAppLimitSettingError(private val context: Context,
                                                private val json: String,
                                                private val metaJson: String) {
        operator fun invoke(e: Exception) {
            OppoLog.d("AppLimitPresenter", "addAppLimitSetting: ${e.message}")
            sendFailureInstruction(context, json, metaJson, 15)
        }
    }

    /**
     * Sends one delay request unless the package is whitelisted or privacy consent is missing.
     * Both of those cases are answered locally.
     */
    private inner class DelayAppLimitSettingCoroutine(private val context: Context,
                                                      private val json: String,
                                                      private val metaData: String) {
        suspend operator fun invoke() {
            try {
                val appLimitWhiteList = ConfigUtil.getAppLimitWhiteList(context) ?: ArrayList()
                val requestData =
                    gson.fromJson(json, DelayRequestData::class.java) ?: return
                // Type 3 takes rounds from the rounds field. Every other type takes it from the
                // data field.
                val rounds = if (requestData.type == 3) requestData.rounds else requestData.data
                val requestKey = DelayRequestKey(familyId2, requestData.appPackage, requestData.usedMinute,
                        requestData.type, rounds)
                // Whitelisted packages are reported as successful without a server call. This
                // check runs before the privacy check, so it succeeds even when the policy has not
                // been accepted.
                if (appLimitWhiteList.contains(requestKey.appPackage)) {// 在白名单内，直接返回成功
                    OppoLog.i("AppLimitPresenter", "delay white list success")
                    val status = WellBeingInstructionStatus(6, true, false, 11, false, false, 0, json, metaData,
                            System.currentTimeMillis().toString())
                    BroadcastSendUtil.sendInstructionStatus(context, status)
                    return
                }
                // Without privacy consent, report failure code 2004002 locally and make no
                // request.
                if (!AbnormalSceneManager.checkPrivacyPolicy()) { // 未同意隐私协议
                    sendInstructionFailure(context, 2004002, json, metaData, 11)
                    return
                }
                apiService.delayAppLimitSetting(requestKey).request(DelayAppLimitSettingSuccess(context, json, metaData)::invoke,
                        DelayAppLimitSettingBusinessFailure(context, json, metaData)::invoke,
                        DelayAppLimitSettingEmptyResponse(context, json, metaData)::invoke,
                        DelayAppLimitSettingFailure(context, json, metaData)::invoke,
                        DelayAppLimitSettingError(context, json, metaData)::invoke)
            } catch (e: Exception) {
                // Exceptions are only logged, and no failure status is sent for them.
                OppoLog.e("AppLimitPresenter", "delayAppLimitSetting ex: ${e.message}")
            }
        }
    }

    private inner class DelayAppLimitSettingSuccess(private val context: Context,
                                                    private val json: String,
                                                    private val metaData: String) {
        suspend operator fun invoke(data: String) {
            onDelayAppLimitSettingSuccess(context, data, json, metaData)
        }
    }

    private inner class DelayAppLimitSettingBusinessFailure(private val context: Context,
                                                            private val json: String,
                                                            private val metaData: String) {
        suspend operator fun invoke(responseCode: Int, errorMsg: String, data: String) {
            OppoLog.d("AppLimitPresenter", "delayAppLimitSetting businessFailure $responseCode $errorMsg")
            // The server's response code is forwarded. Every delay path uses 11.
            sendInstructionFailure(context, responseCode, json, metaData, 11)
        }
    }

    private inner class DelayAppLimitSettingEmptyResponse(private val context: Context,
                                                          private val json: String,
                                                          private val metaData: String) {
        suspend operator fun invoke() {
            OppoLog.d("AppLimitPresenter", "delayAppLimitSetting response is null")
            sendFailureInstruction(context, json, metaData, 11)
        }
    }

    private inner class DelayAppLimitSettingFailure(private val context: Context,
                                                    private val json: String,
                                                    private val metaData: String) {
        operator fun invoke(responseCode: Int, message: String?) {
            OppoLog.d("AppLimitPresenter", "delayAppLimitSetting failure responseCode $responseCode $message")
            sendFailureInstruction(context, json, metaData, 11)
        }
    }

    private inner class DelayAppLimitSettingError(private val context: Context,
                                                  private val json: String,
                                                  private val metaData: String) {
        operator fun invoke(e: Exception) {
            OppoLog.d("AppLimitPresenter", "delayAppLimitSetting: ${e.message}")
            sendFailureInstruction(context, json, metaData, 11)
        }
    }

}
