/*
 * Service that handles an incoming screen-share invitation while it waits for an answer.
 * onStartCommand checks the intent extras and the current share type, marks the shared state as
 * waiting, and arms the waiting guard. For the two receive types it also stores the push info,
 * starts the ringtone and builds the invitation notification in a coroutine. StateManager
 * callbacks then end the session on interrupt, timeout, hang-up or error. Every ending path sets
 * the finished flag, which onDestroy reads to decide whether to release the shared request, state,
 * timers, notification and ringtone.
 */
package com.coloros.sharescreen.sharing.service

import android.app.Notification
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import com.coloros.sharescreen.common.base.MainScopeService
import com.coloros.sharescreen.common.extensions.trimAll
import com.coloros.sharescreen.common.notification.NotificationHelper
import com.coloros.sharescreen.common.utils.ContactsUtil
import com.coloros.sharescreen.common.utils.LogUtils
import com.coloros.sharescreen.common.utils.PhoneNumberFormatter
import com.coloros.sharescreen.common.utils.ToastUtil
import com.coloros.sharescreen.connecting.receiver.netrequest.ReceiverNetRequest
import com.coloros.sharescreen.connecting.roleswitch.RoleSwitcher
import com.coloros.sharescreen.interfacemanager.InterfaceManager
import com.coloros.sharescreen.interfacemanager.data.WaitingExtraInfo
import com.coloros.sharescreen.request.NetRequest
import com.coloros.sharescreen.request.RequestRecordInfo
import com.coloros.sharescreen.request.model.bean.PushApplyInfo
import com.coloros.sharescreen.sharing.R
import com.coloros.sharescreen.statemanager.StateManager
import floatstate.CurrentState
import floatstate.ShareState
import guard.WaitingGuardObserver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import callback.ConnectStateListener
import listener.ServiceListener as StateCallback
import app.sharescreen.receiver.ReceiverNotificationHelper
import sharetype.ShareType
import sharestatus.ConnectFailReason
import sharestatus.ErrorCode
import app.statusbar.StatusBarCompat

class FullScreenReceiveService : MainScopeService(), ConnectStateListener, StateCallback {

    private var phoneNumber = ""
    private var answered = false
    private var waitingExtraInfo: WaitingExtraInfo? = null
    /**
     * Set just before stopping. onDestroy runs the full cleanup only when this is true, so a
     * destroy that no ending path caused leaves shared state untouched.
     */
    private var finished = false

    override fun onBind(intent: Intent?): IBinder? {
        return LocalBinder()
    }

    override fun onCreate() {
        super.onCreate()
        LogUtils.info(TAG, "OnCreate")

        StateManager.getInstance().let {
            it.addCallback(this)
            it.addStateListener(this)
        }
    }

    /**
     * Every exit returns START_NOT_STICKY, so the system does not recreate the service with a null
     * intent after killing it.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val extras = intent?.extras
        if (extras == null) {
            LogUtils.warn(TAG, "extras is null!")
            finishService()
            return START_NOT_STICKY
        }
        // The share type must already be set in CurrentState before the service starts; UNKNOWN
        // aborts before any state is touched.
        if (CurrentState.getShareType() == ShareType.UNKNOWN) {
            LogUtils.warn(TAG, "start command, start type error!")
            finishService()
            return START_NOT_STICKY
        }
        LogUtils.debug(TAG, "st:${CurrentState.getShareType()}")
        // Initializes ORTC state and sets WAITING before the guard is armed; this also runs for
        // share types that the else branch below rejects.
        StateManager.getInstance().initOrtcState()
        updateStateToWaiting()
        WaitingGuardObserver.getInstance().let {
            // resetTimeout runs for every start that gets this far, while startTimeout is reached
            // only for the two receive types with a non-null payload.
            it.resetTimeout(60000L)

            when (CurrentState.getShareType()) {
                ShareType.APPLY_SCREEN_RECEIVE, ShareType.WATCH_SCREEN_RECEIVE -> {
                    val pushApplyInfo =
                        extras.getParcelable<PushApplyInfo>("content_info")
                    // A missing content_info payload stops the service before anything is stored
                    // in RequestRecordInfo.
                    if (pushApplyInfo == null) {
                        LogUtils.warn(TAG, "start command, push info is null!")
                        finishService()
                        return START_NOT_STICKY
                    }
                    RequestRecordInfo.pushReceiveInfo = pushApplyInfo

                    ReceiverNotificationHelper.isForeground = true
                    InterfaceManager.startRingtone(2)
                    StateManager.getInstance().sendCurrentData()
                    it.startTimeout(60000L)
                    // trimAll is applied to the mobile number before it is used for the lookup and
                    // the notification; a blank result skips the contact lookup below.
                    phoneNumber = RequestRecordInfo.pushReceiveInfo.mobile.trimAll()
                    // query the request status after a short delay
                    launch(Dispatchers.Default) {
                        delay(1000)
                        ReceiverNetRequest.instance.queryStatus()
                    }
                    // launch does not wait, so ReceiverNetRequest.startTimeout below is called
                    // without waiting for the notification to be shown.
                    launch {
                        LogUtils.debug(TAG, "receive ongoing notify start")
                        // contact holds the loaded photo, not the contact record; it stays null
                        // when the number is blank and is then passed to the notification builder
                        // as null.
                        val contact = if (phoneNumber.isNotBlank()) {
                            ContactsUtil.getContactByNumber(
                                this@FullScreenReceiveService,
                                phoneNumber
                            ).let { contact ->
                                val contactAvator = ContactsUtil.loadContactPhoto(
                                    this@FullScreenReceiveService,
                                    contact.photoUri
                                )
                                // A contact with no name sets the session id to an empty string;
                                // the remote device name is always the formatted number.
                                CurrentState.setSessionId(contact.contactName ?: "")
                                CurrentState.setRemoteDeviceName(
                                    PhoneNumberFormatter.format(phoneNumber))

                                contactAvator
                            }
                        } else {
                            null
                        }
                        waitingExtraInfo = RoleSwitcher.createWaitingExtraInfo()
                        val invitationNotification: Notification =
                            ReceiverNotificationHelper.buildInviteNotification(
                                this@FullScreenReceiveService,
                                phoneNumber,
                                RequestRecordInfo.pushReceiveInfo.roomId,
                                RequestRecordInfo.pushReceiveInfo.resolution,
                                contact,
                                StatusBarCompat.isFullScreen()
                            )
                        NotificationHelper.instance
                            .showPrimaryNotification(invitationNotification)
                        LogUtils.debug(TAG, "receive ongoing notify end")
                    }
                    ReceiverNetRequest.instance.startTimeout()
                }
                else -> {
                    LogUtils.warn(TAG, "st error!")
                    finishService()
                }
            }
        }
        return START_NOT_STICKY
    }

    override fun onConnectInterrupt() {
        LogUtils.debug(TAG, "onConnectInterrupt")
        ToastUtil.showShortResId(this, R.string.share_connect_interrupted)
        finishService()
    }

    /**
     * Every timeout releases NetRequest and finishes the service; only SELF_NOT_RESPONSE also
     * shows a long toast.
     */
    override fun onWaitingTimeOut(reason: ConnectFailReason) {
        LogUtils.debug(TAG,"waitingTimeOut(), reason:$reason, answered:$answered")
        NetRequest.release()
        when (reason) {
            ConnectFailReason.SELF_NOT_RESPONSE -> {
                ToastUtil.showLongResId(this, R.string.share_invitation_ended)
            }
            else -> {}
        }
        finishService()
    }

    override fun onHangUp(reason: ErrorCode) {
        LogUtils.debug(TAG, "onHangUp, reason:$reason")
        finished = true
        ReceiverNetRequest.instance.cancelTimer()
        // Picks the toast text. For SELF_INCALL and REFUSE it first reports a status code through
        // ReceiverNetRequest; other reasons map to -1 and show no toast.
        val res = when (reason) {
            ErrorCode.SELF_INCALL -> {
                ReceiverNetRequest.instance.uploadStatus(15)
                R.string.share_invitation_ended
            }
            ErrorCode.CANCEL -> {
                R.string.share_invitation_canceled
            }
            ErrorCode.REFUSE -> {
                ReceiverNetRequest.instance.uploadStatus(5)
                R.string.share_invitation_ended
            }
            else -> -1
        }

        // SELF_INCALL and REFUSE show a long toast and CANCEL a short one; every reason then
        // finishes the service.
        when (reason) {
            ErrorCode.SELF_INCALL, ErrorCode.REFUSE -> if (res != -1) {
                ToastUtil.showLongResId(this, res)
            }
            ErrorCode.CANCEL -> if (res != -1) {
                ToastUtil.showShortResId(this, res)
            }
            else -> {

            }
        }
        finishService()
    }

    override fun onError() {
        LogUtils.debug(TAG, "onError")
        ToastUtil.showShortResId(this, R.string.share_connect_interrupted)
        finishService()
    }

    /**
     * Sets the flag before stopSelf, because stopSelf leads to onDestroy, which reads it.
     */
    private fun finishService() {
        finished = true
        stopSelf()
    }

    override fun onAssistDestroyed() {
        LogUtils.info(TAG, "onAssistDestroyed do nothing.")
    }

    /**
     * Listeners are removed and sendNewData is called on every destroy, whether or not the service
     * finished.
     */
    override fun onDestroy() {
        LogUtils.info(TAG, "onDestroy $finished")
        waitingExtraInfo = null
        StateManager.getInstance().let {
            it.removeCallback(this)
            it.removeStateListener(this)
            it.sendNewData()
        }
        // Global cleanup is done here rather than in each ending callback, so every path that set
        // finished releases the same set of resources.
        if (finished) {
            RequestRecordInfo.isSharing = false
            ReceiverNetRequest.instance.cancelTimer()
            NetRequest.release()
            StateManager.getInstance().resetOrtcState()
            WaitingGuardObserver.getInstance().cancelTimeout()
            NotificationHelper.instance.cancelNotification(3000)
            InterfaceManager.stopRingtone()
            ReceiverNotificationHelper.isForeground = false
        }

        super.onDestroy()
    }

    private fun updateStateToWaiting() {
        CurrentState.setShareState(ShareState.WAITING)
    }

    /**
     * Empty binder: binding gives a client a handle to the running service but no methods to call.
     */
    inner class LocalBinder : Binder()

    companion object {
        private const val TAG = "FullScreenReceiveService"
    }
}
