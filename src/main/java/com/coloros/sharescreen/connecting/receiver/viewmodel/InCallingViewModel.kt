/*
 * Holds the in-call screen's observable status, title and image, plus the plain roomLink and
 * statusText fields. It also converts SDK InCallingInfo into the app's PushApplyInfo. getStatus
 * and getTitle read the LiveData values and return an empty string before anything has been
 * posted.
 */
package com.coloros.sharescreen.connecting.receiver.viewmodel

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import com.coloros.sharescreen.common.base.BaseViewModel
import com.coloros.sharescreen.request.model.bean.PushApplyInfo
import com.oplus.sharescreen.sdk.bean.InCallingInfo

class InCallingViewModel : BaseViewModel() {

    private val tag = "InCallingViewModel"

    val statusLiveData = MutableLiveData<String>()
    val titleLiveData = MutableLiveData<String>()
    val bitmapLiveData = MutableLiveData<Bitmap>()

    var roomLink = ""

    /**
     * 入会状态
     */
    var statusText = ""

    fun toPushApplyInfo(info: InCallingInfo): PushApplyInfo {
        // Fields are passed by position; the third and fifth constructor arguments are always
        // filled with empty strings.
        return PushApplyInfo(
            info.instructionIdInfo,
            info.statusInstructionIdInfo,
            "",
            info.roomIdInfo,
            "",
            info.resolutionInfo,
            info.type
        )
    }

    fun getStatus(): String {
        return statusLiveData.value ?: ""
    }

    fun getTitle (): String {
        return titleLiveData.value ?: ""
    }

}
