package callbacks

import android.accessibilityservice.GestureDescription
import sharestatus.ErrorCode
import sharestatus.NoticeReason

/**
 * The events of one share session as the RTC manager reports them. Every member does nothing by
 * default.
 */
interface ORTCCallback {
    fun onCreatingEngine() {}
    fun onConnected() {}
    fun onReconnected() {}
    fun onReconnecting() {}
    fun onMediaDisconnected() {}
    fun onMediaFailed() {}
    fun onRemoteLost() {}
    fun onRemoteDisconnected() {}
    fun onRemoteData(data: String) {}
    fun onRemoteEvent(gesture: GestureDescription) {}
    fun onError() {}
    fun onPoorNetwork() {}
    fun onHangUp(reason: ErrorCode) {}
    fun onNotice(noticeReason: NoticeReason) {}
    fun onResponseChangeRole(response: Boolean) {}
    fun onRequestChangeRole(requestChange: Boolean) {}
}
