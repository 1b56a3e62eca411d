package com.coloros.sharescreen.sharing.service

import android.content.Intent
import android.os.Binder
import android.os.IBinder
import app.sharescreen.initiator.InitiatorNotificationHelper
import app.sharescreen.receiver.ReceiverNotificationHelper
import callback.ConnectStateListener
import com.coloros.sharescreen.common.base.MainScopeService
import com.coloros.sharescreen.common.utils.LogUtils
import com.coloros.sharescreen.connecting.receiver.netrequest.ReceiverNetRequest
import com.coloros.sharescreen.floatwindow.FloatManagerService
import com.coloros.sharescreen.interfacemanager.InterfaceManager
import com.coloros.sharescreen.interfacemanager.data.WaitingExtraInfo
import com.coloros.sharescreen.request.RequestRecordInfo
import com.coloros.sharescreen.request.RequestWrapper
import com.coloros.sharescreen.request.model.bean.PushApplyInfo
import com.coloros.sharescreen.statemanager.StateManager
import floatstate.CurrentState
import invite.InviteState
import listener.ServiceListener as StateCallback
import sharestatus.ErrorCode
import sharetype.ShareType

/**
 * The share's media-projection foreground service (sharescreen.intent.action.MEDIA_FOREGROUND_SERVICE).
 * The waiting page starts and binds it with "invite_state" and "waiting_extra_info"; the incoming
 * page and the SMS link start it with the request ("content_info"); the SMS link's request opens the
 * incoming page. It follows the share's state from the start until the share ends, and keeps the
 * floating window in step with it.
 */
class SharingService : MainScopeService(), ConnectStateListener, StateCallback {

    override fun onBind(intent: Intent?): IBinder = LocalBinder()

    override fun onCreate() {
        super.onCreate()
        LogUtils.info(TAG, "onCreate")
        StateManager.getInstance().let {
            it.addCallback(this)
            it.addStateListener(this)
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val extras = intent?.extras
        val shareType = CurrentState.getShareType()
        LogUtils.debug(TAG, "start command, st:$shareType")
        if (extras == null || shareType == ShareType.UNKNOWN) {
            stopSelf()
            return START_NOT_STICKY
        }
        extras.classLoader = javaClass.classLoader
        StateManager.getInstance().initOrtcState()
        when (shareType) {
            ShareType.APPLY_SCREEN_SEND, ShareType.WATCH_SCREEN_SEND -> {
                val info = extras.getParcelable<WaitingExtraInfo>("waiting_extra_info")
                if (info == null) {
                    LogUtils.warn(TAG, "start command, waiting info is null!")
                    stopSelf()
                    return START_NOT_STICKY
                }
                val state = InviteState.valueOf(extras.getString("invite_state", InviteState.CONNECTING.name))
                startForeground(NOTIFICATION_ID, InitiatorNotificationHelper.buildStatusNotification(this, state, info))
                // The watching side's page only makes the engine: the room is joined here.
                if (shareType == ShareType.WATCH_SCREEN_SEND) {
                    InterfaceManager.getOrtcManager().joinRoom(info.roomId, null)
                }
            }
            else -> {
                val pushInfo = extras.getParcelable<PushApplyInfo>("content_info")
                if (pushInfo == null) {
                    LogUtils.warn(TAG, "start command, push info is null!")
                    stopSelf()
                    return START_NOT_STICKY
                }
                RequestRecordInfo.pushReceiveInfo = pushInfo
                // A phone call on this side ends the request (reported as in call).
                StateManager.getInstance().sendCurrentData()
                val info = WaitingExtraInfo(pushInfo.mobile, CurrentState.getSessionId(), null, pushInfo.roomId, 1, 300, 0)
                startForeground(NOTIFICATION_ID, ReceiverNotificationHelper.buildWaitingNotification(this, info))
                // A request that no incoming page shows yet (the SMS link) opens it, as a pushed one does.
                if (!RequestRecordInfo.isSharing) {
                    RequestRecordInfo.isSharing = true
                    startActivity(RequestWrapper.buildInCallingIntent(this, pushInfo))
                }
            }
        }
        sendFloatMessage(1001)
        return START_NOT_STICKY
    }

    override fun onConnectSuccessSync() {
        LogUtils.debug(TAG, "onConnectSuccessSync")
        sendFloatMessage(1002)
    }

    /** A refusal or a phone call on this (the receiving) side is reported to the side that asked. */
    override fun onHangUp(reason: ErrorCode) {
        LogUtils.debug(TAG, "onHangUp, reason:$reason")
        when (reason) {
            ErrorCode.REFUSE -> ReceiverNetRequest.instance.uploadStatus(5)
            ErrorCode.SELF_INCALL -> ReceiverNetRequest.instance.uploadStatus(15)
            else -> {}
        }
        stopSelf()
    }

    override fun onDisconnected() {
        stopSelf()
    }

    override fun onError() {
        LogUtils.debug(TAG, "onError")
        stopSelf()
    }

    private fun sendFloatMessage(msgId: Int) {
        startService(Intent(this, FloatManagerService::class.java).putExtra("extra_msg_id", msgId))
    }

    override fun onDestroy() {
        LogUtils.info(TAG, "onDestroy")
        StateManager.getInstance().let {
            it.removeCallback(this)
            it.removeStateListener(this)
            it.sendNewData()
        }
        stopService(Intent(this, FloatManagerService::class.java))
        RequestRecordInfo.isSharing = false
        StateManager.getInstance().resetOrtcState()
        super.onDestroy()
    }

    inner class LocalBinder : Binder()

    companion object {
        private const val TAG = "SharingService"

        /** The share's primary notification. */
        private const val NOTIFICATION_ID = 3000
    }
}
