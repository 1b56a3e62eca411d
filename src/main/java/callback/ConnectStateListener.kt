package callback

import android.accessibilityservice.GestureDescription
import com.coloros.sharescreen.interfacemanager.ortc.BaseTransferData
import sharestatus.ConnectFailReason
import sharestatus.ConnectParty
import sharestatus.ErrorCode
import sharestatus.NoticeReason

/**
 * Events of a share's connection for the pages and services that follow it. The RTC state
 * reports them in its own terms (onConnected, onError, onTimeout ...); each of those passes on
 * to the page-level event of the same meaning, so a listener overrides only what it shows.
 */
interface ConnectStateListener {

    // Page-level events.
    fun onConnectSuccessSync() {}
    fun onReconnecting() {}
    fun onReconnectSuccessSync() {}
    fun onRemoteLost() {}
    fun onConnectInterrupt() {}
    fun onRemoteVideoAvailable(available: Boolean) {}
    fun onHangUp(reason: ErrorCode) {}
    fun onNotice(noticeReason: NoticeReason) {}
    fun onWaitingTimeOut(reason: ConnectFailReason) {}
    fun onAnswered(who: ConnectParty) {}
    fun onReceiveData(transferData: BaseTransferData) {}
    fun onRemoteScreenLocked(locked: Boolean) {}
    fun onControlPermissionChange(allow: Boolean) {}
    fun onResponseSwitchRole(allowed: Boolean) {}
    fun onSwitchRoleRequested(showAnimation: Boolean) {}
    fun onSwitchRoleAccepted() {}
    fun onSwitchRoleDataChange(flag: Int) {}
    fun onSessionEnded() {}
    fun onSessionRejected() {}
    fun onSessionTimeout() {}
    fun onLabelsChanged() {}
    fun onOtherSideBusying() {}
    fun onReceiverExecuteFail() {}
    fun onBusy() {}
    fun onDisconnected() {}

    // RTC-level events, passed on to the page-level ones.
    fun onConnected() = onConnectSuccessSync()
    fun onError(reason: ErrorCode) = onHangUp(reason)
    /** The RTC engine failed and the session is over. */
    fun onError() {}
    fun onTimeout(reason: ConnectFailReason) = onWaitingTimeOut(reason)
    fun onAnswer(who: ConnectParty) = onAnswered(who)
    fun onTransferData(transferData: BaseTransferData) = onReceiveData(transferData)
    fun onLockChanged(locked: Boolean) = onRemoteScreenLocked(locked)
    fun onControlPermissionChanged(allowControl: Boolean) = onControlPermissionChange(allowControl)
    fun onSwitchRoleDataChanged(flag: Int) = onSwitchRoleDataChange(flag)
    fun onSwitchRoleSuccess() = onSwitchRoleAccepted()
    fun onRetry() = onReconnecting()
    fun onVideoChanged(available: Boolean) = onRemoteVideoAvailable(available)
    fun onConnecting() {}
    fun onStopped() {}
    fun onReady() {}
    fun onPoorNetwork() {}
    fun onPaused() {}
    fun onWaiting() {}
    fun onMuteChanged(muted: Boolean) {}
    fun onGesture(gesture: GestureDescription) {}
    fun onRenderSwitched(mainRender: Boolean) {}
    fun onOperateTraceChanged(isOpen: Boolean) {}
    fun onSupportFunctionChanged() {}
    fun onSwitchConfirm() {}
}
