/*
 * Holds the state for a page that starts an SDK apply request and waits for an answer. startApply
 * passes the fields of waitingInfo to RequestWrapper, and the result goes to the caller's
 * callback. A loading timer posts true to timeoutLiveData after six seconds unless
 * stopLoadingTimer cancels it first.
 */
package com.coloros.sharescreen.connecting.initiator.viewmodel

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.coloros.sharescreen.common.base.BaseViewModel
import com.coloros.sharescreen.common.utils.logi
import com.coloros.sharescreen.common.utils.TimerUtil
import com.coloros.sharescreen.request.RequestWrapper
import com.oplus.sharescreen.sdk.bean.InCallingInfo
import com.oplus.sharescreen.sdk.bean.WaitingInfo
import callback.ApplyCallback
import java.util.Timer

class PrivacyPageViewModel : BaseViewModel() {
    private val tag = "PrivacyPageViewModel"
    /**
     * The delay is 6000 ms, so the timeout fires six seconds after startLoadingTimer is called.
     */
    private val timeoutMillis = 6000L

    val startLiveData = MutableLiveData<Boolean>(false)
    val timeoutLiveData = MutableLiveData<Boolean>(false)
    val cancelLiveData = MutableLiveData<Boolean>(false)

    var extras = Bundle()
    var waitingInfo = WaitingInfo()
    var inCallingInfo = InCallingInfo()

    var state = 0
    private var loadingTimer: Timer? = null

    //启动申请
    fun startApply(callback: ApplyCallback?) {
        // The argument order must match startSdkApply's parameter list.
        RequestWrapper.startSdkApply(
            waitingInfo.accountT,
            waitingInfo.type,
            waitingInfo.uniqueId,
            waitingInfo.observerUserId,
            waitingInfo.clientUserId,
            waitingInfo.callPkg,
            callback)
    }

    fun startLoadingTimer(){
        logi(tag, "startLoadingTimer")
        loadingTimer = TimerUtil.createTimerAndStart(timeoutMillis) {
            logi(tag, "startLoadingTimer end funcTimeOut")
            // postValue accepts calls from any thread, whereas setValue only accepts calls from
            // the main thread.
            timeoutLiveData.postValue(true)
        }
    }

    fun stopLoadingTimer(){
        logi(tag, "stopLoadingTimer")
        // The safe call makes this do nothing if startLoadingTimer was never called.
        loadingTimer?.cancel()
    }
}
