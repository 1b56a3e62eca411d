/*
 * Wraps two network requests for the receiving side: a status lookup keyed by an instruction id,
 * and a room-info check keyed by a room link. Each method builds a string map of request fields.
 * It hands that map, with the caller's result and error callbacks, to NetRequest. No state is kept
 * between calls.
 */
package com.coloros.sharescreen.connecting.receiver.viewmodel

import com.coloros.sharescreen.common.base.BaseViewModel
import com.coloros.sharescreen.common.utils.LogUtils
import com.coloros.sharescreen.request.NetRequest
import com.coloros.sharescreen.request.RequestPrefs
import com.coloros.sharescreen.request.model.bean.AssistanceMsgVerify
import com.coloros.sharescreen.request.model.bean.GetResult

class InCallSmsFakeViewModel : BaseViewModel() {

    private val tag = "InCallSmsFakeViewModel"


    /**
     * 根据queryStatusId查询状态
     */
    fun queryStatus(
        queryStatusId: String,
        onResult: ((GetResult) -> Unit)? ,
        onError: ((code: Int, msg: String) -> Unit)?
    ) {
        LogUtils.log(tag, "queryOnce() queryStatusId=$queryStatusId")
        val map = HashMap<String, String>().apply {
                // The caller's queryStatusId is sent under the key instructionId.
                put("instructionId", queryStatusId)
            }
        val failCodeList = listOf(4)
        val timeOut = 2000L
        val maxFailCount = 1
        // The fail-code list, timeout in milliseconds and maximum fail count are fixed per call:
        // listOf(4), 2000L and 1.
        NetRequest.sendRequest(map, onResult, onError, failCodeList, timeOut, maxFailCount)
    }

    /**
     * 查询接入页面信息
     */
    fun queryRoomInfo(
        roomLink: String,
        onResult: ((AssistanceMsgVerify) -> Unit)?,
        onError: ((code: Int, msg: String?) -> Unit)?) {
            val map = HashMap<String, String>()
            // vaId is read from RequestPrefs.spDuid each time, so every request carries whatever
            // value is stored there at call time.
            map["vaId"] = RequestPrefs.spDuid
            map["roomInfoLink"] = roomLink
            NetRequest.getAssistanceMsgVerify(map, onResult, onError)
    }
}
