/*
 * Runs the initiator's network side of an assistance request: it polls for the other party's
 * status and uploads its own status through NetRequest. startQuery starts repeated queries.
 * onQuerySuccess maps returned status codes to errors, notices or StateManager changes, and
 * doQueryFailed does the same for failure codes. A response timer and a push timer are restarted
 * by their start methods and stopped by cancelTimers. The pushReceived flag is set from outside
 * and changes how status 4 and error -4 are handled.
 */
package com.coloros.sharescreen.connecting.initiator.netrequest

import com.coloros.sharescreen.common.base.BaseApplication
import com.coloros.sharescreen.common.utils.LogUtil
import com.coloros.sharescreen.common.utils.TimerUtil
import com.coloros.sharescreen.interfacemanager.InterfaceManager
import com.coloros.sharescreen.request.NetRequest
import com.coloros.sharescreen.request.RequestRecordInfo
import com.coloros.sharescreen.request.model.bean.GetResult
import com.coloros.sharescreen.request.model.bean.UploadResult
import com.coloros.sharescreen.statemanager.StateManager
import sharestatus.ConnectFailReason
import sharestatus.ConnectParty
import sharestatus.ErrorCode
import sharestatus.NoticeReason
import report.ErrorReporter
import java.util.Timer

class InitiatorNetRequest {
    /**
     * Holds the one shared instance, so every caller shares the same timers and pushReceived flag.
     */
    object SingletonHolder {
        private val INSTANCE = InitiatorNetRequest()
        fun getInstance() = INSTANCE
    }

    companion object {
        private const val TAG = "InitiatorNetRequest"

        fun getInstance() = SingletonHolder.getInstance()
    }

    /**
     * Each start method cancels the current timer and replaces it with a new Timer.
     */
    private var responseTimer: Timer? = null
    private var pushTimer: Timer? = null
    private var pushReceived: Boolean = false

    private fun doFailed(errorCode: Int, errorMsg: String) {
        LogUtil.debug(TAG,"observerUploadResult, doFailed = $errorCode, $errorMsg")
        ErrorReporter.report(errorCode, errorMsg)
    }

    private fun onUploadSuccess(data: UploadResult?) {
        LogUtil.debug(TAG,"observerUploadResult, doSuccess data = ${data != null}")
    }

    private fun doQueryFailed(errorCode: Int, errorMsg: String) {
        LogUtil.debug(TAG,"doQueryFailed = $errorCode, $errorMsg")
        // The -4 code only records a no-response reason if no push has arrived. The -6 code
        // becomes a network error, and 1003001 through 1003007 inclusive become a token error. Any
        // other code is reported as a request timeout.
        when (errorCode) {
            -4 -> if (!pushReceived) {
                StateManager.getInstance().updateOrtcReason(ConnectFailReason.OTHER_SIDE_NOT_RESPONSE)
            }
            -6 -> InterfaceManager.notifyError(ErrorCode.NET_ERROR)
            in 1003001..1003007 -> InterfaceManager.notifyError(ErrorCode.REQUEST_TOKEN_ERROR)
            else -> InterfaceManager.notifyError(ErrorCode.OTHER_SIDE_REQUEST_TIME_OUT)
        }
    }

    private fun onQuerySuccess(data: GetResult?) {
        LogUtil.debug(TAG,"doSuccess data = $data")
        // A null result or status does nothing, and statuses not listed below are ignored.
        data?.status?.let {
            when (it) {
                // Status 4 always stops the push timer and restarts push-mode polling that ignores
                // status 4. If a push was already received, it also sends a repeated-push notice
                // and restarts the response timer at 30 000 ms.
                4 -> {
                    pushTimer?.cancel()
                    if (pushReceived) {
                        InterfaceManager.notifyNotice(NoticeReason.OTHER_SIDE_RECV_PUSH_AGAIN)
                        cancelTimers()
                        startResponseTimer(30000L)
                    }
                    startQuery(true, 0, listOf(4))
                }
                5 -> InterfaceManager.notifyError(ErrorCode.OTHER_SIDE_REFUSE)
                6 -> StateManager.getInstance().registerPeer(ConnectParty.OTHER_SIDE)
                9 -> StateManager.getInstance().clearOrtc()
                15 -> InterfaceManager.notifyError(ErrorCode.OTHER_SIDE_INCALL)
                16 -> InterfaceManager.notifyError(ErrorCode.OTHER_SIDE_ONLY_CONTACT)
                17 -> InterfaceManager.notifyError(ErrorCode.OTHER_SIDE_DENY_ALL)
                12 -> InterfaceManager.notifyError(ErrorCode.END_SHARING_NOT_CONNECTED)
                7, 14, 19, 20, 21, 22 ->{
                    LogUtil.warn(TAG, "receiverExecuteFail data.status=${data.status}")
                    StateManager.getInstance().releaseOrtc()
                }
                18 -> InterfaceManager.notifyError(ErrorCode.OTHER_SIDE_NOT_SUPPORT)
            }
        }
    }

    private fun onNoticeTimeout(noticeReason: NoticeReason) {
        LogUtil.debug(TAG,"timerFinish() noticeReason=${noticeReason.name}")
        StateManager.getInstance().updateReason(noticeReason)
    }

    private fun onTimeout(timeoutReason: ConnectFailReason) {
        LogUtil.debug(TAG,"timerFinish() ${timeoutReason.name}")
        StateManager.getInstance().updateOrtcReason(timeoutReason)
    }

    fun cancelTimers() {
        responseTimer?.let {
            it.cancel()
        }
        pushTimer?.let {
            it.cancel()
        }
    }

    fun changeToSmsQuery(time: Int) {
        LogUtil.debug(TAG,"changeToSmsQuery(), time:$time")
        // Polling and the response timer both take their length from time. For example, time 90
        // gives 45 queries 2 s apart and a 90 000 ms timer. Time 30 polls for 300 s but times out
        // after 30 000 ms.
        startQuery(false, time, listOf(4))
        cancelTimers()
        startResponseTimer(time.toLong() * 1000L)
    }

    fun startQuery(isPush: Boolean, timeout: Int, ignoreStatusList: List<Int>) {
        val queryData = HashMap<String, String>()
        queryData["instructionId"] = RequestRecordInfo.assistanceApply.instructionId
        // Push mode polls every 1 s, up to 60 times. A timeout of 120 gives 120 * 1000 / 2000 = 60
        // queries.
        val (interval, repeat) = if (isPush) {
            1000L to 60
        } else {
            // One query every 2 s for the given seconds; 300 s when it is under 60
            val local_timeout = if (timeout < 60) 300 else timeout
            2000L to (local_timeout * 1000 / 2000L).toInt()
        }
        NetRequest.sendRequest(queryData, { onQuerySuccess(it) }, ::doQueryFailed, ignoreStatusList, interval, repeat)
    }

    fun startResponseTimer(timeoutMillis: Long) {
        // Only one response timeout is ever pending, and when it expires it records
        // OTHER_SIDE_NOT_RESPONSE as the ORTC reason.
        responseTimer?.cancel()
        responseTimer = TimerUtil.createTimerAndStart(timeoutMillis) {
            onTimeout(ConnectFailReason.OTHER_SIDE_NOT_RESPONSE)
        }
    }

    fun startPushTimer(timeoutMillis: Long) {
        // When this timer expires, it records a notice reason instead of a connect-fail reason.
        pushTimer?.cancel()
        pushTimer = TimerUtil.createTimerAndStart(timeoutMillis) {
            onNoticeTimeout(NoticeReason.OTHER_SIDE_NOT_RECV_PUSH)
        }
    }

    fun uploadStatus(currentStatus: Int) {
        val prms = HashMap<String, String>()
        val packageName = BaseApplication.getAppContext().packageName
        prms["packageName"] = packageName
        // Uploads use statusInstructionId, while queries use instructionId from the same record.
        prms["instructionId"] = RequestRecordInfo.assistanceApply.statusInstructionId
        prms["status"] = currentStatus.toString()
        NetRequest.uploadResult(prms, { onUploadSuccess(it) }, ::doFailed)
    }

    fun setPushReceived(received: Boolean) {
        pushReceived = received
    }
}
