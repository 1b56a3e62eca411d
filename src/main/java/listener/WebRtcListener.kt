/*
 * Maps each ORTCCallback event to one of the share state's own callbacks through default methods,
 * so an implementer writes only this interface's methods. onConnected and onPoorNetwork are
 * redeclared abstract and keep their names.
 */
package listener

import android.accessibilityservice.GestureDescription
import callbacks.ORTCCallback
import sharestatus.ErrorCode

/**
 * The session events as the share state takes them in. The RTC manager's events (ORTCCallback)
 * arrive here under these names.
 */
interface WebRtcListener : ORTCCallback {
    override fun onConnected()
    fun onDisconnected()
    fun onError(reason: ErrorCode): Boolean
    fun onConnecting()
    fun onStopped()
    fun onReady()
    fun onBusy()
    override fun onPoorNetwork()
    fun onPaused()
    fun onRetry()
    fun onWaiting()
    fun onVideoChanged(type: Boolean)
    fun onMuteChanged(type: Boolean)
    fun onGesture(gd: GestureDescription)
    fun onMessage(dataString: String)

    override fun onCreatingEngine() = onConnecting()
    override fun onReconnected() = onReady()
    override fun onReconnecting() = onRetry()
    override fun onMediaDisconnected() = onPaused()
    override fun onMediaFailed() = onStopped()
    override fun onRemoteLost() = onBusy()
    override fun onRemoteDisconnected() = onDisconnected()
    override fun onRemoteData(data: String) = onMessage(data)
    override fun onRemoteEvent(gesture: GestureDescription) = onGesture(gesture)
    /**
     * A bare error from the RTC side is reported as NET_ERROR, while onHangUp passes its reason
     * through. Both drop the Boolean result.
     */
    override fun onError() {
        onError(ErrorCode.NET_ERROR)
    }
    override fun onHangUp(reason: ErrorCode) {
        onError(reason)
    }
}
