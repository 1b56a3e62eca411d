/*
 * Handles the result of the early WebRTC build that InCallingActivity starts for watch-screen
 * receiving. On success, video is enabled only when ScreenCapability reports support; on failure,
 * the room is exited with REQUEST_TOKEN_ERROR, and a repeated build is only logged.
 */
package com.coloros.sharescreen.connecting.receiver.view

import capability.ScreenCapability
import com.coloros.sharescreen.common.utils.LogUtils
import com.coloros.sharescreen.interfacemanager.InterfaceManager
import callback.RtcCreateCallback as WebRtcListener
import sharestatus.ErrorCode

/**
 * @Description: 看屏接收端提前构建webRtc时的状态回调
 */
class WebRtcStateListener : WebRtcListener {

    override fun onCreateSuccess() {
        val isSupported = ScreenCapability.isSupported()
        InterfaceManager.getOrtcManager().setVideoEnabled(isSupported)
    }

    override fun onAlreadyCreated() {
        LogUtils.w("InCallingActivity", "initWebRTC, already create")
    }

    override fun onCreateFailed() {
        InterfaceManager.getOrtcManager().exitRoom(ErrorCode.REQUEST_TOKEN_ERROR)
    }
}
