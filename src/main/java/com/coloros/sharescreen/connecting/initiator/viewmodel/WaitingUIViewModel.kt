/*
 * Supports the waiting screen of an invite. It builds WaitingExtraInfo from the WaitingInfo's show
 * name and the current room id, and it sends SMS invites for the current share type. It also
 * writes the session id, device name and share state into the shared CurrentState.
 */
package com.coloros.sharescreen.connecting.initiator.viewmodel

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import com.coloros.sharescreen.common.base.BaseViewModel
import com.coloros.sharescreen.interfacemanager.InterfaceManager
import com.coloros.sharescreen.interfacemanager.data.WaitingExtraInfo
import com.coloros.sharescreen.request.RequestRecordInfo
import com.coloros.sharescreen.request.RequestWrapper
import com.oplus.sharescreen.sdk.bean.WaitingInfo
import floatstate.CurrentState
import floatstate.ShareState
import callback.ApplyCallback
import invite.InviteState

class WaitingUIViewModel : BaseViewModel() {
    private val tag = "WaitingUIViewModel"
    val qrCodeLiveData = MutableLiveData<Bitmap>()
    val nameLiveData = MutableLiveData<String>()
    val phoneLiveData = MutableLiveData<String>()
    /**
     * Starts as CONNECTING, since the screen opens while the invite is still pending.
     */
    val stateLiveData = MutableLiveData<InviteState>(InviteState.CONNECTING)

    fun buildExtraInfo(waitingInfo: WaitingInfo): WaitingExtraInfo {
        // Only the show name and room id vary; empty strings and the fixed 1, 300 and 0 fill the
        // other fields. The room id is read from RequestRecordInfo at the moment of the call.
        return WaitingExtraInfo(
            "",
            waitingInfo.showName,
            "",
            RequestRecordInfo.assistanceApply.roomId,
            1,
            300,
            0
        )
    }

    fun sendSms(targetPhoneNo: String, callback: ApplyCallback?) {
        RequestWrapper.sendSms(
            RequestWrapper.getMasterValueByShareType(CurrentState.getShareType()),
            targetPhoneNo,
            callback
        )
    }

    fun saveInput() {
        // The name value is stored as the session id and the phone value as the remote device
        // name. A value that was never set is stored as an empty string.
        CurrentState.setSessionId(nameLiveData.value ?: "")
        CurrentState.setRemoteDeviceName(phoneLiveData.value ?: "")
    }

    fun setModeNone() {
        // Resets the shared share state to NONE, the opposite of onConnected.
        CurrentState.setShareState(ShareState.NONE)
    }

    /** The other side answered and the media is up: the share is connected. */
    fun onConnected() {
        CurrentState.setShareState(ShareState.CONNECTED)
    }

    fun stopService() {
        InterfaceManager.stopService()
    }
}
