package com.coloros.sharescreen.interfacemanager.ortc

import android.content.Intent
import android.view.MotionEvent
import android.view.TextureView
import android.view.View
import rtc.AppLimitPresenter
import rtc.RtcCallback
import rtc.StateListener
import sharestatus.ErrorCode
import sharestatus.NoticeReason

/**
 * Every member defaults to doing nothing or returning false, so implementations override only what
 * they support; without overrides it reports neither connected nor connecting, and exitRoom
 * returns false.
 */
interface IORTCManager {

    /**
     * 连接服务
     */
    fun joinRoom(roomId: String, intent: Intent?) {}

    /**
     * 是否已链接
     */
    fun isConnected(): Boolean = false

    /**
     * 是否处于正在链接中
     */
    fun isConnecting(): Boolean = false

    /**
     * 退出会议
     */
    fun exitRoom(reason: ErrorCode): Boolean = false

    fun sendRequest(needResponse: Boolean, callback: StateListener) {}

    fun setVideoEnabled(enable: Boolean) {}

    fun setListener(listener: AppLimitPresenter) {}

    /**
     * 发送数据
     */
    fun sendData(data: String) {}

    /**
     * Only the remote render view is nullable; setLocalRender and setAssistanceRender require a
     * view.
     */
    fun setRemoteRender(view: TextureView?) {}

    fun setSpeakerOn(on: Boolean) {}

    fun setRemoteAudioMuted(muted: Boolean) {}

    fun setMuted(muted: Boolean) {}

    /**
     * 开启相机
     */
    fun setCameraEnabled(enable: Boolean) {}

    fun setLocalRender(render: TextureView) {}

    fun startScreenShare(mediaProjectionPermissionIntent: Intent) {}

    fun stopScreenShare(mediaProjectionPermissionIntent: Intent) {}

    /**
     * 设置编码参数
     */
    fun setFrameRate(frameRate: Int) {}

    fun setBitrate(bitrate: Int) {}

    fun setCallback(callback: RtcCallback) {}

    fun setStateListener(listener: StateListener?) {}

    fun disconnect() {}

    fun setAssistanceRender(assistanceRender: TextureView, tag: String) {}

    fun setNoticeReason(noticeReason: NoticeReason) {}

    fun onTouch(view: View, event: MotionEvent) {}
}
