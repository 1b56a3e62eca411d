/*
 * Wraps a remote-assistance engine (Assistance) behind IORTCManager, turning caller requests into
 * engine calls and engine events into callbacks. sendRequest records the engine callback and
 * master flag, configures the shared AssistanceParameters and asks for a token on the IO
 * dispatcher; doSuccess then stores the token and creates the engine on the main thread, after
 * which joinRoom enters the room. The inner RtcListener receives connection and remote events,
 * updates the valid, connected and mediaDisconnected flags, and posts most callbacks to the main
 * dispatcher. disconnect releases the renderer, bitmap, engine, audio controller and network
 * request only when valid is false, so exitRoom and every terminal engine event clear valid first
 * and drop the callback after notifying it. A signature error fetches a fresh token and either
 * re-enters or enters the room, depending on valid.
 */
package com.coloros.sharescreen.ortcmanager.manager

import android.accessibilityservice.GestureDescription
import android.content.Intent
import android.graphics.Bitmap
import android.view.MotionEvent
import android.view.TextureView
import android.view.View
import androidx.annotation.MainThread
import androidx.annotation.VisibleForTesting
import listener.ServiceListener as AppLimitPresenter
import listener.WebRtcListener
import callbacks.ORTCCallback
import callback.RtcCreateCallback as ORTCStateListener
import com.coloros.sharescreen.common.base.BaseApplication
import com.coloros.sharescreen.common.utils.DuidUtil
import com.coloros.sharescreen.common.utils.LogUtils
import com.coloros.sharescreen.common.utils.LogThrottle
import com.coloros.sharescreen.common.utils.UserIdUtil
import com.coloros.sharescreen.interfacemanager.ortc.IORTCManager
import com.coloros.sharescreen.request.NetRequest
import com.coloros.sharescreen.request.RequestApplication
import com.coloros.sharescreen.request.RequestPrefs
import com.coloros.sharescreen.request.RequestRecordInfo
import com.coloros.sharescreen.request.model.bean.WebRtcToken
import com.oplus.ortc.StatsReport
import com.oplus.ortc.VideoSink
import com.oplus.ortc.remoteassistance.Assistance
import com.oplus.ortc.remoteassistance.AssistanceListener
import com.oplus.ortc.remoteassistance.AssistanceParameters
import com.oplus.ortc.remoteassistance.ui.AssistanceTextureViewRender
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import settings.MicGainSettings
import sharestatus.ErrorCode
import sharestatus.NoticeReason

class ORTCManagerImpl : IORTCManager {

    /**
     * Receives session events; sendRequest may fill it from webRtcListener, and setCallback2(null)
     * clears it after hang-up, media failure, remote disconnect or error.
     */
    private var callback: ORTCCallback? = null
    private var listener: AppLimitPresenter? = null
    /**
     * One instance shared by every engine this object creates; each token response overwrites its
     * token, and reEnterRoom reads it back.
     */
    private val parameters: AssistanceParameters = AssistanceParameters()
    private var assistance: Assistance? = null
    private var audioManager: AudioRouteController? = null
    private var engineCallback: ORTCStateListener? = null
    private var webRtcListener: WebRtcListener? = null
    /**
     * Set true by the first MEDIA_CONNECTED and false by exitRoom, MEDIA_FAILED,
     * onRemoteDisconnected and onError; while true, disconnect keeps all resources, and WS_FAILED
     * or a signature retry re-enters rather than enters the room.
     */
    private var valid: Boolean = false
    /**
     * Set true only on the first media connection and cleared by joinRoom and disconnect; read
     * only for logging and by getConnected.
     */
    private var connected: Boolean = false
    private var mediaProjectionIntent: Intent? = null
    /**
     * Last frame copied from the local TextureView; restorePreviewVideoFrame paints it onto a
     * newly set remote renderer, and disconnect recycles it.
     */
    private var lastBitmap: Bitmap? = null
    private var renderer: AssistanceTextureViewRender? = null
    private var mediaDisconnected: Boolean = false
    /**
     * Kept by joinRoom so that signErrorForTokenSuccess can enter the same room again; empty until
     * joinRoom is called.
     */
    private var roomId: String = ""
    /**
     * Passed to LogUtils.operate for the touch and remote-gesture logs.
     */
    private val operateLog = LogThrottle()
    /**
     * The same listener instance is handed to every engine created in doSuccess.
     */
    private val rtcListener: AssistanceListener = RtcListener()

    override fun isValid(): Boolean {
        return valid
    }

    override fun isConnected(): Boolean {
        // Returns the mediaDisconnected flag, which is true from a MEDIA_DISCONNECTED event until
        // the next MEDIA_CONNECTED or disconnect.
        return mediaDisconnected
    }

    override fun sendData(data: String) {
        assistance?.sendData(data)
    }

    override fun setCameraEnabled(enable: Boolean) {
        assistance?.responseChangeRole(enable)
    }

    override fun setRemoteAudioMuted(enable: Boolean) {
        assistance?.changeRole(enable)
    }

    override fun startScreenShare(mediaProjectionPermissionIntent: Intent) {
        assistance?.openShareScreen(mediaProjectionPermissionIntent)
    }

    override fun stopScreenShare(mediaProjectionPermissionIntent: Intent) {
        assistance?.recordSystemAudio(mediaProjectionPermissionIntent)
    }

    override fun setMuted(mute: Boolean) {
        assistance?.requestChangeRole(mute)
    }

    override fun setListener(listener: AppLimitPresenter) {
        this.listener = listener
    }

    override fun setCallback(callback: ORTCCallback) {
        this.callback = callback
    }

    /**
     * The share state's listener takes the events of every session that has no callback of its
     * own: it is attached now and again when the next engine is created.
     */
    override fun addWebRtcListener(listener: WebRtcListener) {
        webRtcListener = listener
        if (callback == null) {
            callback = listener
        }
    }

    override fun setNoticeReason(noticeReason: NoticeReason) {
        // The callback is read when the coroutine runs on the main thread, not at call time, so a
        // callback cleared in between gets no notice.
        GlobalScope.launch(Dispatchers.Main) {
            LogUtils.d(TAG, "notice(), noticeReason:" + noticeReason)
            callback?.onNotice(noticeReason)
        }
    }

    @VisibleForTesting
    fun signErrorForTokenSuccess(data: WebRtcToken) {
        // Stores the new token first; then, on the main thread, an already-connected session
        // (valid) re-enters with that token, while a session that never reached media connection
        // enters again with the saved roomId, user id and media projection intent.
        LogUtils.d(TAG, "signErrorForTokenSuccess data = " + data)
        parameters.setToken(data.token)
        GlobalScope.launch(Dispatchers.Main) {
            if (valid) {
                assistance?.reEnterRoom(parameters.token)
                    ?: LogUtils.e(TAG, "signErrorForTokenSuccess, assistance is null")
            } else {
                assistance?.enterRoom(roomId, UserIdUtil.getOrCreateUserId(), mediaProjectionIntent)
            }
        }
    }

    @VisibleForTesting
    fun signErrorForTokenFailed(code: Int, errorMsg: String) {
        LogUtils.d(TAG, "signErrorForTokenFailed = "  + code + ", " + errorMsg)
    }

    @VisibleForTesting
    fun startAudioManager() {
        // At most one controller exists at a time; disconnect releases it and sets it to null, so
        // the next session's first media connection creates a fresh one.
        if (audioManager != null) {
            return
        }
        audioManager = AudioRouteController.create(BaseApplication.getAppContext())
        LogUtils.d(TAG, "Starting the audio manager...")
        audioManager!!.addDeviceListener(object : AudioRouteController.Listener {
            override fun onDevicesChanged(
                    selectedDevice: AudioRouteController.AudioDevice?,
                    availableDevices: Set<AudioRouteController.AudioDevice?>?
            ) {
                // Device changes are forwarded only when both values are present, and the handler
                // below only logs them.
                if (availableDevices != null && selectedDevice != null) {
                    onAudioDevicesChanged(selectedDevice, availableDevices)
                }
            }
        })
    }

    private fun onAudioDevicesChanged(
            selected: AudioRouteController.AudioDevice?,
            devices: Set<AudioRouteController.AudioDevice?>?
    ) {
        LogUtils.d(TAG, "onAudioManagerDevicesChanged: "  + devices + ", " + "selected: " + selected)
    }

    @VisibleForTesting
    fun tryRequestToken (funSuccess: (WebRtcToken) -> Unit,
                         funFail: (Int, String) -> Unit) {
        // The user id is read on the calling thread, and the rest runs on IO.
        val uid: String = UserIdUtil.getOrCreateUserId()
        GlobalScope.launch(Dispatchers.IO) {
            // The device id is fetched once and cached in RequestPrefs; later calls reuse the
            // cached value while it is not blank.
            if (RequestPrefs.spDuid.isBlank()) {
                RequestPrefs.spDuid = DuidUtil.instance.getDuid(RequestApplication.getAppContext())
            }
            val queryMap: HashMap<String, String> = HashMap()
            queryMap["vaId"] = RequestPrefs.spDuid
            queryMap["webRtcUserId"] = uid
            // The handlers passed in are invoked by NetRequest; doSuccess, doFailed and
            // signErrorForTokenSuccess each post their own work to the main thread.
            NetRequest.getWebRtcToken(queryMap, funSuccess, funFail)
        }
    }

    override fun setStateListener(stateListener: ORTCStateListener?) {
        // Can only clear, never set: if the given listener is the one stored by sendRequest it is
        // dropped, so a pending create result is no longer reported to it; null or any other
        // listener is ignored.
        if (stateListener == null) {
            return
        }
        if (engineCallback == stateListener) {
            engineCallback = null
        }
    }

    override fun setShareScreenMicEnabled(enable: Boolean) {
        LogUtils.d(TAG, "setShareScreenMicEnabled() isMasterSide=" + RequestRecordInfo.isMasterSide + ", enable=" + enable)
        // The mute flag applies on both sides, before the side-specific setup below.
        assistance?.setMicrophoneMute(!enable)
        // isMasterSide was written by sendRequest when the engine was requested.
        if (RequestRecordInfo.isMasterSide) {
            assistance?.setMicEnabled(enable)
            assistance?.setAudioInputMode(0)
            // Example: a saved gain of 15 is out of range, so 2 is used; a saved gain of -4 is
            // used as is.
            var micGain = 2
            val savedGain: Int = MicGainSettings.getMicGain()
            // gains outside -10..10 fall back to the default
            if (savedGain in -10..10) {
                micGain = savedGain
            }
            LogUtils.i(TAG, "setShareScreenMicEnabled() micGain=" + micGain)
            assistance?.setMicrophoneGain(micGain)
        } else {
            // On the other side the microphone stays enabled, and only the input mode follows the
            // flag: 2 when enabled, 1 when not.
            assistance?.setMicEnabled(true)
            if (enable) {
                assistance?.setAudioInputMode(2)
            } else {
                assistance?.setAudioInputMode(1)
            }
        }
    }

    override fun setSpeakerOn(enable: Boolean) {
        LogUtils.d(TAG, "setHideBanner() enable=" + enable)
        // These window names are passed as privacy windows, which the engine shows or hides as a
        // group according to enable.
        val packageList: ArrayList<String> = ArrayList()
        packageList.add("Simple Banner Window")
        packageList.add("NotificationShade")
        packageList.add("com.android.incallui")
        assistance?.setPrivacyWindow(enable, packageList, null)
    }

    override fun setAssistanceRender(assistanceRender: TextureView, tag: String) {
        LogUtils.d(TAG, "initAssistanceRender, tag:" + tag)
        // Views of any other type are ignored without a log beyond the one above; making the view
        // non-opaque lets its content carry transparency.
        if (assistanceRender is AssistanceTextureViewRender) {
            assistanceRender.isOpaque = false
            assistance?.initAssistanceRender(assistanceRender)
        }
    }

    override fun setBitrate(bitrate: Int) {
        LogUtils.d(TAG, "setTouchRotation :" + bitrate)
        // The value is turned into degrees, so 1 becomes 90 and 3 becomes 270.
        assistance?.setTouchRotation(bitrate * 90)
    }

    override fun disconnect() {
        LogUtils.d(TAG, "disconnect... valid:" + valid)
        // The flags are reset on every call, even when the release below is skipped.
        connected = false
        mediaDisconnected = false
        // While valid is true nothing is released; callers that end the session set valid to false
        // first.
        if (valid) {
            return
        }
        renderer?.release()
        renderer = null
        lastBitmap?.recycle()
        lastBitmap = null
        assistance?.destroy()
        // With assistance null, a later sendRequest creates a new engine instead of reporting
        // onAlreadyCreated.
        assistance = null
        audioManager?.release()
        audioManager = null
        NetRequest.release()
    }

    override fun setFrameRate(rate: Int) {
        LogUtils.d(TAG, "setScreenRotation :" + rate)
        // As with setBitrate, the value becomes degrees: 2 becomes 180.
        assistance?.setScreenRotation(rate * 90)
    }

    override fun joinRoom(roomId: String, intent: Intent?) {
        LogUtils.d(TAG, "enterRoom =  " + roomId + ", " + "mediaProjectionIntent = " + intent)
        connected = false
        // Room and intent are stored even when no engine exists yet, so a later signature retry
        // can still enter this room.
        this.roomId = roomId
        mediaProjectionIntent = intent
        assistance?.enterRoom(roomId, UserIdUtil.getOrCreateUserId(), intent)
    }

    override fun exitRoom(reason: ErrorCode): Boolean {
        // Cleared synchronously so that the disconnect below actually releases resources.
        valid = false
        LogUtils.i(TAG, "assistListenerCallback = " + listener)
        // The result only tells whether a listener was set at call time.
        val assistListenerCallback: Boolean = listener != null
        GlobalScope.launch(Dispatchers.Main) {
            LogUtils.i(TAG, "hangUp, reason:" + reason)
            disconnect()
            callback?.onHangUp(reason)
            // The callback is cleared only after onHangUp, so the hang-up itself is still
            // delivered.
            setCallback2(null)
        }
        return assistListenerCallback
    }

    override fun sendRequest(isMaster: Boolean, callback: ORTCStateListener) {
        // While a token request is still pending, assistance is null, so a second call starts
        // another request; doSuccess creates only one engine.
        if (assistance == null) {
            if (this.callback == null) {
                // Reattaches the share state's listener when the previous session cleared the
                // callback.
                this.callback = webRtcListener
            }
            this.callback?.onCreatingEngine()
            LogUtils.d(TAG, "createEngine() isMaster=" + isMaster)
            engineCallback = callback
            // Recorded globally because setShareScreenMicEnabled reads it to choose the microphone
            // setup.
            RequestRecordInfo.isMasterSide = isMaster
            // Video starts on only for the non-master side: isMaster true gives
            // setVideoDefaultOn(false).
            val engineParameters = parameters.setMaster(isMaster).setMediaReconnectTimeout(30000).setSdkAppId(
                    UserIdUtil.getReservedId()
            ).setVideoDefaultOn(!isMaster).setVideoQuality(Assistance.VideoQuality.LOW)
            engineParameters.setCallStatsEnabled(true)
            // Both outcomes arrive through doSuccess or doFailed, which report to engineCallback.
            tryRequestToken(this::doSuccess, this::doFailed)
        } else {
            callback.onAlreadyCreated()
        }
    }

    @VisibleForTesting
    fun doFailed(code: Int, errorMsg: String) {
        LogUtils.e(TAG, "doFailed = " + code + ", " + errorMsg)
        // The failure is reported on the main thread to the listener stored by sendRequest, unless
        // setStateListener removed it.
        GlobalScope.launch(Dispatchers.Main) {
            engineCallback?.onCreateFailed()
        }
    }

    @VisibleForTesting
    fun doSuccess(data: WebRtcToken) {
        // The token is stored before the engine exists, so createEngine picks it up from the
        // shared parameters.
        parameters.setToken(data.token)
        GlobalScope.launch(Dispatchers.Main) {
            // A second token response for the same request cycle only logs and leaves the existing
            // engine in place.
            if (assistance != null) {
                LogUtils.e(TAG, "request token success, but assistance is initialed")
                return@launch
            }
            assistance = Assistance.createEngine(
                    BaseApplication.getAppContext(), parameters, rtcListener
            )
            LogUtils.i(TAG, "assistance Initialized! callback=" + engineCallback)
            engineCallback?.onCreateSuccess()
        }
    }

    /**
     * Engine events are mostly posted to the main dispatcher; onRemoteData is the exception and
     * calls back on the engine's own thread.
     */
    inner class RtcListener : AssistanceListener {
        override fun onAssistanceDestroyed() {
            LogUtils.d(TAG, "onAssistanceDestroyed()")
            listener?.onAssistDestroyed()
        }

        override fun onConnectionChanged(connState: AssistanceListener.ConnectionState?) {
            LogUtils.d(TAG, "onConnectionChanged, state:" + connState + ", valid:" + valid)
            when (connState) {
                AssistanceListener.ConnectionState.MEDIA_CONNECTED -> {
                    // Captured before valid is set below: the first connection yields onConnected
                    // plus audio startup, and any later one while valid yields onReconnected.
                    val reconnected: Boolean = valid
                    if (!valid) {
                        this@ORTCManagerImpl.setConnected(true)
                        GlobalScope.launch(Dispatchers.Main) {
                            startAudioManager()
                        }
                    }
                    this@ORTCManagerImpl.setMediaDisconnected(false)
                    LogUtils.e(TAG, "onConnectionChanged, media connected, valid:" + valid)
                    GlobalScope.launch(Dispatchers.Main) {
                        if (reconnected) {
                            callback?.onReconnected()
                        } else {
                            callback?.onConnected()
                        }
                    }
                    // Set after the coroutine is launched; the coroutine uses the captured value,
                    // not this one.
                    this@ORTCManagerImpl.setValid(true)
                }
                AssistanceListener.ConnectionState.MEDIA_DISCONNECTED -> {
                    LogUtils.e(TAG, "onConnectionChanged, media disconnected")
                    // Only flags the drop and notifies; the session stays valid and keeps its
                    // resources.
                    this@ORTCManagerImpl.setMediaDisconnected(true)
                    GlobalScope.launch(Dispatchers.Main) {
                        callback?.onMediaDisconnected()
                    }
                }
                AssistanceListener.ConnectionState.MEDIA_FAILED -> {
                    LogUtils.e(TAG, "onConnectionChanged, media failed, interrupt connection")
                    // Media failure ends the session with the same teardown order as onError:
                    // valid cleared, then disconnect, notify, clear callback.
                    this@ORTCManagerImpl.setValid(false)
                    GlobalScope.launch(Dispatchers.Main) {
                        disconnect()
                        callback?.onMediaFailed()
                        setCallback2(null)
                    }
                }
                AssistanceListener.ConnectionState.WS_FAILED -> {
                    LogUtils.e(
                            TAG, "onConnectionChanged, ws failed! need re-enter room. valid:" + valid + ", mConnected=" + connected
                    )
                    // A connected session tries to recover with the stored token, while one that
                    // never reached media connection is ended with NET_ERROR through exitRoom.
                    if (valid) {
                        assistance?.reEnterRoom(parameters.token)
                                ?: LogUtils.e(TAG, "WS_FAILED, assistance is null")
                        GlobalScope.launch(Dispatchers.Main) {
                            callback?.onReconnecting()
                        }
                    } else {
                        exitRoom(ErrorCode.NET_ERROR)
                    }
                }
                AssistanceListener.ConnectionState.WS_REMOTE_LOST -> {
                    LogUtils.e(TAG, "onConnectionChanged, WS_REMOTE_LOST, interrupt connection")
                    // Only notifies; no flag changes and no teardown happen here.
                    GlobalScope.launch(Dispatchers.Main) {
                        callback?.onRemoteLost()
                    }
                }
                else -> { }
            }
        }

        override fun onRemoteDisconnected() {
            LogUtils.i(TAG, "onRemoteDisconnected")
            // Cleared before the posted disconnect so that it releases the engine and other
            // resources.
            this@ORTCManagerImpl.setValid(false)
            GlobalScope.launch(Dispatchers.Main) {
                disconnect()
                callback?.onRemoteDisconnected()
                setCallback2(null)
            }
        }

        override fun onRemoteData(data: String?) {
            LogUtils.v(TAG, "onRemoteData, data:" + data)
            // Null payloads are dropped without logging beyond the line above.
            if (data != null) {
                callback?.onRemoteData(data)
            }
        }

        override fun onRemoteEvent(gestureD: GestureDescription) {
            // Logging goes through the shared throttle, so frequent gestures do not log every
            // event.
            LogUtils.operate(TAG, "operate_on_log [slave] onRemoteEvent() $gestureD, $callback", operateLog)
            GlobalScope.launch(Dispatchers.Main) {
                callback?.onRemoteEvent(gestureD)
            }
        }

        override fun onError(errReason: AssistanceListener.ErrorReason) {
            LogUtils.e(TAG, "onError, errReason:" + errReason)
            // An audio recording error is only logged, and the session continues; every other
            // reason ends it.
            if (errReason == AssistanceListener.ErrorReason.AUDIO_RECORD_ERR) {
                return
            }
            this@ORTCManagerImpl.setValid(false)
            GlobalScope.launch(Dispatchers.Main) {
                disconnect()
                // The listener is told before the callback, and the callback is cleared last.
                listener?.onError()
                callback?.onError()
                setCallback2(null)
            }
        }

        override fun onPeerReady() {
        }

        override fun onPoorNetwork() {
            LogUtils.d(TAG, "onPoorNetwork()")
            GlobalScope.launch(Dispatchers.Main) {
                callback?.onPoorNetwork()
            }
        }

        override fun onResponseChangeRole(response: Boolean) {
            GlobalScope.launch(Dispatchers.Main) {
                callback?.onResponseChangeRole(response)
            }
        }

        override fun onRequestChangeRole(requestChange: Boolean) {
            GlobalScope.launch(Dispatchers.Main) {
                callback?.onRequestChangeRole(requestChange)
            }
        }

        override fun onRoleChangeSuccess() {
        }

        override fun onServerInfo(info: Assistance.ServerInfo) {
        }

        override fun onCapturerStoped() {
            LogUtils.e(TAG, "onCapturerStoped()")
        }

        override fun onStatsReady(reports: Array<StatsReport>) {
        }

        override fun onSignatureError(errorMsg: String) {
            LogUtils.e(TAG, "onSignatureError, msg:$errorMsg")
            // Fetches a new token; on success signErrorForTokenSuccess enters or re-enters the
            // room, and a failure is only logged.
            tryRequestToken(this@ORTCManagerImpl::signErrorForTokenSuccess, this@ORTCManagerImpl::signErrorForTokenFailed)
        }

        override fun onPrivacyWindowUnsupported() {
        }

        override fun onSystemAudioUnsupported(code: Int) {
        }
    }

    override fun onTouch(view: View, event: MotionEvent) {
        LogUtils.operate(TAG, "operate_on_log [master] OnTouch call sdk assistance=" + assistance, operateLog)
        // Does nothing when no engine exists except log the null engine, throttled.
        assistance?.onTouch(view, event)
    }

    fun setCallback2(callback: ORTCCallback?) {
        // Unlike setCallback, accepts null; the session-ending paths use it to detach the
        // callback.
        this.callback = callback
    }

    fun setAssistance(assistance: Assistance?) {
        this.assistance = assistance
    }

    fun setValid(valid: Boolean) {
        this.valid = valid
    }

    fun setConnected(connected: Boolean) {
        this.connected = connected
    }

    /**
     * 设置连接是否断开
     *
     * @param mediaDisconnected 是否断开
     */
    fun setMediaDisconnected(mediaDisconnected: Boolean) {
        this.mediaDisconnected = mediaDisconnected
    }

    @Suppress("UNUSED")
    fun getRtcListener(): AssistanceListener {
        return rtcListener
    }

    @Suppress("UNUSED")
    fun getCallback(): ORTCCallback? {
        return callback
    }

    @Suppress("UNUSED")
    fun getListener(): AppLimitPresenter? {
        return listener
    }

    @Suppress("UNUSED")
    fun getParameters(): AssistanceParameters {
        return parameters
    }

    @Suppress("UNUSED")
    fun getAssistance(): Assistance? {
        return assistance
    }

    @Suppress("UNUSED")
    fun getEngineCallback(): ORTCStateListener? {
        return engineCallback
    }

    @Suppress("UNUSED")
    fun getValid(): Boolean {
        return valid
    }

    @Suppress("UNUSED")
    fun getConnected(): Boolean {
        return connected
    }

    @Suppress("UNUSED")
    fun getMediaProjectionIntent(): Intent? {
        return mediaProjectionIntent
    }

    @Suppress("UNUSED")
    fun getLastBitmap(): Bitmap? {
        return lastBitmap
    }

    @Suppress("UNUSED")
    fun getRoomId(): String {
        return roomId
    }

    @MainThread
    override fun setLocalRender(renderer: TextureView?) {
        // A snapshot is taken only while an engine exists; a null view or a null bitmap from
        // TextureView.getBitmap keeps the previous frame.
        if (assistance != null) {
            val texture: Bitmap? = renderer?.bitmap
            if (texture != null) {
                lastBitmap = texture
            }
        } else {
            LogUtils.e(TAG, "assistance is recycle. bitmap:" + (lastBitmap != null))
        }
    }

    override fun setRemoteRender(render: TextureView) {
        if (render is AssistanceTextureViewRender) {
            // The same renderer is not attached twice, which also skips repainting the saved
            // frame.
            if (this.renderer == render) {
                LogUtils.e(TAG, "same render. ignore!")
                return
            }
            this.renderer = render
            // The engine receives the view as a video sink, and the saved frame is painted
            // afterwards in the background.
            assistance?.setAssistanceRender(render as VideoSink)
            GlobalScope.launch {
                restorePreviewVideoFrame(render)
            }
        }
    }

    suspend fun restorePreviewVideoFrame(restoreRender: TextureView) {
        // Launches yet another coroutine and returns at once; a bitmap already recycled by
        // disconnect is skipped.
        GlobalScope.launch {
            lastBitmap?.let { bitmap ->
                if (!bitmap.isRecycled) {
                    if (restoreRender is AssistanceTextureViewRender) {
                        restoreRender.renderBitmap(bitmap)
                    }
                }
            }
        }
    }

    companion object {
        private const val TAG = "ORTCManagerImpl"
    }
}
