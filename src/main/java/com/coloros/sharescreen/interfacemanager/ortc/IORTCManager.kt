package com.coloros.sharescreen.interfacemanager.ortc

import android.content.Intent
import android.view.MotionEvent
import android.view.TextureView
import android.view.View
import callback.RtcCreateCallback as StateListener
import callbacks.ORTCCallback as RtcCallback
import listener.ServiceListener as AppLimitPresenter
import listener.ServiceListener
import listener.WebRtcListener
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

    /** The engine's media channel is up for this session. */
    fun isValid(): Boolean = false

    /**
     * 退出会议
     */
    fun exitRoom(reason: ErrorCode): Boolean = false

    fun sendRequest(needResponse: Boolean, callback: StateListener) {}

    fun setVideoEnabled(enable: Boolean) {}

    fun setListener(listener: AppLimitPresenter) {}

    fun addServiceListener(listener: ServiceListener) = setListener(listener)

    /** The share state's listener, which takes each session's events. */
    fun addWebRtcListener(listener: WebRtcListener) {}

    /**
     * 发送数据
     */
    fun sendData(data: String) {}

    /**
     * Only the local render view is nullable; setRemoteRender and setAssistanceRender require a
     * view.
     */
    fun setRemoteRender(view: TextureView) {}

    fun setSpeakerOn(on: Boolean) {}

    fun setRemoteAudioMuted(muted: Boolean) {}

    fun setMuted(muted: Boolean) {}

    fun setShareScreenMicEnabled(enable: Boolean) {}

    /**
     * 开启相机
     */
    fun setCameraEnabled(enable: Boolean) {}

    fun setLocalRender(render: TextureView?) {}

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

    /** Answers the other side's request to switch roles. */
    fun replySwitchRole(allowed: Boolean) {}

    /** Whether this side keeps taking the other side's screen (off before it shares its own). */
    fun setReceiving(receiving: Boolean) {}

    /** Stops drawing the remote stream into the view; setRemoteRender attaches it again. */
    fun detachRenderer(view: TextureView) {}
}
