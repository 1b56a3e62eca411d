/*
 * Shows an incoming share-screen invitation on the receiving side and lets the user answer or
 * reject it. onCreate reads the invitation from regular extras, an SDK parcel or saved state, and
 * fills InCallingViewModel. It then starts the media foreground service and, for watch-screen
 * receiving, builds WebRTC early through the ORTC manager. The view model's LiveData drive the
 * name, number and avatar views, and the contacts lookup posts its results back into them from the
 * IO dispatcher. Answering either waits for screen-capture permission and then joins the room, or
 * opens the preview page; rejecting exits the room, and hang-up or timeout finish the page through
 * the connect-state callback.
 */
package com.coloros.sharescreen.connecting.receiver.view

import android.Manifest
import android.app.Notification
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.coloros.sharescreen.common.extensions.finishToHome
import com.coloros.sharescreen.common.extensions.isPermissionGranted
import com.coloros.sharescreen.common.extensions.trimAll
import com.coloros.sharescreen.common.notification.NotificationHelper
import com.coloros.sharescreen.common.utils.ContactsUtil
import com.coloros.sharescreen.common.utils.ShareSettings
import com.coloros.sharescreen.common.utils.LogUtils
import com.coloros.sharescreen.common.utils.PhoneNumberFormatter
import com.coloros.sharescreen.common.utils.ScreenUtils
import com.coloros.sharescreen.common.utils.ViewUtils
import com.coloros.sharescreen.common.widget.CircleImageView
import com.coloros.sharescreen.connecting.base.BaseMediaProjectionActivity
import com.coloros.sharescreen.connecting.receiver.viewmodel.InCallingViewModel
import com.coloros.sharescreen.connecting.roleswitch.IntentHolder
import com.coloros.sharescreen.interfacemanager.InterfaceManager
import com.coloros.sharescreen.request.NetRequest
import com.coloros.sharescreen.request.RequestRecordInfo
import com.coloros.sharescreen.request.RequestWrapper
import com.coloros.sharescreen.request.model.bean.PushApplyInfo
import com.coloros.sharescreen.statemanager.StateManager
import com.coloros.sharescreen.statemanager.datatransfer.VersionSupporter
import com.coui.appcompat.button.COUIButton
import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.oplus.sharescreen.sdk.bean.InCallingInfo
import com.coloros.sharescreen.R
import floatstate.CurrentState
import floatstate.ShareTypeChecker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import callback.ConnectStateListener
import callback.RtcCreateCallback as WebRtcListener
import app.sharescreen.receiver.ReceiverNotificationHelper
import sharetype.ShareType
import listener.ServiceListener as StateListener
import sharestatus.ConnectFailReason
import sharestatus.ConnectParty
import sharestatus.ErrorCode
import app.statusbar.StatusBarCompat

/**
 * Serves as the click listener for both the answer and reject buttons, and receives the base
 * class's screen-capture grant and deny callbacks.
 */
class InCallingActivity : BaseMediaProjectionActivity<InCallingViewModel>(false), View.OnClickListener, StateListener {

    /**
     * True when the invitation came as an SDK parcel. It chooses the permission set in
     * loadInviterFromContacts and is written by onSaveInstanceState, so a recreated page takes the
     * same branch in readIntent.
     */
    private var isFromSdk: Boolean = false
    /**
     * Assigned only for watch-screen receiving in setupWebRtc and stays null otherwise; onDestroy
     * passes it to the ORTC manager.
     */
    private var webRtcListener: WebRtcListener? = null

    /**
     * Registered with StateManager at the end of onCreate and removed in onDestroy; each finish is
     * posted with runOnUiThread so it happens on the main thread.
     */
    private val callingStateListener = object : ConnectStateListener {
        override fun onHangUp(reason: ErrorCode) {
            LogUtils.d(TAG, "onHangUp, reason:$reason")
            runOnUiThread {
                finishIfProjectionConfirmed()
            }
        }

        override fun onWaitingTimeOut(reason: ConnectFailReason) {
            LogUtils.d(TAG, "waitingTimeOut, reason:$reason")
            runOnUiThread {
                finishIfProjectionConfirmed()
            }
        }

        override fun onConnectSuccessSync() {
            LogUtils.d(TAG, "onConnectSuccessSync")
        }

    }

    /**
     * Binds the three LiveData: title holds the raw number, status holds the caller or contact
     * name, and bitmap holds the avatar.
     */
    override fun initViewModel() {
        viewModel.titleLiveData.observe(this, Observer { titleText ->
            val title = findViewById<TextView>(R.id.inviter_number)
            title.text = PhoneNumberFormatter.formatPhoneNumber(titleText)
        })
        viewModel.statusLiveData.observe(this, Observer { statusText ->
            if (statusText.isNullOrEmpty()) {
                findViewById<TextView>(R.id.inviter_name).visibility = View.GONE
                findViewById<TextView>(R.id.inviter_number)
                    .setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        resources.getDimensionPixelSize(R.dimen.connect_in_calling_title_size)
                            .toFloat()
                    )
                ViewUtils.setPrimaryStyle(findViewById<TextView>(R.id.inviter_number))
                // Only for watch-screen receiving with no known name, the warning is shown and the
                // hint label is re-anchored below it with its own top margin.
                if (CurrentState.getShareType() == ShareType.WATCH_SCREEN_RECEIVE) {
                    val receiveHint = findViewById<TextView>(R.id.warning_text)
                    receiveHint.visibility = View.VISIBLE
                    val status = findViewById<TextView>(R.id.inviter_title)
                    val lp = status.layoutParams as ConstraintLayout.LayoutParams
                    lp.topToBottom = R.id.warning_text
                    lp.topMargin =
                        resources.getDimensionPixelSize(R.dimen.connect_in_calling_hint_status_margin_top)
                    status.layoutParams = lp
                }
            } else {
                // A known name takes the main line, the number drops to the smaller secondary
                // style and the warning is hidden.
                findViewById<TextView>(R.id.inviter_name).visibility = View.VISIBLE
                findViewById<TextView>(R.id.inviter_name).text = statusText
                findViewById<TextView>(R.id.inviter_number)
                    .setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        resources.getDimensionPixelSize(R.dimen.connect_in_calling_titled_size)
                            .toFloat()
                    )
                ViewUtils.setSecondaryStyle(findViewById<TextView>(R.id.inviter_number))

                findViewById<TextView>(R.id.warning_text).visibility = View.GONE
            }
        })

        // A null bitmap, meaning no contact photo, hides the avatar instead of showing an empty
        // circle.
        viewModel.bitmapLiveData.observe(this, Observer { bitmap: Bitmap? ->
            if (bitmap != null) {
                findViewById<CircleImageView>(R.id.inviter_avatar).visibility = View.VISIBLE
                findViewById<CircleImageView>(R.id.inviter_avatar).setImageBitmap(bitmap)
            } else {
                findViewById<CircleImageView>(R.id.inviter_avatar).visibility = View.GONE
            }
        })
    }

    override fun getLayoutResId() = R.layout.connect_activity_in_calling

    override fun getViewModelClass(): Class<InCallingViewModel> =
        InCallingViewModel::class.java

    override fun initView() {

        val shareHintView = findViewById<TextView>(R.id.inviter_title)
        // Apply-screen and watch-screen receiving have their own hint strings; any other share
        // type falls back to the incoming voice-call text.
        shareHintView.text = when (CurrentState.getShareType()) {
            ShareType.APPLY_SCREEN_RECEIVE -> getString(R.string.receiver_share_apply_screen_hint)
            ShareType.WATCH_SCREEN_RECEIVE -> getString(R.string.receiver_share_watch_screen_hint)
            else -> getString(R.string.sharescreen_voice_call_incoming_call)
        }

        findViewById<COUIButton>(R.id.answer).setOnClickListener(this)
        findViewById<COUIButton>(R.id.reject).setOnClickListener(this)

        //获取控件
        val rootLayout = findViewById<ConstraintLayout>(R.id.container)
        // Moves the bottom bar up by the bottom system inset so the buttons stay above the
        // navigation bar in the fullscreen layout set below; the insets are returned unchanged.
        rootLayout.setOnApplyWindowInsetsListener { _, insets ->
            val contentLayout = findViewById<LinearLayout>(R.id.bottom_bar)
            val layoutParams = contentLayout.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.bottomMargin = insets.systemWindowInsetBottom
            contentLayout.layoutParams = layoutParams
            insets
        }

        updateActivityBackground()

        setFullscreenLayout()
        applyNavigationBarColor(Color.TRANSPARENT)
    }

    /**
     * When projection is denied, the room is exited with PROJECTION_PERMISSION_DENIED instead of
     * continuing the watch-screen answer.
     */
    override fun onScreenCaptureDenied() {
        LogUtils.d(TAG, "mediaPermissionFail")
        InterfaceManager.getOrtcManager()
            .exitRoom(ErrorCode.PROJECTION_PERMISSION_DENIED)
    }

    /**
     * Joins the room whose link readIntent stored, passing the intent kept by IntentHolder, then
     * sends the user home instead of staying on this page.
     */
    override fun onScreenCaptureGranted() {
        LogUtils.d(TAG, "viewModel.inCallRoomId=${viewModel.roomLink}")
        InterfaceManager.getOrtcManager()
            .joinRoom(viewModel.roomLink, IntentHolder.intent)
        finishToHome()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.answer -> {
                //点击接听
                if (ScreenUtils.isLandscapeDevice(this)) {
                    // On landscape devices, answering needs a second confirmation in a
                    // non-cancelable dialog; its cancel button only closes the dialog, and the
                    // page stays.
                    COUIAlertDialogBuilder(this)
                        .setTitle(R.string.receiver_dialog_title)
                        .setNegativeButton(R.string.receiver_dialog_cancel, null)
                        .setPositiveButton(
                            R.string.receiver_dialog_confirm,
                            DialogInterface.OnClickListener { _, _ ->
                                realAnswer()
                            })
                        .setCancelable(false)
                        .create()
                        .show()
                } else {
                    realAnswer()
                }
            }
            R.id.reject -> {
                //点击拒绝通话
                if (!InterfaceManager.getOrtcManager()
                        .exitRoom(ErrorCode.REFUSE)
                ) {
                    finishOnHangupFailed(ErrorCode.REFUSE)
                }
            }
        }
    }

    /**
     * Marks sharing as started before either branch. Watch-screen receiving needs screen capture
     * first and continues in onScreenCaptureGranted, while other types open the preview page and
     * finish this one.
     */
    private fun realAnswer() {
        LogUtils.d(TAG, "realAnswer()")
        RequestRecordInfo.isSharing = true
        if (CurrentState.getShareType() == ShareType.WATCH_SCREEN_RECEIVE) {
            requestScreenCapturePermission()
        } else {
            //打开预览页面
            val intent = Intent("sharescreen.intent.action.PREVIEW")
            intent.setPackage(packageName)
            val bundle = Bundle()
            // The preview gets the same keys readIntent reads. inviter_name comes from the status
            // LiveData and may be null, and the resolution is the value stored as statusText.
            bundle.putString("inviter_name", viewModel.statusLiveData.value)
            bundle.putString("inviter_number", viewModel.titleLiveData.value ?: "")
            bundle.putString("room_id", viewModel.roomLink)
            bundle.putString("resolution", viewModel.statusText)
            intent.putExtras(bundle)
            // Registers this side as a peer before the preview page starts.
            StateManager.getInstance().registerPeer(ConnectParty.SELF)
            startActivity(intent)

            //结束当前页面
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtils.i(TAG, "onCreate")
        // When isShareStateValid() is true, the activity exits before reading extras, so no listener,
        // WebRTC request or foreground service is started.
        if (isShareStateValid()) {
            //无当前共享或者已发起接听, 无法进入该界面
            LogUtils.d(TAG, "not sharing or has accepted, can not enter this activity")
            finishAndRelaunchShareScreen()
            return
        }
        // Order matters: readIntent sets isFromSdk, the number and possibly the share type.
        // loadInviterFromContacts and setupWebRtc then rely on these values.
        readIntent(savedInstanceState)
        loadInviterFromContacts()

        setupWebRtc()
        StateManager.getInstance().addCallback(callingStateListener)
    }

    /**
     * Only watch-screen receiving builds WebRTC early; sendRequest gets false and the listener,
     * which handles create success, repeat and failure.
     */
    private fun setupWebRtc() {
        //只有作为看屏接收端, 才提前构建webRtc
        if (CurrentState.getShareType() == ShareType.WATCH_SCREEN_RECEIVE) {
            webRtcListener = WebRtcStateListener()
            InterfaceManager.getOrtcManager().sendRequest(false, webRtcListener!!)
        }
    }

    private fun readIntent(savedInstanceState: Bundle?) {
        // Saved state takes precedence over the launch intent. It carries only the number, room
        // id, resolution and SDK flag written in onSaveInstanceState.
        val extras = savedInstanceState ?: intent.extras
        LogUtils.d(TAG, "readIntent() extras=$extras")
        if (extras != null) {
            isFromSdk = extras.getBoolean("extra_sdk_from_flag", false)
            LogUtils.i(TAG, "readIntent(), isFromSdk=$isFromSdk")
            // Regular launches carry plain strings plus a PushApplyInfo parcel. SDK launches carry
            // an InCallingInfo, which is converted into a PushApplyInfo and also stored in
            // RequestRecordInfo.
            val pushInfo: PushApplyInfo? = if (!isFromSdk) {
                viewModel.titleLiveData.value =
                    extras.getString("inviter_number", "")
                viewModel.roomLink = extras.getString("room_id", "")
                viewModel.statusText = extras.getString("resolution", "")
                extras.getParcelable<PushApplyInfo>("content_info")
            } else {
                // The parcel type comes from the SDK, so the bundle needs that class's loader
                // before the parcel can be read.
                extras.classLoader = InCallingInfo::class.java.classLoader
                val info: InCallingInfo? =
                    extras.getParcelable("extra_sdk_in_calling_info")
                if (info != null) {
                    CurrentState.setShareType(RequestWrapper.getShareTypeByPushInfo(info.type))
                    // The share type is set from the info first, so a type that is not a receiver
                    // type finishes the page before anything else is stored.
                    if (!ShareTypeChecker.isReceiverType()) {
                        LogUtils.e(TAG, "readIntent(), from sdk wrong share type, finish.")
                        finishActivity()
                        return
                    }
                    // The SDK show name is stored as the session id and also posted as the
                    // displayed caller name.
                    CurrentState.setSessionId(info.showName)
                    val pushInfo = viewModel.toPushApplyInfo(info)
                    RequestRecordInfo.pushReceiveInfo = pushInfo
                    viewModel.statusLiveData.postValue(info.showName)
                    viewModel.roomLink = pushInfo.roomId
                    viewModel.statusText = pushInfo.resolution
                    pushInfo
                } else {
                    LogUtils.e(TAG, "readIntent(), from sdk empty params.")
                    null
                }
            }
            val fromNotification =
                extras.getBoolean("in_calling_from_notification", false)
            // A launch from the notification while the full-screen flag is not set closes the page
            // instead of showing it.
            if (fromNotification && !ReceiverNotificationHelper.isForeground) {
                LogUtils.w(TAG, "from notification and not show in full screen, finish.")
                finishActivity()
                return
            }
            val pushReceiveInfo: PushApplyInfo?
            if (ReceiverNotificationHelper.isForeground) {
                pushReceiveInfo = RequestRecordInfo.pushReceiveInfo
                // The ringing service kept the caller's name as the session id.
                viewModel.statusLiveData.value = CurrentState.getSessionId()
                NetRequest.release()
                //需要停止FullScreenReceiveService前台进程
                val intent =
                    Intent("sharescreen.intent.action.FULL_SCREEN_RECEIVE_SERVICE").setPackage(
                    packageName
                )
                stopService(intent)
            } else {
                pushReceiveInfo = pushInfo
            }
            // Starts the media foreground service with the chosen invite. A null invite or a null
            // result from startForegroundService only logs an error, and the page stays open.
            if (pushReceiveInfo == null || startForegroundService(contentInfo2intent(this, pushReceiveInfo)) == null) {
                LogUtils.e(TAG, "readIntent, pushInfo null.")
            }
            // This first lookup passes newPermission as false, so only the name and avatar
            // LiveData change and the notification is left alone.
            getInviterNameAndPhotoFromContact(viewModel.titleLiveData.value ?: "", false)
        } else {
            LogUtils.e(TAG, "readIntent, create activity null extra, finish.")
            finishActivity()
        }
        //重置呼入通知标识
        ReceiverNotificationHelper.isForeground = false
        VersionSupporter.resetOtherSideFunctions()
    }

    /**
     * Besides building the service intent, this updates the global share type from the invite's
     * isMaster value, before the service starts.
     */
    private fun contentInfo2intent(context: Context, pushInfo: PushApplyInfo): Intent {
        //更新共享类型
        CurrentState.setShareType(RequestWrapper.getShareTypeByPushInfo(pushInfo.isMaster))
        val intent = Intent("sharescreen.intent.action.MEDIA_FOREGROUND_SERVICE")
        intent.setPackage(context.packageName)
        val bundle = Bundle()
        bundle.putParcelable("content_info", pushInfo)
        intent.putExtras(bundle)
        return intent
    }

    /**
     * Asks for the full permission set for regular invites or the receiver set for SDK ones. It
     * then hands the number to getInviterNameAndPhotoFromContact, whose boolean parameter becomes
     * newPermission.
     */
    private fun loadInviterFromContacts() {
        checkPermission(
            if (!isFromSdk) ShareSettings.getAllPermissions() else ShareSettings.getReceiverPermissions(),
            ::getInviterNameAndPhotoFromContact,
            viewModel.titleLiveData.value ?: ""
        )
    }

    /**
     * Whitespace is stripped from the number, and a blank result returns with the views untouched.
     * The contact query and photo load run on Dispatchers.IO and report back through postValue.
     */
    private fun getInviterNameAndPhotoFromContact(number: String, newPermission: Boolean) {
        val numberText: String = number.trimAll()
        if (numberText.isBlank()) {
            return
        }
        if (isPermissionGranted(Manifest.permission.READ_CONTACTS)) {
            launch(Dispatchers.IO) {
                val friendInfo = ContactsUtil.getContactByNumber(this@InCallingActivity, numberText)
                val photo = ContactsUtil.loadContactPhoto(this@InCallingActivity, friendInfo.photoUri)
                //加载头像信息
                viewModel.statusLiveData.postValue(friendInfo.contactName)
                viewModel.bitmapLiveData.postValue(photo)
                //更新通知
                if (newPermission) {
                    val notification: Notification =
                        ReceiverNotificationHelper.buildInviteNotification(
                            this@InCallingActivity,
                            viewModel.titleLiveData.value ?: "",
                            viewModel.roomLink,
                            viewModel.statusText,
                            photo,
                            StatusBarCompat.isFullScreen()
                        )
                    NotificationHelper.instance.showPrimaryNotification(notification)
                }
            }
        } else {
            LogUtils.w(TAG, "no permission to read contacts")
            // Without contacts access the name is cleared, which switches initViewModel to the
            // layout that shows the number as the title.
            viewModel.statusLiveData.value = ""
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        LogUtils.d(TAG, "onNewIntent")
        // A new launch reruns only the contacts lookup; the new intent's extras are not read.
        loadInviterFromContacts()
    }

    /**
     * Back presses are ignored, so the page stays until it is answered, rejected or ended by the
     * connect-state callbacks.
     */
    override fun onBackPressed() {}

    override fun onDestroy() {
        LogUtils.i(TAG, "onDestroy")
        super.onDestroy()
        // Removing the callback keeps a later hang-up or timeout from trying to finish this
        // destroyed activity.
        StateManager.getInstance().removeCallback(callingStateListener)

        //销毁Listener
        InterfaceManager.getOrtcManager().setStateListener(webRtcListener)
    }

    override fun isStatusBarTransparent() = true

    /**
     * Saves the values readIntent restores; the name and avatar are not saved and come back from
     * the contacts lookup in onCreate.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("inviter_number", viewModel.titleLiveData.value ?: "")
        outState.putString("room_id", viewModel.roomLink)
        outState.putString("resolution", viewModel.statusText)
        outState.putBoolean("extra_sdk_from_flag", isFromSdk)
        super.onSaveInstanceState(outState)
    }

    companion object {
        private const val TAG = "InCallingActivity"
    }

}
