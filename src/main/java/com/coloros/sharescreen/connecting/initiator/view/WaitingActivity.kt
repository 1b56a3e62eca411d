/*
 * Runs the initiator's waiting screen, from reading the invite data to handing off once a
 * connection is made or the invite fails. onCreate reads the invite from the saved state or the
 * intent, registers sessionCallback with StateManager, and then calls initRtc, which sends the
 * connection request. Session events from StateManager and SMS results from smsCallback are
 * written into viewModel.stateLiveData, on the main thread or through postValue. The observer in
 * initViewModel turns each state into an error, SMS-confirm or SMS-send dialog, and those dialogs
 * finish the activity or cancel sharing. The media foreground service is started and bound once
 * RTC creation succeeds, and serviceBound tracks the binding so every unbind path runs at most
 * once per bind.
 */
package com.coloros.sharescreen.connecting.initiator.view

import android.Manifest
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.ServiceConnection
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.os.IBinder
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.coloros.sharescreen.common.extensions.dismissWhenShowing
import com.coloros.sharescreen.common.extensions.finishToHome
import com.coloros.sharescreen.common.extensions.isActivityRunning
import com.coloros.sharescreen.common.extensions.isPermissionGranted
import com.coloros.sharescreen.common.notification.NotificationHelper
import com.coloros.sharescreen.common.statistics.StatisticsManager
import com.coloros.sharescreen.common.utils.ContactsUtil
import com.coloros.sharescreen.common.utils.PhoneNumberFormatter
import com.coloros.sharescreen.common.utils.ShareSettings
import com.coloros.sharescreen.common.utils.TimerUtil
import com.coloros.sharescreen.common.utils.alignCenter
import com.coloros.sharescreen.common.utils.alignDefault
import com.coloros.sharescreen.common.utils.logD
import com.coloros.sharescreen.common.utils.logE
import com.coloros.sharescreen.common.utils.logI
import com.coloros.sharescreen.common.utils.logW
import com.coloros.sharescreen.common.widget.CircleImageView
import com.coloros.sharescreen.connecting.base.BaseMediaProjectionActivity
import com.coloros.sharescreen.connecting.initiator.DialogHelper
import com.coloros.sharescreen.connecting.initiator.netrequest.InitiatorNetRequest
import com.coloros.sharescreen.connecting.initiator.viewmodel.WaitingUIViewModel
import com.coloros.sharescreen.connecting.roleswitch.IntentHolder
import com.coloros.sharescreen.connecting.roleswitch.RoleSwitcher
import com.coloros.sharescreen.interfacemanager.InterfaceManager
import com.coloros.sharescreen.interfacemanager.data.WaitingExtraInfo
import com.coloros.sharescreen.request.RequestRecordInfo
import com.coloros.sharescreen.request.RequestWrapper
import com.coloros.sharescreen.statemanager.StateManager
import com.coui.appcompat.button.COUIButton
import com.oplus.sharescreen.sdk.bean.WaitingInfo
import floatstate.CurrentState
import floatstate.ShareState
import floatstate.ShareTypeValidator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.coloros.sharescreen.R.dimen as DimenRes
import com.coloros.sharescreen.R.id as IdRes
import com.coloros.sharescreen.R.layout as LayoutRes
import com.coloros.sharescreen.R.string as StringRes
import callback.ConnectStateListener
import callback.RtcCreateCallback as RtcCallback
import sharetype.ShareType
import sharetype.ShareTypeAware
import callback.ApplyCallback
import sharestatus.ConnectFailReason
import sharestatus.ConnectParty
import sharestatus.ErrorCode
import invite.InviteState
import sharestatus.NoticeReason
import java.util.Timer

/**
 * Initiator's waiting page, shown while the invitee answers. Session events are turned into
 * viewModel.stateLiveData, and the state observer turns them into dialogs or finishing.
 */
class WaitingActivity : BaseMediaProjectionActivity<WaitingUIViewModel>(false), ShareTypeAware {

    /**
     * Single slot shared by the refusal/error dialog and the SMS_SEND_CONFIRM dialog, so showing
     * either one first dismisses whichever is still up.
     */
    private var errorDialog: AlertDialog? = null
    /**
     * Holds the SMS invite confirmation dialog; the OVERTIME_DISMISS notice and onDestroy dismiss
     * it.
     */
    private var inviteeDialog: AlertDialog? = null
    private var loadingDialog: AlertDialog? = null
    /**
     * Started together with the loading dialog; dismissLoadingDialog cancels it so
     * onLoadingTimeOut cannot fire after an SMS result has already arrived.
     */
    private var loadingTimer: Timer? = null
    private var rtcCallback: RtcCallback? = null
    /**
     * Set only in onServiceConnected, and cleared after each unbind, so unbindService is never
     * called for a connection that is not bound.
     */
    private var serviceBound: Boolean = false
    /**
     * Stays INVALID unless readIntent reaches the invite_state read; initRtc then rejects INVALID
     * and sends no request.
     */
    private var inviteStatus = InviteState.INVALID
    private var waitingExtraInfo: WaitingExtraInfo? = null
    /**
     * Set from info.type != 0 in readIntent; it stays true when no waitingExtraInfo was read.
     */
    private var isLoginOrRegistered = true
    /**
     * Set once the other side answers, so a later waiting timeout finishes through
     * finishIfProjectionConfirmed instead of showing the no-response dialog.
     */
    private var otherSideAnswered = false
    private var sdkWaitingInfo: WaitingInfo? = null
    private var isFromSdk: Boolean = false

    /**
     * For APPLY_SCREEN_SEND the screen-capture permission is requested only after the service is
     * connected, and onScreenCaptureGranted then joins the room; other share types just save the
     * view model's input.
     */
    private val screenServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            logI("WaitingActivity", "screen provider service connected! service:$service")
            if (CurrentState.getShareType() == ShareType.APPLY_SCREEN_SEND) {
                requestScreenCapturePermission()
            } else {
                viewModel.saveInput()
            }
            serviceBound = true
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            logI("WaitingActivity", "screen provider service disconnected!")
            serviceBound = false
        }
    }

    /**
     * Result of the SMS invite sent from the SMS_CONFIRM dialog; each branch goes through the
     * activity's launch before touching LiveData and dialogs.
     */
    private val smsCallback = object : ApplyCallback {
        override fun onFail(code: Int) {
            launch {
                logW("WaitingActivity", "smsCallback onFail. code:$code")
                dismissLoadingDialog()
                // SMS_SEND_FAILED has no branch in the state observer, so this changes only the
                // status text to the waiting string; the failure itself is reported through
                // DialogHelper.notifySmsFailure.
                viewModel.stateLiveData.value = InviteState.SMS_SEND_FAILED
                DialogHelper.notifySmsFailure(waitingExtraInfo?.phoneNumber ?: "")
            }
        }

        // After a sent SMS the screen moves to the not-logged-in state and the server polling
        // switches to SMS mode.
        override fun onSuccess() {
            launch {
                logI("WaitingActivity", "smsCallback onSuccess")
                dismissLoadingDialog()
                viewModel.stateLiveData.value = InviteState.RECEIVER_NOT_LOGIN_IN_OR_REGISTERED
                // Falls back to 300 when no extra info was read or its mode is null.
                val mode = waitingExtraInfo?.mode ?: 300
                InitiatorNetRequest.getInstance().changeToSmsQuery(mode)
            }
        }
    }

    /**
     * Receives session events from StateManager, possibly off the main thread, which is why the
     * state is set inside runOnUiThread or through postValue.
     */
    private val sessionCallback =
        object : ConnectStateListener {
            // Only an answer from OTHER_SIDE counts; when the projection permission has not yet
            // been confirmed here, a server query is started with the type flag, 60 and the status
            // list shown.
            override fun onAnswered(who: ConnectParty) {
                logI("WaitingActivity", "onAnswered, who:$who")
                if (who == ConnectParty.OTHER_SIDE) {
                    otherSideAnswered = true
                    waitingExtraInfo?.let {
                        if (!CurrentState.isStateChanged()) {
                            logW("WaitingActivity", "receiver is answered, but projection permission is not confirmed")
                            InitiatorNetRequest.getInstance().startQuery(
                                it.type != 0,
                                60,
                                listOf(4, 6)
                            )
                        }
                    }
                }
            }

            // Only WAITING_TIMEOUT is handled; other reasons are ignored.
            override fun onWaitingTimeOut(reason: ConnectFailReason) {
                logI("WaitingActivity", "waitingTimeOut, reason:$reason")
                when (reason) {
                    ConnectFailReason.WAITING_TIMEOUT -> {
                        disconnectAndStop(false)
                        runOnUiThread {
                            // For example, if the invitee answered but this side never confirmed
                            // projection, the timeout goes to finishIfProjectionConfirmed and no
                            // error dialog appears.
                            if (otherSideAnswered) {
                                finishIfProjectionConfirmed()
                            } else {
                                viewModel.stateLiveData.value =
                                    InviteState.RECEIVER_NOT_RESPONSE
                            }
                        }
                    }
                    else -> {}
                }
            }

            // INVITE_FAILED_PUSH is only reported to statistics, and OVERTIME_DISMISS closes the
            // SMS confirm dialog if it is showing.
            override fun onNotice(noticeReason: NoticeReason) {
                when (noticeReason) {
                    NoticeReason.INVITE_FAILED_PUSH -> {
                        StatisticsManager.reportInviteFailedPush()
                    }
                    NoticeReason.OVERTIME_DISMISS -> {
                        inviteeDialog?.dismissWhenShowing()
                    }
                    else -> {}
                }
            }

            // Errors and the two disconnect events below all unbind, stop the service and finish
            // at once, with no dialog.
            override fun onError() {
                super.onError()
                logI("WaitingActivity", "onError")
                disconnectAndStop(true)
            }

            // disconnectAndStop(false) leaves the activity open, so each refusal case can still
            // show its dialog through the observer; finishing happens later from the dialog's
            // button.
            override fun onHangUp(reason: ErrorCode) {
                logI("WaitingActivity", "onHangUp, reason:$reason")
                disconnectAndStop(false)
                runOnUiThread {
                    // Refusal codes map one-to-one onto InviteState values, which the observer
                    // turns into error dialogs; REQUEST_FAILED shows its dialog directly; the
                    // projection, token and session codes finish only through
                    // finishIfProjectionConfirmed; every other code finishes at once.
                    when (reason) {
                        ErrorCode.OTHER_SIDE_REFUSE -> {
                            viewModel.stateLiveData.setValue(
                                InviteState.RECEIVER_REFUSED
                            )
                        }
                        ErrorCode.OTHER_SIDE_INCALL -> {
                            viewModel.stateLiveData.setValue(
                                InviteState.RECEIVER_IS_INCALL
                            )
                        }
                        ErrorCode.OTHER_SIDE_ONLY_CONTACT -> {
                            viewModel.stateLiveData.setValue(
                                InviteState.RECEIVER_ONLY_CONTACT
                            )
                        }
                        ErrorCode.OTHER_SIDE_DENY_ALL -> {
                            viewModel.stateLiveData.setValue(
                                InviteState.RECEIVER_DENY_ALL
                            )
                        }
                        ErrorCode.OTHER_SIDE_NOT_SUPPORT -> {
                            viewModel.stateLiveData.setValue(
                                InviteState.RECEIVER_NOT_SUPPORT
                            )
                        }
                        ErrorCode.NET_ERROR,
                        ErrorCode.UNKNOWN_ERROR,
                        ErrorCode.CONNECT_FAILED -> {
                            finishActivity()
                        }
                        ErrorCode.PROJECTION_CONFIRM_FAILED,
                        ErrorCode.REQUEST_TOKEN_ERROR,
                        ErrorCode.SESSION_INVALID -> {
                            finishIfProjectionConfirmed()
                        }
                        ErrorCode.REQUEST_FAILED -> {
                            showErrorDialog(StringRes.share_request_failed)
                        }
                        else -> {
                            finishActivity()
                        }
                    }
                }
            }

            // Called off the UI path, so the state is set with postValue rather than setValue.
            override fun onBusy() {
                disconnectAndStop(false)
                viewModel.stateLiveData.postValue(InviteState.RECEIVER_IS_BUSYING)
            }

            // Applies the saved microphone setting by muting when it is disabled, then opens the
            // preview for WATCH_SCREEN_SEND or returns RESULT_OK and goes home for every other
            // share type.
            override fun onConnectSuccessSync() {
                runOnUiThread {
                    viewModel.onConnected()
                    val isMicEnable = ShareSettings.isInitiatorMicEnabled()
                    logI("WaitingActivity", "onConnectSuccessSync() isMicEnable=$isMicEnable")
                    InterfaceManager.getOrtcManager().setMuted(!isMicEnable)

                    if (CurrentState.getShareType() == ShareType.WATCH_SCREEN_SEND) {
                        startPreviewActivity()
                    } else {
                        setResult(RESULT_OK)
                        this@WaitingActivity.finishToHome()
                    }
                }
            }

            override fun onDisconnected() {
                disconnectAndStop(true)
            }

            override fun onRemoteLost() {
                disconnectAndStop(true)
            }

            // Like onBusy, it leaves the activity open so the observer can show the execute-fail
            // dialog.
            override fun onReceiverExecuteFail() {
                disconnectAndStop(false)
                viewModel.stateLiveData.postValue(InviteState.RECEIVER_EXECUTE_FAIL)
            }

            // Shared teardown for the session events; finish selects whether the activity closes
            // now or stays open for a state dialog.
            private fun disconnectAndStop(finish: Boolean) {
                // Marked before the UI work is queued, on whatever thread delivered the event.
                this@WaitingActivity.setDisconnected(true)
                // runOnUiThread runs inline on the main thread and posts otherwise, so this
                // teardown is queued before the state change that callers post after it.
                runOnUiThread {
                    if (serviceBound) {
                        unbindService(screenServiceConnection)
                        serviceBound = false
                    }
                    viewModel.stopService()

                    if (finish) {
                        finishActivity()
                    }
                }
            }
        }

    override fun getLayoutResId() = LayoutRes.activity_waiting

    override fun isStatusBarTransparent() = true

    override fun getViewModelClass() = WaitingUIViewModel::class.java

    /**
     * Called from both smsCallback results; dismissing the dialog and cancelling the timer
     * together keeps the timeout from reporting a failure after a result has arrived.
     */
    private fun dismissLoadingDialog() {
        logI("WaitingActivity", "dismiss loading dialog()")
        loadingDialog?.dismiss()
        loadingTimer?.cancel()
    }

    /**
     * Runs once from onCreate; only CONNECTING and ACCEPTED send the connection request, and any
     * other status marks sharing as stopped instead.
     */
    private fun initRtc(status: InviteState) {
        if (isValidStatusForRtc(status)) {
            // Kept in a field so onDestroy can pass the same callback to setStateListener.
            rtcCallback = object : RtcCallback {
                override fun onCreateSuccess() {
                    when (CurrentState.getShareType()) {
                        ShareType.WATCH_SCREEN_SEND -> {
                            startMediaForegroundService()
                        }
                        // Joins the room at once with no capture intent; the join with
                        // IntentHolder.intent happens later in onScreenCaptureGranted, after the
                        // service connects and permission is granted.
                        ShareType.APPLY_SCREEN_SEND -> {
                            startMediaForegroundService()
                            // The non-null assertion throws when waitingExtraInfo was never read.
                            InterfaceManager.getOrtcManager()
                                .joinRoom(waitingExtraInfo!!.roomId, null)
                        }
                        else -> {
                            // Any share type other than the two send types exits the room with
                            // SHARE_TYPE_ERROR and clears the sharing flag.
                            logW("WaitingActivity", "share type error in waiting activity!")
                            InterfaceManager.getOrtcManager()
                                .exitRoom(ErrorCode.SHARE_TYPE_ERROR)
                            RequestRecordInfo.isSharing = false
                        }
                    }
                }

                override fun onAlreadyCreated() {
                    logW("WaitingActivity", "initWebRTC, already create")
                }

                // Creation failure exits the room with REQUEST_TOKEN_ERROR, which onHangUp then
                // routes to finishIfProjectionConfirmed.
                override fun onCreateFailed() {
                    InterfaceManager.getOrtcManager()
                        .exitRoom(ErrorCode.REQUEST_TOKEN_ERROR)
                    RequestRecordInfo.isSharing = false
                }
            }
            // The flag tells the manager whether this is a WATCH_SCREEN_SEND request.
            InterfaceManager.getOrtcManager()
                .sendRequest(
                    CurrentState.getShareType() == ShareType.WATCH_SCREEN_SEND,
                    rtcCallback!!
                )
            // The request is out: in the push flow the other side's answer is read from the server
            // until it reaches a status that the query hands on, while the push timer runs.
            if (status == InviteState.CONNECTING && isLoginOrRegistered) {
                InitiatorNetRequest.getInstance().startQuery(
                    true,
                    0,
                    listOf(4, 5, 6, 7, 9, 12, 14, 15, 16, 17, 18, 19, 20, 21, 22)
                )
                InitiatorNetRequest.getInstance().startPushTimer(60 * 1000L)
            }
        } else {
            // For example, a run where readIntent returned early leaves inviteStatus at INVALID,
            // and this branch only clears the sharing flag.
            logW("WaitingActivity", "not valid status for init rtc, status:$status")
            RequestRecordInfo.isSharing = false
        }
    }

    /**
     * Saved state wins over the launch intent, so a restored activity sees the bundle written by
     * saveState, whose keys match the intent's.
     */
    private fun readIntent(savedInstanceState: Bundle?) {
        var extras = savedInstanceState
        if (extras == null) {
            // not restored from system, get extras from intent
            extras = intent.extras
        }

        logI("WaitingActivity", "readIntent() extras=$extras")
        if (extras != null) {
            // 添加判断条件，如果是sdk来源，需要做数据转换
            isFromSdk = extras.getBoolean("extra_sdk_from_flag", false)
            logD("WaitingActivity", "readIntent() isFromSdk=$isFromSdk")
            waitingExtraInfo = if (!isFromSdk) {
                extras.getParcelable("waiting_extra_info")
            } else {
                //从Bundle读取数据的时候需指定ClassLoader
                extras.classLoader = WaitingActivity::class.java.classLoader
                // SDK launches carry a WaitingInfo that is converted: its type sets the current
                // share type, and buildExtraInfo builds the extra info.
                sdkWaitingInfo = extras.getParcelable("extra_sdk_waiting_info")
                logI("WaitingActivity", "readIntent(), sdkWaitingInfo=$sdkWaitingInfo")
                val sdkInfo = sdkWaitingInfo
                if (sdkInfo != null) {
                    CurrentState.setShareType(RequestWrapper.getShareTypeBySendInfo(sdkInfo.type))
                    // This return leaves readIntent before waitingExtraInfo and inviteStatus are
                    // set, but onCreate still goes on to register the callback and call initRtc.
                    if (!ShareTypeValidator.isValid()) {
                        logE("WaitingActivity", "readIntent(), from sdk wrong share type, finish.")
                        finishActivity()
                        return
                    }
                    viewModel.nameLiveData.value = sdkInfo.showName
                    // The built value is stored even when it is null; in that case finishing is
                    // requested and reading continues.
                    viewModel.buildExtraInfo(sdkInfo).apply {
                        if (this == null) {
                            logE("WaitingActivity", "readIntent(), from sdk empty params, finish.")
                            finishActivity()
                        }
                    }
                } else {
                    logE("WaitingActivity", "readIntent(), from sdk empty params, finish.")
                    finishActivity()
                    null
                }
            }
            logI("WaitingActivity", "waitingExtraInfo: $waitingExtraInfo")
            // RoleSwitcher receives the value even when it is null.
            RoleSwitcher.setWaitingExtraInfo(waitingExtraInfo)
            // Bundle.getString returns the default when the key is missing or holds null, so a
            // null state written by saveState is read back as CONNECTING. valueOf throws for any
            // name that is not an InviteState constant.
            inviteStatus = InviteState.valueOf(
                extras.getString("invite_state", InviteState.CONNECTING.name)
            )
            logI("WaitingActivity", "status:$inviteStatus")
            waitingExtraInfo?.let { info ->
                isLoginOrRegistered = info.type != 0
                // For example, with info.type == 0 the screen starts in
                // RECEIVER_NOT_LOGIN_IN_OR_REGISTERED whatever invite_state says, and initRtc
                // later skips the server query and push timer.
                viewModel.stateLiveData.value = if (isLoginOrRegistered) {
                    inviteStatus
                } else {
                    InviteState.RECEIVER_NOT_LOGIN_IN_OR_REGISTERED
                }
                // The contact lookup needs both a non-blank number and the READ_CONTACTS
                // permission; without them only the formatted number is shown.
                if (info.phoneNumber.isNotBlank()) {
                    viewModel.phoneLiveData.value =
                        PhoneNumberFormatter.formatPhoneNumber(info.phoneNumber)
                    if (isPermissionGranted(Manifest.permission.READ_CONTACTS)) {
                        // The contact and photo are read on the IO dispatcher, and the results are
                        // applied on Main because setValue must be called on the main thread.
                        launch(Dispatchers.IO) {
                            val contact = ContactsUtil.getContactByNumber(
                                this@WaitingActivity,
                                info.phoneNumber
                            )
                            val photoBitmap = ContactsUtil.loadContactPhoto(
                                this@WaitingActivity, contact.photoUri
                            )
                            withContext(Dispatchers.Main) {
                                viewModel.nameLiveData.value = contact.contactName
                                viewModel.qrCodeLiveData.value = photoBitmap
                                // Writing the name back into waitingExtraInfo lets
                                // startPreviewActivity pass it as inviter_name.
                                waitingExtraInfo?.contactName = contact.contactName
                            }
                        }
                    }
                }
            } ?: logW("WaitingActivity", "readIntent, waitingExtraInfo is null")
        } else {
            // No saved state and no intent extras means nothing to wait for, so the activity
            // closes.
            logE("WaitingActivity", "readIntent, create activity from notification, finish.")
            finishActivity()
        }
    }

    /**
     * Writes the keys that readIntent reads back, used both for instance state and for the extras
     * kept in CurrentState by onStop.
     */
    private fun saveState(outState: Bundle): Bundle {
        // A null state is stored as a null string, which readIntent then reads as CONNECTING.
        outState.putString("invite_state", viewModel.stateLiveData.value?.name)
        outState.putParcelable("waiting_extra_info", waitingExtraInfo)
        outState.putBoolean("other_side_answered", otherSideAnswered)
        outState.putBoolean("extra_sdk_from_flag", isFromSdk)
        outState.putParcelable("extra_sdk_waiting_info", sdkWaitingInfo)
        return outState
    }

    /**
     * Does nothing when the activity is no longer running, so a late hang-up cannot show a dialog
     * on a closing screen; the dialog's button finishes the activity.
     */
    private fun showErrorDialog(message: Int) {
        // 根据界面的状态判断是否显示弹窗
        if (!isActivityRunning()) {
            return
        }
        // Replaces any earlier error dialog so at most one is held in errorDialog.
        errorDialog?.dismissWhenShowing()

        errorDialog = DialogHelper.createTitleDialog(
            this,
            message
        ) { _, _ ->
            finishActivity()
        }

        errorDialog?.show()
    }

    /**
     * Called from the SMS send button just before viewModel.sendSms, so the timeout races the
     * smsCallback result.
     */
    private fun showLoadingDialog() {
        logI("WaitingActivity", "show loading dialog")
        loadingDialog = DialogHelper.createMessageDialog(this, StringRes.sms_sending, null)

        // The timer fires onLoadingTimeOut; its delay comes from TimerUtil.
        loadingTimer = TimerUtil.createTimerAndStart {
            onLoadingTimeOut()
        }
    }

    /**
     * Runs from the timer, so it goes through the activity's launch before setting LiveData.
     */
    private fun onLoadingTimeOut() {
        launch {
            viewModel.stateLiveData.value = InviteState.SMS_SEND_FAILED
            DialogHelper.notifySmsFailure(waitingExtraInfo?.phoneNumber ?: "")
        }
    }

    /**
     * The service is both started in the foreground and bound; it gets the same invite_state and
     * waiting_extra_info keys that readIntent reads.
     */
    private fun startMediaForegroundService() {
        logI("WaitingActivity", "startMediaForegroundService")
        // setPackage keeps the action inside this app's package.
        val intent = Intent("sharescreen.intent.action.MEDIA_FOREGROUND_SERVICE").apply {
            setPackage(packageName)
        }
        logI("WaitingActivity", "bind service, roomId : ${waitingExtraInfo?.roomId}")
        val bundle = Bundle().apply {
            putString("invite_state", inviteStatus.name)
            putParcelable("waiting_extra_info", waitingExtraInfo)
        }
        intent.putExtras(bundle)
        startForegroundService(intent)
        // serviceBound becomes true only when onServiceConnected is called.
        bindService(intent, screenServiceConnection, BIND_AUTO_CREATE)
    }

    /**
     * Only CONNECTING and ACCEPTED allow the RTC request; every other status is logged and
     * rejected.
     */
    private fun isValidStatusForRtc(status: InviteState) = when (status) {
        InviteState.CONNECTING,
        InviteState.ACCEPTED -> {
            true
        }

        else -> {
            logI("WaitingActivity", "status error when init RTC! status:$status")
            false
        }
    }

    /**
     * Passes the contact name, phone number and room id to the preview screen; calls plain
     * finish() rather than finishActivity.
     */
    private fun startPreviewActivity() {
        val intent = Intent("sharescreen.intent.action.PREVIEW").apply {
            setPackage(packageName)
        }
        intent.putExtras(
            Bundle().apply {
                putString("inviter_name", waitingExtraInfo?.contactName)
                putString("inviter_number", waitingExtraInfo?.phoneNumber)
                putString("room_id", waitingExtraInfo?.roomId)
            }
        )
        startActivity(intent)
        // Closes the waiting screen so going back does not return to it.
        finish()
    }

    /**
     * Attaches the four LiveData observers to this activity's lifecycle; the state observer drives
     * dialogs and the status text, and the others fill the invitee's avatar, number and name.
     */
    override fun initViewModel() {
        // 监听当前状态
        viewModel.stateLiveData.observe(
            this,
            Observer { value ->
                logI("WaitingActivity", "startObserve() inviteeResponseStatus:$value")
                if (value != null) {
                    when (value) {
                        InviteState.RECEIVER_REFUSED,
                        InviteState.RECEIVER_IS_INCALL,
                        InviteState.RECEIVER_ONLY_CONTACT,
                        InviteState.RECEIVER_DENY_ALL,
                        InviteState.RECEIVER_NOT_SUPPORT,
                        InviteState.RECEIVER_EXECUTE_FAIL,
                        InviteState.RECEIVER_IS_BUSYING,
                        InviteState.RECEIVER_NOT_RESPONSE -> {
                            // The dialog text comes from DialogHelper for each refusal state, and
                            // pressing its button finishes the activity.
                            showErrorDialog(DialogHelper.getInviteStatusMessage(value))
                        }
                        InviteState.SMS_CONFIRM -> {
                            inviteeDialog?.dismissWhenShowing()
                            // Replaces any earlier confirm dialog; cancelling exits the room with
                            // CANCEL, and sending shows the loading dialog and sends the SMS to
                            // the invitee's number.
                            inviteeDialog = DialogHelper.createSmsConfirmDialog(
                                this,
                                waitingExtraInfo?.phoneNumber ?: "",
                                StringRes.sms_invite_title,
                                StringRes.sms_invite_cancel,
                                StringRes.sms_invite_send,
                                DialogInterface.OnClickListener { _, _ -> cancelSharing() },
                                DialogInterface.OnClickListener { _, _ ->
                                    showLoadingDialog()
                                    viewModel.sendSms(waitingExtraInfo?.phoneNumber ?: "", smsCallback)
                                }
                            )
                            // SmsDialogDismissListener is the listener registered for when this
                            // dialog closes.
                            inviteeDialog?.setOnDismissListener(SmsDialogDismissListener)
                            inviteeDialog?.show()
                            // Marks the push as received once the SMS confirm dialog is up.
                            InitiatorNetRequest.getInstance().setPushReceived(true)
                        }
                        // Uses the errorDialog slot, so it replaces any error dialog, and its
                        // button cancels sharing instead of finishing.
                        InviteState.SMS_SEND_CONFIRM -> {
                            errorDialog?.dismissWhenShowing()
                            errorDialog = DialogHelper.createTitleDialog(this,
                                StringRes.sms_send_confirm_message
                            ) { _, _ -> cancelSharing() }
                            errorDialog?.show()
                        }
                        else -> {}
                    }
                }

                // Runs for every value, including null: only CONNECTING shows the connecting text,
                // and all other states show the waiting text.
                findViewById<TextView>(IdRes.invite_state_info).text =
                    when (value) {
                        InviteState.CONNECTING -> getString(StringRes.invite_state_connecting)
                        else -> getString(StringRes.invite_state_waiting)
                    }
            }
        )
        // A null bitmap hides the avatar view entirely rather than leaving an empty circle.
        viewModel.qrCodeLiveData.observe(
            this,
            Observer { bitmap ->
                if (bitmap != null) {
                    findViewById<CircleImageView>(IdRes.invitee_avatar).apply {
                        visibility = View.VISIBLE
                        setImageBitmap(bitmap)
                    }
                } else {
                    findViewById<CircleImageView>(IdRes.invitee_avatar).visibility = View.GONE
                }
            }
        )
        viewModel.phoneLiveData.observe(
            this,
            Observer { string ->
                findViewById<TextView>(IdRes.invitee_number).text = string
            }
        )
        // With no name the number takes the larger text size and is centred; with a name the
        // number uses the smaller size and the default alignment.
        viewModel.nameLiveData.observe(
            this,
            Observer { string ->
                if (string.isNullOrEmpty()) {
                    findViewById<TextView>(IdRes.invitee_name).visibility = View.GONE
                    findViewById<TextView>(IdRes.invitee_number).setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        resources.getDimensionPixelSize(DimenRes.invitee_number_text_size_large).toFloat()
                    )
                    findViewById<TextView>(IdRes.invitee_number).alignCenter()
                } else {
                    findViewById<TextView>(IdRes.invitee_name).visibility = View.VISIBLE
                    findViewById<TextView>(IdRes.invitee_name).text = string
                    findViewById<TextView>(IdRes.invitee_number).setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        resources.getDimensionPixelSize(DimenRes.invitee_number_text_size_small).toFloat()
                    )
                    findViewById<TextView>(IdRes.invitee_number).alignDefault()
                }
            }
        )
    }

    /**
     * Lays the screen out full screen under transparent system bars.
     */
    override fun initView() {
        setFullscreenLayout()
        applySystemBarColor(Color.TRANSPARENT)
        updateActivityBackground()
        // The bottom bar's bottom margin is kept equal to the bottom system inset so it stays
        // above the navigation bar.
        findViewById<ConstraintLayout>(IdRes.root_layout).setOnApplyWindowInsetsListener { _, insets ->
            findViewById<LinearLayout>(IdRes.bottom_bar).apply {
                val params = layoutParams as ConstraintLayout.LayoutParams
                params.bottomMargin = insets.systemWindowInsetBottom
                layoutParams = params
            }
            insets
        }
        // When exitRoom returns false, finishOnHangupFailed is called with CANCEL.
        findViewById<COUIButton>(IdRes.cancel_button).setOnClickListener {
            if (!InterfaceManager.getOrtcManager().exitRoom(ErrorCode.CANCEL)) {
                finishOnHangupFailed(ErrorCode.CANCEL)
            }
        }
    }

    /**
     * A denied capture permission exits the room, falling back to finishOnHangupFailed when
     * exitRoom returns false, the same way as the cancel button.
     */
    override fun onScreenCaptureDenied() {
        if (!InterfaceManager.getOrtcManager()
                .exitRoom(ErrorCode.PROJECTION_PERMISSION_DENIED)
        ) {
            finishOnHangupFailed(ErrorCode.PROJECTION_PERMISSION_DENIED)
        }
    }

    /**
     * Second stage of the APPLY_SCREEN_SEND join: after the service connects and capture is
     * granted, the room is joined again with the intent held in IntentHolder.
     */
    override fun onScreenCaptureGranted() {
        viewModel.saveInput()
        InterfaceManager.getOrtcManager()
            .joinRoom(waitingExtraInfo!!.roomId, IntentHolder.intent)
        StateManager.getInstance().updateReason(
            NoticeReason.THIS_SIDE_PROJECTION_PERMISSION_SURE
        )
    }

    /**
     * Used by the SMS dialogs; unlike the cancel button, the result of exitRoom is not checked
     * here.
     */
    private fun cancelSharing() {
        InterfaceManager.getOrtcManager().exitRoom(ErrorCode.CANCEL)
    }

    /**
     * Back is swallowed only while the state is CONNECTING.
     */
    override fun onBackPressed() {
        if (viewModel.stateLiveData.value == InviteState.CONNECTING) {
            // block back key
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Posting the current value again makes the state observer rerun, so the status text and any
     * state dialog are rebuilt for the new configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        logI("WaitingActivity", "onConfigurationChanged()")
        val value = viewModel.stateLiveData.value
        viewModel.stateLiveData.postValue(value)
        handleUiModeChange()
    }

    /**
     * Order matters: readIntent must fill inviteStatus and waitingExtraInfo before initRtc uses
     * them, and the session callback is registered before the request goes out.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When isShareStateValid() returns true the activity relaunches and returns before reading
        // the intent or sending any request.
        if (isShareStateValid()) {
            logI("WaitingActivity", "not sharing or has accepted, can not enter this activity")
            finishAndRelaunchShareScreen()
            return
        }

        readIntent(savedInstanceState)

        StateManager.getInstance().addCallback(sessionCallback)
        initRtc(inviteStatus)
        // SDK launches check the receiver permissions from ShareSettings; other launches pass an
        // empty array.
        checkPermission(if (isFromSdk) ShareSettings.getReceiverPermissions() else emptyArray())
        StatisticsManager.reportEnterWaitingPage()
    }

    /**
     * Dismisses the dialogs, stops session events, gives rtcCallback to setStateListener, unbinds
     * if bound and cancels notification 3001.
     */
    override fun onDestroy() {
        super.onDestroy()
        errorDialog?.dismissWhenShowing()
        inviteeDialog?.dismissWhenShowing()
        StateManager.getInstance().removeCallback(sessionCallback)
        InterfaceManager.getOrtcManager().setStateListener(rtcCallback)
        if (serviceBound) {
            unbindService(screenServiceConnection)
            serviceBound = false
        }
        NotificationHelper.instance.cancelNotification(3001)
    }

    /**
     * The screen is kept on only while the waiting page is in the foreground; onResume sets the
     * flag again.
     */
    override fun onPause() {
        super.onPause()
        @Suppress("DEPRECATION")
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onResume() {
        super.onResume()
        logI("WaitingActivity", "onResume() this:$this")
        @Suppress("DEPRECATION")
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        handleUiModeChange()
    }

    /**
     * saveState runs before super so the keys are in the bundle the framework stores.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        saveState(outState)
        super.onSaveInstanceState(outState)
    }

    /**
     * While the share state is still WAITING, a copy of the saved keys is also kept in
     * CurrentState once the screen is no longer visible.
     */
    override fun onStop() {
        super.onStop()
        logI("WaitingActivity", "onStop")
        if (CurrentState.getShareState() == ShareState.WAITING) {
            CurrentState.setExtras(saveState(Bundle()))
        }
    }

    companion object
}
