/*
 * Turns client requests to add, update, delete, extend or sync phone-time limit settings into
 * server calls, then reports the outcome through instruction-status broadcasts. The add, delay,
 * delete, sync and update entry points each launch a coroutine on Dispatchers.IO that runs the
 * matching suspend handler. That handler parses the json string with Gson, calls DorreTraApi, and
 * gives the request extension one success lambda and four failure lambdas. A success broadcasts a
 * success status, saves a common setting status under an operation key and forwards the
 * instruction through InstructionSender. Each failure lambda ends in sendFailureStatus, which
 * echoes the caller's json and metaData. The sync paths instead write the server's settings into
 * the well-being provider and broadcast nothing.
 */
package com.coloros.timemanagement.dorretra.core.client

import android.content.Context
import com.coloros.timemanagement.data.WellBeingProviderClient
import com.coloros.timemanagement.util.InstructionSender
import com.google.gson.Gson
import com.heytap.familyguard.common.bean.network.BaseResponse
import com.heytap.familyguard.common.extension.request
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.member.AbnormalSceneManager
import com.heytap.familyguard.instruction.data.WellBeingInstructionStatus
import com.heytap.familyguard.module.instruction.exception.ExceptionInstructionUtil
import com.heytap.familyguard.module.instruction.send.BroadcastSendUtil
import com.heytap.usercenter.accountsdk.utils.GsonUtil
import dorretra.model.PhoneTimeLimitSettingVO
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import api.DorreTraApi
import request.DorreTraIdList
import model.PhoneLimitSetting
import request.AddDorreTraRequest
import request.DeleteDorreTraRequest
import request.ExtendTimeData
import request.SyncDorreTraRequest
import request.UpdateDorreTraRequest

/**
 * 处理客户端通过apk发送手机时长限制相关功能
 *
 * Each handle method starts a fresh CoroutineScope on Dispatchers.IO and returns at once. Nothing
 * keeps the Job, so the work cannot be cancelled and is not tied to the caller's lifecycle.
 */
class ClientApplyDorreTraPresenter(private val apiService: DorreTraApi) {
    /**
     * Created on first use and then shared by every handler; Kotlin's default lazy initialisation
     * is synchronized, so IO coroutines that parse at the same time still get a single instance.
     */
    val gson: Gson by lazy { Gson() }

    companion object {
        /**
         * Log tag for the presenter's own methods; the nested handler classes that implement
         * function types log with the same literal text instead of this constant.
         */
        private const val TAG = "ClientApplyDorreTraPresenter"
    }

    /**
     * Fire-and-forget entry for adding a setting: versionCode is passed on, but the add handler
     * builds its request from json alone.
     */
    fun addDorreTraSetting(
        context: Context,
        @Suppress("UNUSED_PARAMETER") versionCode: Int,
        json: String,
        metaData: String
    ) {
        // The Job returned by launch is not kept, so this method returns before the server is
        // contacted and the result reaches the client only as a broadcast.
        GlobalScope.launch(Dispatchers.IO) {
            suspendHandleAddDorreTraSetting(context, versionCode, json, metaData)
        }
    }

    /**
     * Extends a limit; its statuses carry 26 in the position where the add, update and delete
     * flows pass 25.
     */
    fun delayDorreTraSetting(
        context: Context,
        json: String,
        metaData: String
    ) {
        GlobalScope.launch(Dispatchers.IO) {
            suspendHandleDelayDorreTraSetting(context, json, metaData)
        }
    }

    /**
     * Deletes the settings whose ids are listed in json; the outcome is reported later through the
     * status broadcast, not returned.
     */
    fun deleteDorreTraSetting(
        context: Context,
        json: String,
        metaData: String
    ) {
        GlobalScope.launch(Dispatchers.IO) {
            suspendHandleDeleteDorreTraSetting(context, json, metaData)
        }
    }

    /**
     * Unlike the other launches, the coroutine started here only writes to the well-being provider
     * and never broadcasts a status, on success or on failure.
     */
    fun syncDorreTraSetting(
        context: Context,
        json: String,
        metaData: String
    ) {
        GlobalScope.launch(Dispatchers.IO) {
            suspendHandleSyncDorreTraSetting(context, json, metaData)
        }
    }

    /**
     * Updates one setting; json and metaData are carried unchanged into whichever status the
     * update flow broadcasts.
     */
    fun updateDorreTraSetting(
        context: Context,
        json: String,
        metaData: String
    ) {
        GlobalScope.launch(Dispatchers.IO) {
            suspendHandleUpdateDorreTraSetting(context, json, metaData)
        }
    }


    /**
     * metaData is not read here; the flow is parse, call syncDorreTra, then write the returned
     * data into the provider.
     */
    suspend fun suspendHandleSyncDorreTraSetting(
        context: Context,
        json: String,
        metaData: String
    ) {
        // runCatching turns parse errors, network exceptions and provider errors into one log
        // line; the caller gets no status in any of these cases.
        kotlin.runCatching {
            OppoLog.d(TAG, "handleSyncDorreTraSetting")
            // The return inside runCatching's inline lambda leaves the whole suspend function, so
            // a null parse also skips onFailure and logs nothing.
            val request: SyncDorreTraRequest =
                gson.fromJson(json, SyncDorreTraRequest::class.java) ?: return

            val response = apiService.syncDorreTra(request)
            // Both checks must pass, the response's own isSuccessful flag and the body's
            // isSuccessful(); a reply that passes the first but whose body reports failure is
            // dropped without any log.
            if (response.isSuccessful && response.body()?.isSuccessful() == true) {
                val responseBody = response.body()?.data
                if (responseBody != null) {
                    // The payload is re-serialised and passed as both json arguments together with
                    // 3, the same call shape syncServerData uses, so both sync paths write the
                    // provider the same way.
                    val replySettingsJson = GsonUtil.toJson(responseBody)
                    WellBeingProviderClient.callWellBeingProvider(
                        context,
                        "call_phone_limit_setting",
                        replySettingsJson,
                        replySettingsJson,
                        3
                    )
                }
            }
        }.onFailure {
            OppoLog.e(TAG, it.message)
        }
    }

    suspend fun suspendHandleDelayDorreTraSetting(
        context: Context,
        json: String,
        metaData: String
    ) {
        kotlin.runCatching {
            // A null parse returns before the privacy check, so the caller receives no failure
            // status for it.
            val extendTimeData = gson.fromJson(json, ExtendTimeData::class.java) ?: return
            // Among the handlers, only the delay flow checks the privacy policy. When the check
            // fails, delayDorreTra is never called: the caller gets code 2004002 with 26, and the
            // function returns.
            if (!AbnormalSceneManager.checkPrivacyPolicy()) {
                sendFailureStatus(
                    context,
                    2004002,
                    json,
                    metaData,
                    26
                )
                return
            }
            // The value from delayDorreTra is handed to the request extension below, which calls
            // exactly one of the five lambdas built here.
            val requestExtendTimeData = apiService.delayDorreTra(extendTimeData)
            // Success serialises the payload with GsonUtil and passes along the caller's original
            // json and metaData, so the success broadcast echoes what the client sent.
            val success = { data: Any? ->
                onDelayDorreTraSettingSuccess(
                    context, GsonUtil.toJson(
                        data
                    ), json, metaData
                )
            }
            // Only a business failure keeps the server's code: a code of 40001 reaches the
            // broadcast unchanged, while the null-response, failure and exception lambdas below
            // all report -1.
            val businessFailure = { code: Int, _: String?, _: Any? ->
                sendFailureStatus(
                    context, code,
                    json, metaData, 26
                )
            }
            val nullResponse = {
                sendFailureStatus(
                    context,
                    -1, json, metaData,
                    26
                )
            }
            val failure = { _: Int, _: String ->
                sendFailureStatus(
                    context,
                    -1, json, metaData,
                    26
                )
            }
            val runException = { _: Exception ->
                sendFailureStatus(
                    context,
                    -1, json, metaData,
                    26
                )
            }
            // The five lambdas are passed by position in the order success, business failure, null
            // response, failure, exception; reordering them would send outcomes to the wrong
            // lambda.
            requestExtendTimeData.request(
                success,
                businessFailure,
                nullResponse,
                failure,
                runException
            )

        }.onFailure {
            // Exceptions that escape the block, such as Gson's syntax error on malformed json, are
            // only logged; no status is broadcast for them.
            OppoLog.e(TAG, it.message)
        }

    }

    suspend fun suspendHandleUpdateDorreTraSetting(
        context: Context, json: String,
        metaData: String
    ) {
        kotlin.runCatching {
            val phoneTimeLimitSetting = gson.fromJson(json, PhoneTimeLimitSettingVO::class.java) ?: return
            // The update request carries just these four values taken from the parsed setting, in
            // this constructor order.
            val updateDorreTraItem = UpdateDorreTraRequest.UpdateDorreTraItem(
                phoneTimeLimitSetting.id,
                phoneTimeLimitSetting.switchOn,
                phoneTimeLimitSetting.allowedMillis,
                phoneTimeLimitSetting.allowedDayOfWeek,
            )

            // Routing matches the delay flow, minus the privacy check, and every failure status
            // here carries 25 instead of 26.
            val requestUpdateDorreTra = apiService.updateDorreTra(updateDorreTraItem)
            val success = { data: Any? ->
                onUpdateDorreTraSettingSuccess(
                    context,
                    GsonUtil.toJson(data),
                    json,
                    metaData
                )
            }
            // The server's business code is forwarded as is; the message and data arguments of the
            // callback are ignored.
            val businessFailure = { code: Int, _: String?, _: Any? ->
                sendFailureStatus(
                    context, code,
                    json, metaData, 25
                )
            }
            val nullResponse = {
                sendFailureStatus(
                    context,
                    -1, json, metaData, 25
                )
            }
            val failure = { _: Int, _: String ->
                sendFailureStatus(
                    context,
                    -1, json, metaData, 25
                )
            }
            val runException = { _: Exception ->
                sendFailureStatus(
                    context,
                    -1, json, metaData, 25
                )
            }
            requestUpdateDorreTra.request(
                success,
                businessFailure,
                nullResponse,
                failure,
                runException
            )

        }.onFailure {
            // Reached for parse errors or exceptions that escape the request extension; only
            // logged, with no status sent.
            OppoLog.e(TAG, it.message)
        }
    }

    suspend fun suspendHandleAddDorreTraSetting(
        context: Context,
        versionCode: Int,
        json: String,
        metaData: String
    ) {
        kotlin.runCatching {
            // An AddDorreTraRequest.DorreTraItem parse that yields null returns without any
            // status broadcast. A malformed string throws, and the exception is only logged.
            val bean: AddDorreTraRequest.DorreTraItem = gson.fromJson(json, AddDorreTraRequest.DorreTraItem::class.java)?: return
            // The parsed item goes to addDorreTra unchanged; versionCode plays no part in the
            // request.
            val requestAddDorreTra = apiService.addDorreTra(bean)
            // On success the serialised payload becomes the data field of the success status and
            // is also saved and forwarded by onAddDorreTraSettingSuccess.
            val success = { data: Any? ->
                onAddDorreTraSettingSuccess(
                    context,
                    GsonUtil.toJson(data),
                    json,
                    metaData
                )
            }
            val businessFailure = { code: Int, _: String?, _: Any? ->
                sendFailureStatus(
                    context, code,
                    json, metaData, 25
                )
            }
            val nullResponse = {
                sendFailureStatus(
                    context,
                    -1, json, metaData, 25
                )
            }
            val failure = { _: Int, _: String ->
                sendFailureStatus(
                    context,
                    -1, json, metaData, 25
                )
            }
            val runException = { _: Exception ->
                sendFailureStatus(
                    context,
                    -1, json, metaData, 25
                )
            }
            requestAddDorreTra.request(
                success,
                businessFailure,
                nullResponse,
                failure,
                runException
            )

        }.onFailure {
            OppoLog.e(TAG, it.message)
        }
    }

    suspend fun suspendHandleDeleteDorreTraSetting(
        context: Context, json: String,
        metaData: String
    ) {
        kotlin.runCatching {
            // A null parse returns before the server is contacted, and nothing is broadcast.
            val dorreTraIdList: DorreTraIdList =
                gson.fromJson(json, DorreTraIdList::class.java) ?: return

            // Unlike the other flows, success here passes data.toString() rather than GsonUtil
            // JSON, so a null payload arrives as the text "null".
            val requestDeleteDorreTra =
                apiService.deleteDorreTra(DeleteDorreTraRequest.DeleteDorreTraIds(dorreTraIdList))
            // The server's reply, the id of the instruction that waits for the guardian, is stored
            // and forwarded, as DeleteSettingSuccessHandler does.
            val success = { data: Any? ->
                onDeleteDorreTraSettingSuccess(context, data.toString(), json, metaData)
            }
            // Delete failures go through sendFailureStatus with 25, as the add and update flows do.
            val businessFailure = { code: Int, _: String?, _: Any? ->
                sendFailureStatus(context, code, json, metaData, 25)
            }
            // Null response, transport failure and exception all become code -1, so the caller
            // cannot tell these three apart from the status alone.
            val nullResponse = {
                sendFailureStatus(context, -1, json, metaData, 25)
            }
            val failure = { _: Int, _: String ->
                sendFailureStatus(context, -1, json, metaData, 25)
            }
            val runException = { _: Exception ->
                sendFailureStatus(context, -1, json, metaData, 25)
            }
            requestDeleteDorreTra.request(
                success,
                businessFailure,
                nullResponse,
                failure,
                runException
            )
        }.onFailure {
            // Only logged; a delete that fails before the request extension runs produces no
            // status broadcast.
            OppoLog.e(TAG, it.message)
        }
    }

    /**
     * 从服务器拉取手机时长限制设置并写入本地。
     */
    suspend fun syncServerData(context: Context) {
        // Not wrapped in runCatching, so a network or provider exception propagates to the caller,
        // unlike the handler flows that log and swallow it.
        val response = apiService.queryDorreTra()
        if (response.isSuccessful && response.body()?.isSuccessful() == true) {
            // When data is null or either success check fails, no provider call is made and the
            // function returns normally.
            response.body()?.data?.let {
                val json = GsonUtil.toJson(it)
                WellBeingProviderClient.callWellBeingProvider(
                    context,
                    "call_phone_limit_setting",
                    json,
                    json,
                    3
                )
            }
        }
    }

    /**
     * Builds every failure status. The caller's json goes in the child slot, metaData in the imei
     * slot, code is the server's business code or -1, translation is the 25 or 26 chosen by the
     * flow, and the data slot is null. For example, a failed delay with a business code of 40001
     * broadcasts 3, 26 and 40001 together with the two echoed strings.
     */
    fun sendFailureStatus(
        context: Context, code: Int, child: String,
        imei: String, translation: Int
    ) {
        BroadcastSendUtil.sendInstructionStatus(
            context, WellBeingInstructionStatus(
                3,
                false,
                false,
                translation,
                false,
                true,
                code, child, imei, null
            )
        )
    }

    /**
     * Three steps in order: broadcast success, save the status under send_delete_phone_limit, send
     * the instruction. If saving or sending throws, the catch broadcasts a failure with -1 after
     * the success broadcast has already gone out.
     */
    private fun onDeleteDorreTraSettingSuccess(
        context: Context,
        data: String, child: String,
        imei: String
    ) {
        try {
            OppoLog.d(TAG, "onDeletephoneLimitSettingSuccess data: $data")
            BroadcastSendUtil.sendInstructionStatus(
                context, WellBeingInstructionStatus(
                    2,
                    true,
                    true,
                    25,
                    false,
                    false, 0, child, imei, data
                )
            )    // 告知客户端发送成功
            ExceptionInstructionUtil.saveCommonSettingStatus(
                context, "send_delete_phone_limit",
                data, child, imei
            )
            InstructionSender.deleteDorreTra(context, data, child, imei)
        } catch (e: Exception) {
            OppoLog.d(TAG, "deletephoneLimitSetting onSuccess ex: ${e.message}")
            sendFailureStatus(
                context, -1, child,
                imei, 25
            )
        }

    }

    /**
     * Same three steps as the delete success path, with the key send_add_phone_limit and
     * InstructionSender.addDorreTra; both its success and fallback statuses use 25.
     */
    private fun onAddDorreTraSettingSuccess(
        context: Context,
        data: String, child: String,
        imei: String
    ) {
        try {
            OppoLog.d(TAG, "onAddDorreTraSettingSuccess data: $data")
            BroadcastSendUtil.sendInstructionStatus(
                context, WellBeingInstructionStatus(
                    2,
                    true,
                    true,
                    25,
                    false,
                    false, 0, child, imei, data
                )
            )    // 告知客户端发送成功
            ExceptionInstructionUtil.saveCommonSettingStatus(
                context, "send_add_phone_limit",
                data, child, imei
            )
            InstructionSender.addDorreTra(context, data, child, imei)
        } catch (e: Exception) {
            OppoLog.d(TAG, "addphoneLimitSetting onSuccess ex: ${e.message}")
            sendFailureStatus(
                context, -1, child,
                imei, 25
            )
        }

    }

    /**
     * Same steps under send_update_phone_limit; add, update and delete successes all broadcast 2
     * and 25, so the status differs only in the echoed json and the data.
     */
    private fun onUpdateDorreTraSettingSuccess(
        context: Context,
        data: String, child: String,
        imei: String
    ) {
        try {
            OppoLog.d(TAG, "onUpdatephoneLimitSettingSuccess data: $data")
            BroadcastSendUtil.sendInstructionStatus(
                context, WellBeingInstructionStatus(
                    2,
                    true,
                    true,
                    25,
                    false,
                    false, 0, child, imei, data
                )
            )    // 告知客户端发送成功
            ExceptionInstructionUtil.saveCommonSettingStatus(
                context, "send_update_phone_limit",
                data, child, imei
            )
            InstructionSender.updateDorreTra(context, data, child, imei)
        } catch (e: Exception) {
            OppoLog.d(TAG, "updatephoneLimitSetting onSuccess ex: ${e.message}")
            sendFailureStatus(
                context, -1, child,
                imei, 25
            )
        }

    }

    /**
     * The only success path whose status and fallback failure carry 26, matching the delay flow's
     * failure lambdas.
     */
    private fun onDelayDorreTraSettingSuccess(
        context: Context,
        data: String, child: String,
        imei: String
    ) {
        try {
            OppoLog.d(TAG, "onDelayphoneLimitSettingSuccess data: $data")
            BroadcastSendUtil.sendInstructionStatus(
                context, WellBeingInstructionStatus(
                    2,
                    true,
                    true,
                    26,
                    false,
                    false, 0, child, imei, data
                )
            )    // 告知客户端发送成功
            ExceptionInstructionUtil.saveCommonSettingStatus(
                context, "send_delay_phone_limit",
                data, child, imei
            )
            InstructionSender.delayDorreTra(context, data, child, imei)
        } catch (e: Exception) {
            OppoLog.d(TAG, "delayphoneLimitSetting onSuccess ex: ${e.message}")
            sendFailureStatus(
                context, -1, child,
                imei, 26
            )
        }

    }

    /**
     * Runs the same suspend handler as addDorreTraSetting; only the scope used to launch it
     * differs.
     */
    fun handleAddDorreTraSetting(context: Context, version: Int, json: String, originMetaJson: String) {
        CoroutineScope(Dispatchers.IO).launch {
            suspendHandleAddDorreTraSetting(context, version, json, originMetaJson)
        }
    }

    /**
     * originMetaJson plays the same role as metaData elsewhere and is echoed into every status.
     */
    fun handleUpdateDorreTraSetting(context: Context, json: String, originMetaJson: String) {
        CoroutineScope(Dispatchers.IO).launch {
            suspendHandleUpdateDorreTraSetting(context, json, originMetaJson)
        }
    }

    /**
     * Same delete flow as deleteDorreTraSetting, launched from a new scope.
     */
    fun handleDeleteDorreTraSetting(context: Context, json: String, metaData: String) {
        CoroutineScope(Dispatchers.IO).launch {
            suspendHandleDeleteDorreTraSetting(context, json, metaData)
        }
    }

    /**
     * Maps to the delay handler, so the privacy-policy check applies on this path too.
     */
    fun handleDelayPhoneDorreTraSetting(context: Context, json: String, metaData: String) {
        CoroutineScope(Dispatchers.IO).launch {
            suspendHandleDelayDorreTraSetting(context, json, metaData)
        }
    }

    /**
     * json and metaData are passed on, but the sync handler reads only json.
     */
    fun handleSyncDorreTraSetting(context: Context, json: String, metaData: String) {
        CoroutineScope(Dispatchers.IO).launch {
            suspendHandleSyncDorreTraSetting(context, json, metaData)
        }
    }

    // Supplies the lazily created Gson instance
    object GsonFactory : () -> Gson {
        /**
         * Returns a new Gson on every call, so two calls give two distinct instances, separate
         * from the presenter's lazy gson.
         */
        override fun invoke(): Gson {
            return Gson()
        }
    }

    // Called when the server rejects the update request
    inner class UpdateDorreTraBusinessFailureHandler(
        private val context: Context,
        private val json: String,
        private val originMetaJson: String) : (Int, String, String) -> Unit {

        /**
         * The originJson argument is ignored; the status echoes the json captured at construction,
         * and responseCode goes to the broadcast unchanged.
         */
        override fun invoke(responseCode: Int, message: String, originJson: String) {
            OppoLog.d("ClientApplyDorreTraPresenter", "updateDorreTraSetting businessFailure $responseCode $message")
            handleBusinessFailure(context, responseCode, json, originMetaJson, 25)
        }
    }

    // Called when the update request returns no response
    inner class UpdateDorreTraNullResponseHandler(
        private val context: Context,
        private val json: String,
        private val originMetaJson: String) : () -> Unit {
        /**
         * Reports -1 with 25 through handleFailure; nothing from the missing response is kept.
         */
        override fun invoke() {
            OppoLog.d("ClientApplyDorreTraPresenter", "updateDorreTraSetting response is null")
            handleFailure(context, json, originMetaJson, 25)
        }
    }

    // Called when the update request fails with a response code
    inner class UpdateDorreTraFailureHandler(
        private val context: Context,
        private val json: String,
        private val originMetaJson: String) : (Int, String?) -> Unit {
        /**
         * message may be null and is only logged; the status carries -1 whatever responseCode was.
         */
        override fun invoke(responseCode: Int, message: String?) {
            OppoLog.d("ClientApplyDorreTraPresenter", "updateDorreTraSetting failure responseCode $responseCode $message")
            handleFailure(context, json, originMetaJson, 25)
        }
    }

    // Called with the response json when the update request succeeds
    inner class UpdateDorreTraSuccessHandler(
        private val context: Context,
        private val json: String,
        private val originMetaJson: String) : (String) -> Unit {
        /**
         * Receives response text that is already serialised and hands it straight to the shared
         * update success path.
         */
        override fun invoke(it: String) {
            onUpdateDorreTraSettingSuccess(context, it, json, originMetaJson)
        }
    }

    // Called when the update request throws
    inner class UpdateDorreTraExceptionHandler(
        private val context: Context,
        private val json: String,
        private val originMetaJson: String
    ) : (Exception) -> Unit {
        /**
         * The exception's message goes only to the log; the caller sees -1 with 25.
         */
        override fun invoke(it: Exception) {
            OppoLog.d("ClientApplyDorreTraPresenter", "updateDorreTraSetting: ${it.message}")
            handleFailure(context, json, originMetaJson, 25)
        }

    }

    inner class AddSettingSuccessHandler(val context: Context, val json:String, val metaData:String){
        /**
         * Only settingId is taken from the PhoneLimitSetting; a null setting or a null id turns
         * into the text "null" through handleAddSetting's toString.
         */
        suspend operator fun invoke(data: PhoneLimitSetting?){
            val settingId = data?.settingId
            handleAddSetting(context, settingId, json, metaData)
        }
    }

    inner class AddSettingBusinessFailure(val context: Context, val json:String, val metaData:String){
        /**
         * data is ignored; only responseCode reaches the status, with 25.
         */
        suspend operator fun invoke(responseCode: Int, responseDesc: String?, data: PhoneLimitSetting?){
            OppoLog.d(TAG, "updateDorreTraSetting businessFailure $responseCode $responseDesc")
            handleBusinessFailure(context, responseCode, json, metaData, 25)
        }
    }

    inner class AddSettingNullResponse(val context: Context, val json:String, val metaData:String){
        suspend operator fun invoke(){
            OppoLog.d(TAG, "updateDorreTraSetting response is null")
            handleFailure(context, json, metaData, 25)
        }
    }

    inner class AddSettingFailure(val context: Context, val json:String, val metaData:String){
        /**
         * Not suspend, unlike the success, business-failure and null-response handlers of this
         * group; it still reports -1 with 25.
         */
        operator fun invoke(responseCode: Int, responseDesc: String?){
            OppoLog.d(TAG, "updateDorreTraSetting failure responseCode $responseCode $responseDesc")
            handleFailure(context, json, metaData, 25)
        }
    }

    inner class AddSettingError(val context: Context, val json:String, val metaData:String){
        /**
         * Logs the exception's message and reports -1 with 25, the same status the other
         * non-business failures produce.
         */
        operator fun invoke(it: Exception){
            OppoLog.d(TAG, "updateDorreTraSetting: ${it.message}")
            handleFailure(context, json, metaData, 25)
        }
    }

    inner class DeleteSettingSuccessHandler(val context: Context, val json:String, val metaData:String){
        /**
         * The String payload is used directly as the id; null becomes the text "null" in
         * handleDeleteSetting.
         */
        suspend operator fun invoke(data: String?){
            val settingId = data
            handleDeleteSetting(context, settingId, json, metaData)
        }
    }

    inner class DeleteSettingBusinessFailure(val context: Context, val json:String, val metaData:String){
        /**
         * data is ignored; the server's responseCode is forwarded with 25.
         */
        suspend operator fun invoke(responseCode: Int, responseDesc: String?, data: String?){
            OppoLog.d(TAG, "deleteDorreTraSetting businessFailure $responseCode $responseDesc")
            handleBusinessFailure(context, responseCode, json, metaData, 25)
        }
    }

    inner class DeleteSettingNullResponse(val context: Context, val json:String, val metaData:String){
        suspend operator fun invoke(){
            OppoLog.d(TAG, "deleteDorreTraSetting response is null")
            handleFailure(context, json, metaData, 25)
        }
    }

    inner class DelaySettingSuccessHandler(val context: Context, val json:String, val metaData:String){
        /**
         * The delay success also treats the payload as an id, and the resulting status carries 26.
         */
        suspend operator fun invoke(data: String?){
            val settingId = data
            handleDelaySetting(context, settingId, json, metaData)
        }
    }

    inner class DelaySettingBusinessFailure(val context: Context, val json:String, val metaData:String){
        /**
         * Same as the other business-failure handlers except for ackOp 26.
         */
        suspend operator fun invoke(responseCode: Int, responseDesc: String?, data: String?){
            OppoLog.d(TAG, "delayDorreTraSetting businessFailure $responseCode $responseDesc")
            handleBusinessFailure(context, responseCode, json, metaData, 26)
        }
    }

    inner class DelaySettingNullResponse(val context: Context, val json:String, val metaData:String){
        /**
         * Reports -1 with 26 because the server sent no response.
         */
        suspend operator fun invoke(){
            OppoLog.d(TAG, "delayDorreTraSetting response is null")
            handleFailure(context, json, metaData, 26)
        }
    }

    inner class DelaySettingFailure(val context: Context, val json:String, val metaData:String){
        /**
         * Not suspend; responseCode is logged only and the status carries -1 with 26.
         */
        operator fun invoke(responseCode: Int, responseDesc: String?){
            OppoLog.d(TAG, "delayDorreTraSetting failure responseCode $responseCode $responseDesc")
            handleFailure(context, json, metaData, 26)
        }
    }

    inner class DelaySettingError(val context: Context, val json:String, val metaData:String){
        /**
         * Exception message is logged; status carries -1 with 26.
         */
        operator fun invoke(it: Exception){
            OppoLog.d(TAG, "delayDorreTraSetting: ${it.message}")
            handleFailure(context, json, metaData, 26)
        }
    }

    /**
     * settingId.toString() on a null String? gives the text "null", so the success path always
     * receives a non-null string, and a missing id shows up as "null" in the status data.
     */
    private fun handleAddSetting(context: Context, settingId: String?, json: String, metaData: String){
        onAddDorreTraSettingSuccess(context, settingId.toString(), json, metaData)
    }

    /**
     * Same null-to-text rule as handleAddSetting, then the delay success path with 26.
     */
    private fun handleDelaySetting(context: Context, settingId: String?, json: String, metaData: String){
        onDelayDorreTraSettingSuccess(context, settingId.toString(), json, metaData)
    }

    /**
     * Same null-to-text rule, then the delete success path with 25.
     */
    private fun handleDeleteSetting(context: Context, settingId: String?, json: String, metaData: String){
        onDeleteDorreTraSettingSuccess(context, settingId.toString(), json, metaData)
    }

    /**
     * Public wrapper that keeps the server's code: code 40001 with ackOp 26 produces a failure
     * status carrying 40001 and 26.
     */
    fun handleBusinessFailure(context: Context, responseCode: Int, json: String, metaData: String, ackOp: Int){
        sendFailureStatus(context, responseCode, json, metaData, ackOp)
    }

    /**
     * The code is always -1 here, so only ackOp and the echoed strings vary between callers.
     */
    private fun handleFailure(context: Context, json: String, metaData: String, ackOp: Int){
        sendFailureStatus(context, -1, json, metaData, ackOp)
    }

    /**
     * A nested class, not an inner one, so the presenter is passed in explicitly; it may still
     * call the private handleFailure because it sits inside the enclosing class. responseCode and
     * data are only logged.
     */
    class DeleteDorreTraResultHandler(
        private val presenter: ClientApplyDorreTraPresenter,
        private val context: Context,
        private val json: String,
        private val metaData: String
    ) : (Int, String?) -> Unit {
        override fun invoke(responseCode: Int, data: String?) {
            OppoLog.d("ClientApplyDorreTraPresenter", "deleteDorreTraSetting failure responseCode $responseCode $data")
            presenter.handleFailure(context, json, metaData, 25)
        }
    }

    /**
     * This is the exception path of the same delete. It ends in the identical
     * handleFailure call, so both failure kinds take one route.
     */
    class DeleteDorreTraErrorHandler(
        private val presenter: ClientApplyDorreTraPresenter,
        private val context: Context,
        private val json: String,
        private val metaData: String
    ) : (Exception) -> Unit {
        override fun invoke(exception: Exception) {
            OppoLog.d("ClientApplyDorreTraPresenter", "deleteDorreTraSetting: ${exception.message}")
            presenter.handleFailure(context, json, metaData, 25)
        }
    }

}
