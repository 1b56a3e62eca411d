/*
 * Single shared helper for the receiver side of a share. It reports the receiver's status to the
 * server, asks for the sender's status and keeps a one-shot response timeout. Query results become
 * error notifications through InterfaceManager or a failure reason on StateManager, while upload
 * results are only logged. The timer field is shared by startTimeout, its own callback and
 * cancelTimer.
 */
package com.coloros.sharescreen.connecting.receiver.netrequest

import com.coloros.sharescreen.common.base.BaseApplication
import com.coloros.sharescreen.common.utils.LogUtils
import com.coloros.sharescreen.common.utils.TimerUtil
import com.coloros.sharescreen.interfacemanager.InterfaceManager
import com.coloros.sharescreen.request.NetRequest
import com.coloros.sharescreen.request.RequestRecordInfo
import com.coloros.sharescreen.request.model.bean.GetResult
import com.coloros.sharescreen.request.model.bean.UploadResult
import com.coloros.sharescreen.statemanager.StateManager
import sharestatus.ConnectFailReason
import sharestatus.ErrorCode
import java.util.HashMap
import java.util.Timer

class ReceiverNetRequest {

    companion object {
        private const val TAG = "ReceiverNetRequest"

        val instance: ReceiverNetRequest = Holder.instance
    }

    private var timer: Timer? = null

    private object Holder {
        val instance = ReceiverNetRequest()
    }

    /**
     * Cancels the pending response timeout.
     */
    fun cancelTimer() {
        timer?.cancel()
        timer = null
    }

    /**
     * Queries the current status of the sender.
     */
    fun queryStatus() {
        val params = HashMap<String, String>()
        // Uses the status instruction id from the push info, not the instructionId that
        // uploadStatus sends.
        params["instructionId"] = RequestRecordInfo.pushReceiveInfo.statusInstructionId

        NetRequest.sendRequest(
            params,
            { data ->
                doQuerySuccess(data)
            },
            ::doQueryFailed
        )
    }

    private fun doQuerySuccess(data: GetResult?) {
        LogUtils.debug(TAG, "doQuerySuccess data = $data")
        // Status 13 means the sender cancelled
        if (data?.status == 13) {
            InterfaceManager.notifyError(ErrorCode.CANCEL)
        }
    }

    private fun doQueryFailed(code: Int, requestData: String) {
        LogUtils.error(TAG, "doQueryFailed = $code, $requestData")

        // -4 only records a connect-fail reason on StateManager without raising an error. -6 and
        // every other code notify InterfaceManager, each with a different error code.
        when (code) {
            -4 -> {
                StateManager.getInstance().updateOrtcReason(ConnectFailReason.OTHER_SIDE_NOT_RESPONSE)
            }
            -6 -> {
                InterfaceManager.notifyError(ErrorCode.NET_ERROR)
            }
            else -> {
                InterfaceManager.instance
                        .notifyError(ErrorCode.END_SHARING_NOT_CONNECTED)
            }
        }
    }

    /**
     * Starts a timeout that reports SELF_NOT_RESPONSE when it fires.
     */
    fun startTimeout() {
        // Only arms when no timeout is pending, so calling again neither restarts nor extends the
        // running one.
        if (timer == null) {
            timer = TimerUtil.createTimerAndStart {
                StateManager.getInstance().updateOrtcReason(ConnectFailReason.SELF_NOT_RESPONSE)
                // Clearing the field from the callback lets a later startTimeout arm a new timeout
                // after this one has fired.
                timer = null
            }
        }
    }

    /**
     * to upload the current status of receiver
     */
    fun uploadStatus(status: Int) {
        /*To set request parameters*/
        val params = HashMap<String, String>()
        // Each upload carries this app's package name, the push instruction id and the status as a
        // decimal string, so a status of 2 is sent as "2".
        params["packageName"] = BaseApplication.getAppContext().packageName
        params["instructionId"] = RequestRecordInfo.pushReceiveInfo.instructionId
        params["status"] = status.toString()

        NetRequest.uploadResult(
            params,
            { data ->
                doUploadSuccess(data)
            },
            ::doUploadFailed
        )
    }

    private fun doUploadSuccess(data: UploadResult?) {
        LogUtils.debug(TAG, "doUploadSuccess data = ${data != null}")
    }

    /**
     * when status of receiver upload is not ok, deal with it as follows
     */
    private fun doUploadFailed(code: Int, requestData: String) {
        LogUtils.error(TAG, "doUploadFailed = $code, $requestData")
    }

}
