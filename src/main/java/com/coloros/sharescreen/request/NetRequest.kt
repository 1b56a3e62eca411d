/*
 * Sends the app's network calls through one shared NetBuild instance and turns each ResultCallback
 * into a pair of optional Kotlin lambdas. init() forwards to netBuild.init(), and release()
 * cancels NetBuild's schedule on that same instance. Failures from assistApply, sendMsgVerify,
 * requestRtcToken and sendSmsMessage are also passed to ErrorReporter, while the other calls only
 * reach the caller's fail lambda. Most success paths assert a non-null result; getConfig swaps in
 * an empty CloudConfig, and getSdkApplyInfo and uploadResult hand null on unchanged.
 */
package com.coloros.sharescreen.request

import callback.ResultCallback
import cloudconfig.CloudConfig
import com.coloros.sharescreen.common.utils.LogUtil
import com.coloros.sharescreen.request.config.NetBuild
import com.coloros.sharescreen.request.model.bean.AssistanceApply
import com.coloros.sharescreen.request.model.bean.AssistanceMsgVerify
import com.coloros.sharescreen.request.model.bean.GetResult
import com.coloros.sharescreen.request.model.bean.SdkApplyInfo
import com.coloros.sharescreen.request.model.bean.SendSmsMessage
import com.coloros.sharescreen.request.model.bean.UploadResult
import com.coloros.sharescreen.request.model.bean.WebRtcToken
import report.ErrorReporter

object NetRequest {
    /**
     * Obtained once when the object is first touched; every method below shares it.
     */
    private val netBuild: NetBuild = NetBuild.getInstance()

    @JvmStatic
    fun init() {
        LogUtil.d("NetRequest", "init()")
        netBuild.init()
    }

    fun getConfig(successCallBack: ((CloudConfig) -> Unit)?, failCallBack: ((Int, String) -> Unit)?) {
        //修改自定义cloud config keys在这里修改
        val cloudConfigKys = mapOf("getConfig" to "getConfigValue")

        // A null config on success is replaced with a default-constructed CloudConfig, so
        // successCallBack never receives null.
        netBuild.downloadData(cloudConfigKys, object : ResultCallback<CloudConfig> {
            override fun onSuccess(config: CloudConfig?) {
                successCallBack?.invoke(config?:CloudConfig())
            }

            override fun onFailed(code: Int, errorMsg: String) {
                failCallBack ?.invoke(code, errorMsg)
            }
        })
    }

    /**
     * Calls cancelSchedule on the same NetBuild that sendRequest's getResultPolling runs on.
     */
    fun release(){
        netBuild.cancelSchedule()
    }

    /**
     * The last three arguments are forwarded unchanged to getResultPolling; with the defaults it
     * gets the status list [4], a delay of 1000L and a count of 60.
     */
    fun sendRequest(
        params: HashMap<String, String>,
        successCallBack: ((GetResult) -> Unit)?,
        failCallBack: ((Int, String) -> Unit)?,
        ignoreStatusList: List<Int> = listOf(4),
        scheduleDelay: Long = 1000L,
        maxScheduleTime: Int = 60
    ) {
        // Writes into the caller's own map, so the caller's HashMap is changed and any existing
        // "packageName" entry is overwritten.
        params["packageName"] = "com.coloros.sharescreen"
        netBuild.getResultPolling(params, object : ResultCallback<GetResult> {
            override fun onSuccess(result: GetResult?) {
                // The safe call skips evaluating its argument when successCallBack is null, so
                // result is asserted non-null only when a success lambda is supplied.
                successCallBack?.invoke(result!!)
            }

            override fun onFailed(code: Int, errorMsg: String) {
                failCallBack ?.invoke(code, errorMsg)
            }
        }, ignoreStatusList, scheduleDelay, maxScheduleTime)

    }

    fun getAssistanceApply(
        params: Map<String, Any>,
        successCallBack: ((AssistanceApply) -> Unit)?,
        failCallBack: ((Int, String) -> Unit)?,
    ) {
        netBuild.assistApply(params, object : ResultCallback<AssistanceApply> {
            override fun onSuccess(result: AssistanceApply?) {
                successCallBack?.invoke(result!!)
            }

            override fun onFailed(code: Int, errorMsg: String) {
                failCallBack ?.invoke(code, errorMsg)
                // Reporting happens after the caller's lambda and still runs when failCallBack is
                // null.
                ErrorReporter.report(code, errorMsg)
            }
        })
    }

    fun getAssistanceMsgVerify(
        params: Map<String, Any>,
        successCallBack: ((AssistanceMsgVerify) -> Unit)?,
        failCallBack: ((Int, String) -> Unit)?,
    ) {
        netBuild.sendMsgVerify(params, object : ResultCallback<AssistanceMsgVerify> {
            override fun onSuccess(result: AssistanceMsgVerify?) {
                successCallBack?.invoke(result!!)
            }

            override fun onFailed(code: Int, errorMsg: String) {
                failCallBack ?.invoke(code, errorMsg)
                ErrorReporter.report(code, errorMsg)
            }
        })
    }

    fun getWebRtcToken(
        params: Map<String, Any>,
        successCallBack: ((WebRtcToken) -> Unit)?,
        failCallBack: ((Int, String) -> Unit)?,
    ) {
        netBuild.requestRtcToken(params, object : ResultCallback<WebRtcToken> {
            override fun onSuccess(result: WebRtcToken?) {
                successCallBack?.invoke(result!!)
            }

            override fun onFailed(code: Int, errorMsg: String) {
                failCallBack ?.invoke(code, errorMsg)
                ErrorReporter.report(code, errorMsg)
            }
        })
    }

    /**
     * No assertion here: a null result from sdkApply reaches the caller, so the success lambda
     * takes SdkApplyInfo?.
     */
    fun getSdkApplyInfo(
        params: Map<String, Any>,
        successCallBack: ((SdkApplyInfo?) -> Unit)?,
        failCallBack: ((Int, String) -> Unit)?,
    ) {
        netBuild.sdkApply(params, object : ResultCallback<SdkApplyInfo> {
            override fun onSuccess(result: SdkApplyInfo?) {
                successCallBack?.invoke(result)
            }

            // Unlike the apply, verify, token and SMS calls, this failure is not sent to
            // ErrorReporter.
            override fun onFailed(code: Int, errorMsg: String) {
                failCallBack ?.invoke(code, errorMsg)
            }
        })
    }

    fun sendSmsMessage(
        params: Map<String, Any>,
        successCallBack: ((SendSmsMessage) -> Unit)?,
        failCallBack: ((Int, String) -> Unit)?,
    ) {
        netBuild.sendSmsMessage(params, object : ResultCallback<SendSmsMessage> {
            override fun onSuccess(result: SendSmsMessage?) {
                successCallBack?.invoke(result!!)
            }

            override fun onFailed(code: Int, errorMsg: String) {
                failCallBack ?.invoke(code, errorMsg)
                ErrorReporter.report(code, errorMsg)
            }
        })
    }

    /**
     * Like getSdkApplyInfo, a null UploadResult is passed through, and failures go only to
     * failCallBack.
     */
    fun uploadResult(params: HashMap<String, String>,
        successCallBack: ((UploadResult?) -> Unit)?,
        failCallBack: ((Int, String) -> Unit)?) {
        netBuild.uploadResultCommon(params, object: ResultCallback<UploadResult> {
            override fun onSuccess(result: UploadResult?) {
                successCallBack ?.invoke(result)
            }

            override fun onFailed(code: Int, errorMsg: String) {
                failCallBack ?.invoke(code, errorMsg)
            }

        })
    }
}
