/*
 * Sends app-limit changes to the server, reports each outcome as a well-being instruction status
 * broadcast, and copies the server's limit list into the local well-being provider. Each public
 * launcher parses a JSON string with gson, stamps it with the current familyId, calls apiService
 * on a GlobalScope IO coroutine, and passes five callbacks to request. Those callbacks lead either
 * to an onXxxSuccess handler or to one of two failure senders, each with an action code fixed for
 * its operation. The success handlers broadcast a status, save it through
 * ExceptionInstructionUtil, then hand it to InstructionSender. syncAppLimitSetting instead runs on
 * the caller's coroutine, and the private inner classes wrap the add and delay flows as invocable
 * objects that also apply the app-limit whitelist.
 */
package com.coloros.timemanagement.applimit.presenter

import android.content.Context
import com.coloros.timemanagement.net.ApiService
import com.coloros.timemanagement.data.WellBeingProviderClient
import com.coloros.timemanagement.guareded.AppLimitInfo
import com.coloros.timemanagement.guareded.AppUsageUploader
import com.coloros.timemanagement.util.InstructionSender
import com.coloros.timemanagement.util.PackageUtil
import com.google.gson.Gson
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.common.extension.request
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.member.AbnormalSceneManager
import com.heytap.familyguard.common.utils.ConfigUtil
import com.heytap.familyguard.instruction.data.WellBeingInstructionStatus
import com.heytap.familyguard.module.appusage.entity.DelayRequestData
import com.heytap.familyguard.module.instruction.exception.ExceptionInstructionUtil
import com.heytap.familyguard.module.instruction.send.BroadcastSendUtil
import com.heytap.familyguard.util.SupportUtil
import com.heytap.usercenter.accountsdk.utils.GsonUtil
import com.coloros.timemanagement.model.AppInfoBean
import com.coloros.timemanagement.net.AppLimitDelayRequest
import com.coloros.timemanagement.net.AppLimitSaveRequest
import com.coloros.timemanagement.net.AppLimitSettingRequest
import com.coloros.timemanagement.net.AppLimitSwitchRequest
import com.coloros.timemanagement.model.AppLimitSyncItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Keeps no per-call state: every method takes its own Context and JSON strings, so calls are
 * linked only by the broadcasts they send.
 */
class AppLimitPresenter(val apiService: ApiService) {

    /**
     * Must be assigned before any launcher or inner coroutine class runs; otherwise the access
     * throws, and the launchers' catch blocks only log it.
     */
    lateinit var gson: Gson


    /**
     * 对比包数据，如果包不存在，返回需要删除的数据列表
     * @param packages 当前存在的包名集合
     * @param appLimitInfos 已经设置使用时长限制的应用列表
     * @return 列表为空则返回空集合
     */
    private fun getDiffApps(packages: Set<String>, appLimitInfos: List<AppInfoBean>): List<AppLimitInfo> {
        // Packages are compared by exact name, so an empty packages set marks every limited app
        // for deletion, and an empty appLimitInfos gives an empty result.
        val appLimitInfosDiff = mutableListOf<AppInfoBean>()
        appLimitInfos.forEach {
            if (!packages.contains(it.packageName)) {
                appLimitInfosDiff.add(it)
            }
        }
        // Each missing app is turned into an AppLimitInfo that keeps its package and app name and
        // fills every other argument with the same fixed values. For example, limits on a and b
        // with only a installed yield one entry, for b.
        val deleteList = appLimitInfosDiff.map {
            OppoLog.d(TAG, "getDiffApps: ${it.packageName}")
            AppLimitInfo(it.packageName, it.appName, 2, 0, false, 0, 0, 0, false)
        }
        return deleteList
    }

    fun addAppLimitSetting(context: Context, type: Int, json: String?, metaData: String?) {
        // Fire-and-forget: the call returns at once and the outcome is seen only as a broadcast.
        // Because `return@launch` follows a null parse result, a null json ends the coroutine with
        // no broadcast at all.
        GlobalScope.launch(Dispatchers.IO) {
            var metaJson = metaData
            try {
                val request = gson.fromJson(json, AppLimitSettingRequest::class.java) ?: return@launch
                // familyId reads the repository with `!!`, so a missing family id throws here; the
                // catch below only logs it and no failure status is broadcast.
                request.familyId = familyId
                val response = apiService.addAppLimitSetting(request)
                // The callbacks are given in the same order as the Add… handler classes below. The
                // first gets the server data, the second a business code, message and
                // instructionId, the third nothing, the fourth a code and message, and the last
                // the exception.
                response.request(
                    { data -> onAddAppLimitSettingSuccess(context, data, json, metaJson) },
                    { code, message, instructionId ->
                        OppoLog.d(TAG, "addAppLimitSetting businessFailure $code $message")
                        // The server's own code and instructionId are forwarded, unlike the
                        // no-argument and two-argument callbacks, which report without a code.
                        sendInstructionFailure(context, code, json, metaJson, 15, instructionId)
                    },
                    { sendAppLimitFailure(context, json, metaJson, 15) },
                    { _, _ -> sendAppLimitFailure(context, json, metaJson, 15) },
                    { sendInstructionFailure(context, -1, json, metaJson, 15) }
                )
            } catch (e: Exception) {
                OppoLog.e(TAG, "addAppLimitSetting ex: ${e.message}")
            }
        }
    }

    fun delayAppLimitSetting(context: Context, json: String?, metaData: String?) {
        // Same flow as addAppLimitSetting, but with AppLimitDelayRequest and action code 11 in
        // every status this call sends.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val request = gson.fromJson(json, AppLimitDelayRequest::class.java) ?: return@launch
                request.familyId = familyId
                val response = apiService.delayAppLimitSetting(request)
                response.request(
                    { data -> onDelayAppLimitSettingSuccess(context, data, json, metaData) },
                    { code, message, instructionId ->
                        OppoLog.d(TAG, "delayAppLimitSetting businessFailure $code $message")
                        sendInstructionFailure(context, code, json, metaData, 11, instructionId)
                    },
                    { sendAppLimitFailure(context, json, metaData, 11) },
                    { _, _ -> sendAppLimitFailure(context, json, metaData, 11) },
                    { sendInstructionFailure(context, -1, json, metaData, 11) }
                )
            } catch (e: Exception) {
                OppoLog.e(TAG, "delayAppLimitSetting ex: ${e.message}")
            }
        }
    }

    fun deleteAppLimitSetting(context: Context, json: String?, metaData: String?) {
        // Parses the same AppLimitSettingRequest type as the add path but calls the delete
        // endpoint, and every status it sends carries action code 16.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val request = gson.fromJson(json, AppLimitSettingRequest::class.java) ?: return@launch
                request.familyId = familyId
                val response = apiService.deleteAppLimitSetting(request)
                response.request(
                    { data -> onDeleteAppLimitSuccess(context, data, json, metaData) },
                    { code, message, instructionId ->
                        OppoLog.d(TAG, "deleteAppLimitSetting businessFailure $code $message")
                        sendInstructionFailure(context, code, json, metaData, 16, instructionId)
                    },
                    { sendAppLimitFailure(context, json, metaData, 16) },
                    { _, _ -> sendAppLimitFailure(context, json, metaData, 16) },
                    { sendInstructionFailure(context, -1, json, metaData, 16) }
                )
            } catch (e: Exception) {
                OppoLog.e(TAG, "deleteAppLimitSetting ex: ${e.message}")
            }
        }
    }

    private fun onAddAppLimitSettingSuccess(context: Context, data: String?, json: String?, metaJson: String?) {
        // The order matters to readers of the status: first the broadcast, then the saved status,
        // then the hand-off to InstructionSender. If a later step throws, the earlier broadcast is
        // not withdrawn, and a failure with code -1 follows it.
        try {
            OppoLog.d(TAG, "onAddAppLimitSettingSuccess data: $data")
            BroadcastSendUtil.sendInstructionStatus(
                context,
                WellBeingInstructionStatus(2, true, true, 15, false, false, 0, json, metaJson, data)
            )
            ExceptionInstructionUtil.saveCommonSettingStatus(context, "send_add_app_limit", data, json, metaJson)
            InstructionSender.addAppLimit(context, data, json, metaJson)
        } catch (e: Exception) {
            OppoLog.d(TAG, "addAppLimitSetting onSuccess ex: ${e.message}")
            sendInstructionFailure(context, -1, json, metaJson, 15)
        }
    }

    private fun onDelayAppLimitSettingSuccess(context: Context, data: String?, json: String?, metaJson: String?) {
        // Mirrors onAddAppLimitSettingSuccess with the "send_delay_app_limit" key and action code
        // 11.
        try {
            OppoLog.d(TAG, "onDelayAppLimitSettingSuccess data: $data")
            BroadcastSendUtil.sendInstructionStatus(
                context,
                WellBeingInstructionStatus(2, true, true, 11, false, false, 0, json, metaJson, data)
            )
            ExceptionInstructionUtil.saveCommonSettingStatus(context, "send_delay_app_limit", data, json, metaJson)
            InstructionSender.delayAppLimit(context, data, json, metaJson)
        } catch (e: Exception) {
            OppoLog.d(TAG, "delayAppLimitSetting onSuccess ex: ${e.message}")
            sendInstructionFailure(context, -1, json, metaJson, 11)
        }
    }

    fun onDeleteAppLimitSuccess(context: Context, data: String?, json: String?, metaJson: String?) {
        // Mirrors onAddAppLimitSettingSuccess with the "send_delete_app_limit" key and action code
        // 16. Unlike the add and delay handlers it is public.
        try {
            OppoLog.d(TAG, "onDeleteAppLimitSettingSuccess data: $data")
            BroadcastSendUtil.sendInstructionStatus(
                context,
                WellBeingInstructionStatus(2, true, true, 16, false, false, 0, json, metaJson, data)
            )
            ExceptionInstructionUtil.saveCommonSettingStatus(context, "send_delete_app_limit", data, json, metaJson)
            InstructionSender.deleteAppLimit(context, data, json, metaJson)
        } catch (e: Exception) {
            OppoLog.d(TAG, "deleteAppLimitSetting onSuccess ex: ${e.message}")
            sendInstructionFailure(context, -1, json, metaJson, 16)
        }
    }

    /**
     * 请求未得到服务端结果时发送的失败状态
     */
    fun sendAppLimitFailure(context: Context, json: String?, metaData: String?, action: Int) {
        // Compared with sendInstructionFailure, the two flags are swapped, the code is always 0
        // and no instructionId is passed. Receivers can use this to tell a missing server result
        // from a rejected one.
        BroadcastSendUtil.sendInstructionStatus(
            context,
            WellBeingInstructionStatus(3, false, false, action, true, false, 0, json, metaData, null)
        )
    }

    /**
     * code is either the server's business code or -1 when the failure arose locally.
     * instructionId defaults to null, so only the launchers' business-failure callbacks forward
     * one.
     */
    fun sendInstructionFailure(
        context: Context,
        code: Int,
        json: String?,
        metaData: String?,
        action: Int,
        instructionId: String? = null
    ) {
        BroadcastSendUtil.sendInstructionStatus(
            context,
            WellBeingInstructionStatus(3, false, false, action, false, true, code, json, metaData, null),
            instructionId
        )
    }

    fun onSwitchAppLimitSuccess(context: Context, data: String?, json: String?, metaJson: String?) {
        // Same three steps as the other success handlers, with the "send_switch_app_limit" key and
        // action code 18.
        try {
            OppoLog.d(TAG, "onSwitchAppLimitSettingSuccess data: $data")
            BroadcastSendUtil.sendInstructionStatus(
                context,
                WellBeingInstructionStatus(2, true, true, 18, false, false, 0, json, metaJson, data)
            )
            ExceptionInstructionUtil.saveCommonSettingStatus(context, "send_switch_app_limit", data, json, metaJson)
            InstructionSender.switchAppLimit(context, data, json, metaJson)
        } catch (e: Exception) {
            OppoLog.d(TAG, "switchAppLimitSetting onSuccess ex: ${e.message}")
            sendInstructionFailure(context, -1, json, metaJson, 18)
        }
    }

    fun onUpdateAppLimitSuccess(context: Context, data: String?, json: String?, metaJson: String?) {
        // Same three steps as the other success handlers, with the "send_update_app_limit" key and
        // action code 12.
        try {
            OppoLog.d(TAG, "onUpdateAppLimitSettingSuccess data: $data")
            BroadcastSendUtil.sendInstructionStatus(
                context,
                WellBeingInstructionStatus(2, true, true, 12, false, false, 0, json, metaJson, data)
            )
            ExceptionInstructionUtil.saveCommonSettingStatus(context, "send_update_app_limit", data, json, metaJson)
            InstructionSender.updateAppLimit(context, data, json, metaJson)
        } catch (e: Exception) {
            OppoLog.d(TAG, "updateAppLimitSetting onSuccess ex: ${e.message}")
            sendInstructionFailure(context, -1, json, metaJson, 12)
        }
    }

    /**
     * Read again on every access, so each request uses the family id current at send time. Any
     * value that is not yet set makes `!!` throw.
     */
    val familyId: Long
        get() = SingletonRepository.getInstance().familyId.value!!.toLong()

    /**
     * Unlike the launchers, this runs on the caller's coroutine and catches nothing, so exceptions
     * from the API or helpers reach the caller. [fromInstruction] (a guardian's change) hands the
     * well-being app the list even when no app is limited; the bind leaves the provider alone then.
     */
    suspend fun syncAppLimitSetting(context: Context, fromInstruction: Boolean = false) {
        OppoLog.d(TAG, "syncAppLimitSetting")
        val appInfoBeanList = mutableListOf<AppInfoBean>(
        )
        // Both the HTTP status and the body's own success flag must hold; otherwise the method
        // logs and returns without touching the provider. A successful body with null data leaves
        // the list empty.
        val response = apiService.getAppLimitSettings()
        if (response.isSuccessful && response.body()?.isSuccessful == true) {
            response.body()?.data?.let {
                appInfoBeanList.addAll(it)
            }
        } else {
            OppoLog.d(TAG, "syncAppLimitSetting fail ${response.code()}, ${response.body()?.code}, ${response.body()?.message}")
            return
        }
        // On a plain bind, an empty server list ends here, before the whitelist, package scan or
        // upload.
        if (appInfoBeanList.isEmpty() && !fromInstruction) {
            return
        }
        val whiteList = ConfigUtil.getAppLimitWhiteList(context) ?: arrayListOf()
        // Whitelisted apps stay in the list with their switch forced off. They still count in the
        // deletion check below, but the sync filter drops them.
        for (appInfoBean in appInfoBeanList) {
            if (whiteList.contains(appInfoBean.packageName)) {
                appInfoBean.limitSwitch = false
            }
        }
        // Worked case: the server returns A (on, installed), B (whitelisted, installed) and C (on,
        // not installed). B is switched off here, C alone is uploaded as a delete, and only A
        // reaches the provider.
        val packageSet = PackageUtil.getLauncherAppList(context)
        val deleteApps = getDiffApps(packageSet, appInfoBeanList)
        OppoLog.d(TAG, "Delete app: $deleteApps")
        if (deleteApps.isNotEmpty()) {
            // The deletion upload happens before the support check, so it runs even on devices
            // where limit sync is not supported.
            AppUsageUploader.uploadAppLimitInfo(deleteApps)
        }
        if (!SupportUtil.supportLimitSync(context)) {
            OppoLog.d(TAG, "Sync App Limit not supported.")
            return
        }
        // Nullable limit fields become 0 in the sync item, and the null slots are left empty.
        val appSettings = appInfoBeanList.filter {
            it.limitSwitch && packageSet.contains(it.packageName)
        }.map {
                    AppLimitSyncItem(
                        null, it.packageName, null, null, it.limitTime ?: 0,
                        it.interval ?: 0, it.weekend ?: 0, it.active ?: 0,
                        it.isSelect
                    )
        }
        // On the bind the provider is called only when at least one installed app has its limit on.
        // An empty result leaves the provider untouched.
        if (appSettings.isNotEmpty() || fromInstruction) {
            // The list is serialized with GsonUtil rather than the gson field, so this method does
            // not need gson to be set.
            WellBeingProviderClient.callWellBeingProvider(
                context,
                "call_sync_app_limit_setting",
                "", GsonUtil.toJson(appSettings)
            )
        }
    }

    fun switchAppLimitSetting(context: Context, json: String?, metaData: String?) {
        // Same flow as the other launchers with AppLimitSwitchRequest, and action code 18 on every
        // status.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val request = gson.fromJson(json, AppLimitSwitchRequest::class.java) ?: return@launch
                request.familyId = familyId
                val response = apiService.switchAppLimitSetting(request)
                response.request(
                    { data -> onSwitchAppLimitSuccess(context, data, json, metaData) },
                    { code, message, instructionId ->
                        OppoLog.d(TAG, "switchAppLimitSetting businessFailure $code $message")
                        sendInstructionFailure(context, code, json, metaData, 18, instructionId)
                    },
                    { sendAppLimitFailure(context, json, metaData, 18) },
                    { _, _ -> sendAppLimitFailure(context, json, metaData, 18) },
                    { sendInstructionFailure(context, -1, json, metaData, 18) }
                )
            } catch (e: Exception) {
                OppoLog.e(TAG, "switchAppLimitSetting ex: ${e.message}")
            }
        }
    }

    fun updateAppLimitSetting(context: Context, json: String?, metaData: String?) {
        // Uses AppLimitSaveRequest rather than AppLimitSettingRequest, and action code 12 on every
        // status.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val request = gson.fromJson(json, AppLimitSaveRequest::class.java) ?: return@launch
                request.familyId = familyId
                val response = apiService.updateAppLimitSetting(request)
                response.request(
                    { data -> onUpdateAppLimitSuccess(context, data, json, metaData) },
                    { code, message, instructionId ->
                        OppoLog.d(TAG, "updateAppLimitSetting businessFailure $code $message")
                        sendInstructionFailure(context, code, json, metaData, 12, instructionId)
                    },
                    { sendAppLimitFailure(context, json, metaData, 12) },
                    { _, _ -> sendAppLimitFailure(context, json, metaData, 12) },
                    { sendInstructionFailure(context, -1, json, metaData, 12) }
                )
            } catch (e: Exception) {
                OppoLog.e(TAG, "updateAppLimitSetting ex: ${e.message}")
            }
        }
    }

    companion object {
        private const val TAG = "AppLimitPresenter"
    }

    /**
     * Unlike addAppLimitSetting, this parses metaJson rather than json as the request, forces
     * enable on, and drops whitelisted packages before sending. Being inner, it reads gson and
     * familyId from the enclosing presenter.
     */
    private inner class AddAppLimitSettingCoroutine(private val context: Context,
                                                    private val json: String,
                                                    private var metaJson: String) {
        suspend operator fun invoke() {
            try {
                val appLimitWhiteList = ConfigUtil.getAppLimitWhiteList(context) ?: ArrayList()
                val requestData =
                    gson.fromJson(metaJson, AppLimitSettingRequest::class.java) ?: return
                requestData.familyId = familyId
                requestData.enable = true
                // 过滤白名单内的包
                val addList = ArrayList<String>()
                // Example: packageList [a, b] with whitelist [b] sends only [a]. A list made up
                // only of whitelisted packages ends at the empty check with no broadcast.
                for (pkg in requestData.packageList) {
                    if (!appLimitWhiteList.contains(pkg)) { // 不在白名单里面
                        addList.add(pkg) //添加白名单外的包
                    }
                }
                requestData.packageList = addList
                if (requestData.packageList.isEmpty()) {
                    OppoLog.e("AppLimitPresenter", "addAppLimitSetting package list empty return")
                    return
                }
                // metaJson is rewritten from the filtered request before the handlers are built,
                // so every status this flow sends carries the filtered list, not the caller's
                // original.
                metaJson = gson.toJson(requestData)
                // The bound invoke references are passed in the same five-callback order that the
                // launchers use.
                apiService.addAppLimitSetting(requestData).request(AddSettingSuccessAction(context, json, metaJson)::invoke,
                        AddSettingFailureAction(context, json, metaJson)::invoke,
                        AddAppLimitSettingEmptyResponse(context, json, metaJson)::invoke,
                        AddAppLimitSettingFailure(context, json, metaJson)::invoke,
                        AddAppLimitSettingError(context, json, metaJson)::invoke)
            } catch (e: Exception) {
                OppoLog.e("AppLimitPresenter", "addAppLimitSetting ex: ${e.message}")
            }
        }
    }

    private inner class AddSettingSuccessAction(private val context: Context,
                                                private val json: String,
                                                private val metaJson: String) {
        suspend operator fun invoke(data: String?) {
            onAddAppLimitSettingSuccess(context, data, json, metaJson)
        }
    }

    private inner class AddSettingFailureAction(private val context: Context,
                                                private val json: String,
                                                private val metaJson: String) {
        suspend operator fun invoke(responseCode: Int, errorMsg: String?, data: String?) {
            // The message and third argument are not used here, so this path never forwards an
            // instructionId.
            sendInstructionFailure(context, responseCode, json, metaJson, 15)
        }
    }

    private inner class AddAppLimitSettingEmptyResponse(private val context: Context,
                                                        private val json: String,
                                                        private val metaJson: String) {
        suspend operator fun invoke() {
            OppoLog.d("AppLimitPresenter", "addAppLimitSetting response is null")
            // Reports through sendAppLimitFailure with action code 15, the same as the add
            // launcher's no-argument callback.
            sendAppLimitFailure(context, json, metaJson, 15)
        }
    }

    private inner class AddAppLimitSettingFailure(private val context: Context,
                                                  private val json: String,
                                                  private val metaJson: String) {
        operator fun invoke(responseCode: Int, message: String?) {
            OppoLog.d("AppLimitPresenter", "addAppLimitSetting failure responseCode $responseCode $message")
            sendAppLimitFailure(context, json, metaJson, 15)
        }
    }

    private inner class AddAppLimitSettingError(private val context: Context,
                                                private val json: String,
                                                private val metaJson: String) {
        /**
         * Unlike the add launcher's last callback, which reports code -1 through
         * sendInstructionFailure, the exception here is reported through sendAppLimitFailure.
         */
        operator fun invoke(e: Exception) {
            OppoLog.d("AppLimitPresenter", "addAppLimitSetting: ${e.message}")
            sendAppLimitFailure(context, json, metaJson, 15)
        }
    }

    /**
     * Converts a DelayRequestData parsed from json into an AppLimitDelayRequest, answers locally
     * for whitelisted packages, and checks the privacy policy before calling the server.
     */
    private inner class DelayAppLimitSettingCoroutine(private val context: Context,
                                                      private val json: String,
                                                      private val metaData: String) {
        suspend operator fun invoke() {
            try {
                val appLimitWhiteList = ConfigUtil.getAppLimitWhiteList(context) ?: ArrayList()
                val requestData =
                    gson.fromJson(json, DelayRequestData::class.java) ?: return
                // The request's last field is taken from rounds when type is 3 and from data for
                // every other type; for example, type 3 with rounds 2 sends 2.
                val rounds = if (requestData.type == 3) requestData.rounds else requestData.data
                val requestKey = AppLimitDelayRequest(familyId, requestData.appPackage, requestData.usedMinute,
                        requestData.type, rounds)
                // A whitelisted package gets a status with first argument 6, action code 11 and
                // the current time as data, with no server call. Because this check comes first,
                // it succeeds even when the privacy policy has not been accepted.
                if (appLimitWhiteList.contains(requestKey.appPackage)) {// 在白名单内，直接返回成功
                    OppoLog.i("AppLimitPresenter", "delay white list success")
                    val status = WellBeingInstructionStatus(6, true, false, 11, false, false, 0, json, metaData,
                            System.currentTimeMillis().toString())
                    BroadcastSendUtil.sendInstructionStatus(context, status)
                    return
                }
                // Reports the fixed code 2004002 through sendInstructionFailure and never reaches
                // the server.
                if (!AbnormalSceneManager.checkPrivacyPolicy()) { // 未同意隐私协议
                    sendInstructionFailure(context, 2004002, json, metaData, 11)
                    return
                }
                // The five handler objects each capture the original json and metaData, so every
                // delay status echoes the caller's input unchanged.
                apiService.delayAppLimitSetting(requestKey).request(DelayAppLimitSettingSuccess(context, json, metaData)::invoke,
                        DelayAppLimitSettingBusinessFailure(context, json, metaData)::invoke,
                        DelayAppLimitSettingEmptyResponse(context, json, metaData)::invoke,
                        DelayAppLimitSettingFailure(context, json, metaData)::invoke,
                        DelayAppLimitSettingError(context, json, metaData)::invoke)
            } catch (e: Exception) {
                OppoLog.e("AppLimitPresenter", "delayAppLimitSetting ex: ${e.message}")
            }
        }
    }

    private inner class DelayAppLimitSettingSuccess(private val context: Context,
                                                    private val json: String,
                                                    private val metaData: String) {
        /**
         * Delegates to the shared delay success handler, so the saved key and action code 11 match
         * the launcher path.
         */
        suspend operator fun invoke(data: String?) {
            onDelayAppLimitSettingSuccess(context, data, json, metaData)
        }
    }

    private inner class DelayAppLimitSettingBusinessFailure(private val context: Context,
                                                            private val json: String,
                                                            private val metaData: String) {
        suspend operator fun invoke(responseCode: Int, errorMsg: String?, data: String?) {
            // As in the add flow, the third argument is not used and no instructionId is
            // forwarded.
            OppoLog.d("AppLimitPresenter", "delayAppLimitSetting businessFailure $responseCode $errorMsg")
            sendInstructionFailure(context, responseCode, json, metaData, 11)
        }
    }

    private inner class DelayAppLimitSettingEmptyResponse(private val context: Context,
                                                          private val json: String,
                                                          private val metaData: String) {
        suspend operator fun invoke() {
            OppoLog.d("AppLimitPresenter", "delayAppLimitSetting response is null")
            // A missing response is reported without a code, through sendAppLimitFailure.
            sendAppLimitFailure(context, json, metaData, 11)
        }
    }

    private inner class DelayAppLimitSettingFailure(private val context: Context,
                                                    private val json: String,
                                                    private val metaData: String) {
        operator fun invoke(responseCode: Int, message: String?) {
            // The HTTP-level code is only logged; the broadcast status carries code 0.
            OppoLog.d("AppLimitPresenter", "delayAppLimitSetting failure responseCode $responseCode $message")
            sendAppLimitFailure(context, json, metaData, 11)
        }
    }

    private inner class DelayAppLimitSettingError(private val context: Context,
                                                  private val json: String,
                                                  private val metaData: String) {
        operator fun invoke(e: Exception) {
            // Only the exception message is logged, and the status is sent through
            // sendAppLimitFailure with action code 11.
            OppoLog.d("AppLimitPresenter", "delayAppLimitSetting: ${e.message}")
            sendAppLimitFailure(context, json, metaData, 11)
        }
    }
}
