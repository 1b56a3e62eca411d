/*
 * Turns screen-sharing actions into network requests and intents. It maps the status codes 1 and 8
 * to share types and back, and builds parameter maps from stored preferences and caller arguments.
 * It then passes those maps to NetRequest with success and failure lambdas that forward to an
 * optional callback. The apply calls store their result in RequestRecordInfo.assistanceApply, and
 * sendSms reads its links from that record, so an apply should finish before sendSms is called.
 * startSdkApply also writes RequestPrefs.spDuid, which sendApply and sendSms then send as vaId.
 */
package com.coloros.sharescreen.request

import android.content.Context
import android.content.Intent
import android.os.Bundle
import callback.ApplyCallback
import callback.InstructionResultCallback
import com.coloros.sharescreen.common.base.BaseApplication
import com.coloros.sharescreen.common.extensions.trimAll
import com.coloros.sharescreen.common.utils.LogUtils
import com.coloros.sharescreen.interfacemanager.InterfaceManager
import com.coloros.sharescreen.request.model.bean.AssistanceApply
import com.coloros.sharescreen.request.model.bean.GetResult
import com.coloros.sharescreen.request.model.bean.PushApplyInfo
import com.coloros.sharescreen.request.model.bean.SdkApplyInfo
import com.coloros.sharescreen.request.model.bean.UploadResult
import device.FloatWindowInfo
import sharetype.ShareType
import floatstate.CurrentState
import sharestatus.ErrorCode

/**
 * 请求消息包装类
 */
object RequestWrapper {
    private const val TAG = "RequestWrapper"

    /**
     * 停止协助
     */
    @JvmStatic
    fun sdkStopShare() {
        LogUtils.d(TAG, "sdkStopShare(), connected=${CurrentState.isConnected}")
        // A connected session reports END_SHARING and an unconnected one reports CANCEL, so
        // stopping before the connection is made counts as a cancellation.
        InterfaceManager.notifyShareStatus(
            if (CurrentState.isConnected) {
                ErrorCode.END_SHARING
            } else {
                ErrorCode.CANCEL
            }
        )
    }

    /**
     * 获取服务端参数配置
     * @param func 请求结束后回调（成功或失败）
     */
    fun getCloudConfig(func: (() -> Unit)? = null) {
        // func runs after both success and failure, so callers can move to their next step without
        // knowing whether the config was fetched.
        NetRequest.getConfig({
            LogUtils.i(TAG, "getCloudConfig() success")
            func?.invoke()
        }, { code: Int, errorMsg: String ->
            LogUtils.e(TAG, "getCloudConfig() fail $code, $errorMsg")
            func?.invoke()
        })
    }

    /**
     * 根据推送的状态消息，获取对应的信号
     * @param status Int
     * @return ShareType
     */
    fun getShareTypeByPushInfo(status: Int): ShareType =
        when (status) {
            // Receive-side mapping: only 1 and 8 are recognised, and any other status, such as 3,
            // gives UNKNOWN.
            1 -> ShareType.APPLY_SCREEN_RECEIVE
            8 -> ShareType.WATCH_SCREEN_RECEIVE
            else -> {
                ShareType.UNKNOWN
            }
        }

    /**
     * 根据分享类型，获取对应的isMaster值
     * @param st ShareType
     * @return Int : 1或者8或者-1
     */
    fun getMasterValueByShareType(st: ShareType): Int =
        when (st) {
            // Inverse of getShareTypeBySendInfo for the two send types only; receive types and
            // UNKNOWN all give -1.
            ShareType.APPLY_SCREEN_SEND -> 1
            ShareType.WATCH_SCREEN_SEND -> 8
            else -> -1
        }

    /**
     * 根据掉起应用的状态消息，获取对应的信号
     * @param status Int
     * @return ShareType
     */
    fun getShareTypeBySendInfo(status: Int): ShareType =
        when (status) {
            1 -> ShareType.APPLY_SCREEN_SEND
            8 -> ShareType.WATCH_SCREEN_SEND
            else -> ShareType.UNKNOWN
        }
    /**
     * 根据是否master值返回协助类型-协助平台
     * @param isMaster 1:我要协助，8:我要控制
     */
    private fun getParamAssistanceTypeByIsMaster(isMaster: Int) =
        if (isMaster == 1 || isMaster == 8) {
            // Both 1 and 8 give assistance type 1; any other value gives -1, which callers treat
            // as "leave assistanceType out of the request".
            1
        } else {
            -1
        }

    /**
     * 根据 RequestRecordInfo.pushReceiveInfo 内容构建 IN_CALLING Intent
     */
    fun buildInCallingIntent(context: Context): Intent =
        buildInCallingIntent(context, RequestRecordInfo.pushReceiveInfo)

    /**
     * 根据 PushApplyInfo 内容构建 IN_CALLING Intent
     */
    fun buildInCallingIntent(context: Context, info: PushApplyInfo): Intent {
        // setPackage restricts this implicit action to components of the calling app's own
        // package.
        val intent = Intent("sharescreen.intent.action.IN_CALLING").apply {
            setPackage(context.packageName)
        }
        val bundle = Bundle().apply {
            putString("inviter_number", info.mobile)
            putString("room_id", info.roomId)
            putString("resolution", info.resolution)
            // Besides the three string extras, the whole PushApplyInfo is attached as a Parcelable
            // so the receiver can read every field.
            putParcelable("content_info", info)
        }
        with(intent) {
            putExtras(bundle)
            // NEW_TASK allows starting from a non-Activity context. SINGLE_TOP together with
            // CLEAR_TOP hands the intent to an existing instance instead of stacking a new one.
            addFlags(
                Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TOP
            )
        }
        return intent
    }

    /**
     * 构建 AssistanceApply
     * @param info SdkApplyInfo
     * @return AssistanceApply
     */
    fun buildApplyInfo(info: SdkApplyInfo): AssistanceApply =
         with(info) {
             // Only the instruction id, status instruction id and room id are copied from the SDK
             // response into the stored record.
             AssistanceApply(instructionId, statusInstructionId, roomId)
        }

    /**
     * 創建房间, 申请协助， 信息包括主控，被控端
     * @param targetPhoneNo String
     * @param isMaster Int 1:我要协助，8:我要控制
     */
    fun sendApply(isMaster: Int, targetPhoneNo: String, callback: ApplyCallback?) {
        // spDuid may have been written by an earlier startSdkApply, which caches its uniqueId
        // there.
        val uid = RequestPrefs.spDuid
        val mobile = RequestPrefs.spSrcMobile
        val params = HashMap<String, String>().apply {
            put("vaId", uid)
            put("srcMobile", mobile)
            // The target number goes through trimAll before sending; sendSms does the same, so
            // both requests carry the same form.
            put("targetMobile", targetPhoneNo.trimAll())
            put("isMaster", isMaster.toString())
            put("resolution", FloatWindowInfo.getResolution(BaseApplication.getAppContext()))
        }
        val assistanceType = getParamAssistanceTypeByIsMaster(isMaster)
        // For example, isMaster 8 adds assistanceType "1", while isMaster 2 yields -1 and the key
        // is left out entirely.
        if (assistanceType != -1) {
            params["assistanceType"] = assistanceType.toString()
        }
        NetRequest.getAssistanceApply(params, { data: AssistanceApply? ->
            LogUtils.i(TAG, "assistApply--- sendApply, funcSuccess data=$data")
            // A null body still counts as success; the previously stored assistanceApply is kept
            // and onSuccess still fires.
            data?.let {
                RequestRecordInfo.assistanceApply = it
            }
            callback?.onSuccess()
        }, { code: Int, errorMsg: String ->
            LogUtils.e(TAG, "sendApply, funcFail code:$code, errorMsg:$errorMsg")
            callback?.onFail(code)
        })
    }

    /**
     * 此接口用于向指定号码发送短信，包括主控，被控
     * 短链和房间链接取自 RequestRecordInfo.assistanceApply
     * @param targetPhoneNo String
     * @param isMaster Int
     */
    fun sendSms(isMaster: Int, targetPhoneNo: String, callback: ApplyCallback?) {
        val uid = RequestPrefs.spDuid
        val mobile = RequestPrefs.spSrcMobile
        val params = HashMap<String, String>().apply {
            put("vaId", uid)
            put("srcMobile", mobile)
            put("targetMobile", targetPhoneNo.trimAll())
            put("isMaster", isMaster.toString())
            // Both links come from whichever record sendApply or startSdkApply stored last, so
            // their values depend on that earlier call.
            put("roomInfoLink", RequestRecordInfo.assistanceApply.roomInfoLink)
            put("shortLink", RequestRecordInfo.assistanceApply.shortLink)
        }
        val assistanceType = getParamAssistanceTypeByIsMaster(isMaster)
        if (assistanceType != -1) {
            params["assistanceType"] = assistanceType.toString()
        }
        NetRequest.sendSmsMessage(params, { data ->
            LogUtils.i(TAG, "sendSms, funcSuccess data:$data")
            callback?.onSuccess()
        }, { code: Int, errorMsg: String ->
            LogUtils.e(TAG, "sendSms, funcFail code:$code, errorMsg:$errorMsg")
            callback?.onFail(code)
        })
    }

    /**
     * SDK版本协助 开始协助，此api为SDK接入方案提供
     * @param accountT String 未使用
     * @param isMaster Int 1:我要协助，8:我要控制
     * @param uniqueId String 当前登录的uniqueId
     * @param observerId String 主控端账号ID
     * @param clientId String 被控端账号ID
     * @param callPkg String
     */
    fun startSdkApply(
        accountT: String, isMaster: Int, uniqueId: String,
        observerId: String, clientId: String, callPkg: String, callback: ApplyCallback?
    ) {
        // cache uniqueId at sp
        RequestPrefs.spDuid = uniqueId
        // vaId uses uniqueId directly; the same value was just cached in spDuid for later
        // sendApply and sendSms calls.
        val params = HashMap<String, String>().apply {
            put("vaId", uniqueId)
            put("observerUserId", observerId)
            put("clientUserId", clientId)
            put("isMaster", isMaster.toString())
            put("packageName", callPkg)
            put("resolution", FloatWindowInfo.getResolution(BaseApplication.getAppContext()))
        }
        val assistanceType = getParamAssistanceTypeByIsMaster(isMaster)
        if (assistanceType != -1) {
            params["assistanceType"] = assistanceType.toString()
        }
        NetRequest.getSdkApplyInfo(params, { data: SdkApplyInfo? ->
            LogUtils.i(TAG, "startApplySdk, funcSuccess data=$data")
            // Unlike sendApply, a null body here does not count as success: nothing is stored and
            // the callback receives onFail(-1).
            data?.let { RequestRecordInfo.assistanceApply = buildApplyInfo(it) }
            data?.let {
                callback?.onSuccess()
            } ?: callback?.onFail(-1)
        }, { code: Int, errorMsg: String ->
            LogUtils.e(TAG, "startApplySdk, funcFail code:$code, errorMsg:$errorMsg")
            callback?.onFail(code)
        })
    }

    /**
     * SDK版本协助 发送执行结果上报（不带回调）
     */
    @JvmStatic
    fun startSdkUploadResult(callPkg: String, instructionId: String, status: Int) {
        // A @JvmStatic overload for Java callers that passes a null callback, so the outcome only
        // reaches the log.
        startSdkUploadResult(callPkg, instructionId, status, null)
    }

    /**
     * SDK版本协助 发送执行结果上报
     * @param callPkg String
     * @param instructionId String
     * @param status Int
     */
    fun startSdkUploadResult(callPkg: String, instructionId: String, status: Int, callback: ApplyCallback? = null) {
        val params = HashMap<String, String>().apply {
            put("instructionId", instructionId)
            put("status", status.toString())
            put("packageName", callPkg)
        }
        // The returned UploadResult is only logged; the callback gets no data, just success or the
        // failure code.
        NetRequest.uploadResult(params, { data: UploadResult? ->
            LogUtils.i(TAG, "startSdkUploadResult, funcSuccess data=$data")
            callback?.onSuccess()
        }, { code: Int, errorMsg: String ->
            LogUtils.e(TAG, "startSdkUploadResult, funcFail code:$code, errorMsg:$errorMsg")
            callback?.onFail(code)
        })
    }

    /**
     * SDK版本协助 SDK下发的指令查询接口
     * @param callPkg String
     * @param instructionId String
     */
    fun getInstructionResultOnce(
        callPkg: String,
        instructionId: String,
        callback: InstructionResultCallback? = null
    ) {
        // Only the instruction id and package name identify the query; no account id is sent.
        val params = HashMap<String, String>().apply {
            put("instructionId", instructionId)
            put("packageName", callPkg)
        }
        // maxScheduleTime = 1 matches the "Once" in the name. ignoreStatusList and scheduleDelay
        // are passed through to NetRequest unchanged.
        NetRequest.sendRequest(params, { response: GetResult? ->
            LogUtils.i(TAG, "getSdkInstructionResult, funcSuccess data=$response")
            // The callback gets only the status field of the response; a null response is reported
            // as onFail(-1), matching startSdkApply.
            response?.let {
                callback?.onSuccess(it.status)
            } ?: callback?.onFail(-1)
        }, { code: Int, errorMsg: String ->
            LogUtils.e(TAG, "getSdkInstructionResult, funcFail code:$code, errorMsg:$errorMsg")
            callback?.onFail(code)
        }, ignoreStatusList = listOf(4), scheduleDelay = 2000, maxScheduleTime = 1)
    }
}
