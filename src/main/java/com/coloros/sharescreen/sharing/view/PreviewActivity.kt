/*
 * Runs the viewer side of a screen share: it renders the remote screen into a texture view,
 * switches between a windowed card and a fullscreen mode whose title and bottom bar slide in and
 * out, and forwards touches to the other side once control has been granted. onCreate checks that
 * a share is running and that this device is the viewer, reads the inviter extras, attaches the
 * render target through initRtcManager and initPreview, and registers itself with StateManager so
 * that connection, control and role-switch events arrive through the listener overrides.
 * isFullScreen, isTitleShown and the tracked animators form one shared state; taps, back presses
 * and menu clicks are ignored while any tracked animation runs. A role switch goes through a
 * screen-capture permission request, and its result decides whether to start sharing or to answer
 * the other side. The view model's LiveData drives the mic icon, the remote-control title and
 * button, and the switch-role timeout.
 */
package com.coloros.sharescreen.sharing.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.media.projection.MediaProjectionManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.GestureDetector
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.MenuItemCompat
import androidx.lifecycle.lifecycleScope
import com.coloros.sharescreen.common.base.BaseVMActivity
import com.coloros.sharescreen.common.extensions.addOnWindowAttachListener
import com.coloros.sharescreen.common.extensions.dismissWhenShowing
import com.coloros.sharescreen.common.extensions.finishToHome
import com.coloros.sharescreen.common.extensions.isActivityRunning
import com.coloros.sharescreen.common.statistics.StatisticsManager
import com.coloros.sharescreen.common.utils.ConfigUtil
import com.coloros.sharescreen.common.utils.ContactsUtil
import com.coloros.sharescreen.common.utils.DeviceUtils
import com.coloros.sharescreen.common.utils.DisplayUtils
import com.coloros.sharescreen.common.utils.DoubleClickUtil
import com.coloros.sharescreen.common.utils.IntentUtils
import com.coloros.sharescreen.common.utils.LogThrottle
import com.coloros.sharescreen.common.utils.LogUtil
import com.coloros.sharescreen.common.utils.PreferenceDelegate
import com.coloros.sharescreen.common.utils.ToastUtil
import com.coloros.sharescreen.connecting.initiator.DialogHelper
import com.coloros.sharescreen.connecting.roleswitch.IntentHolder
import com.coloros.sharescreen.connecting.roleswitch.RoleSwitcher
import com.coloros.sharescreen.interfacemanager.InterfaceManager
import com.coloros.sharescreen.interfacemanager.ortc.BaseTransferData
import com.coloros.sharescreen.request.RequestRecordInfo
import com.coloros.sharescreen.sharing.provider.FullScreenMenuActionProvider
import com.coloros.sharescreen.sharing.viewmodel.ControlState
import com.coloros.sharescreen.sharing.viewmodel.PreviewState
import com.coloros.sharescreen.sharing.viewmodel.PreviewViewModel
import com.coloros.sharescreen.sharing.widget.PreviewContentView
import com.coloros.sharescreen.sharing.widget.PreviewRootView
import com.coloros.sharescreen.statemanager.StateManager
import com.coloros.sharescreen.statemanager.datatransfer.DataTransferUtils
import com.coloros.sharescreen.statemanager.datatransfer.VersionSupporter
import com.coloros.sharescreen.statemanager.datatransfer.dataType.ResolutionData
import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.coui.appcompat.tooltips.COUIToolTips
import com.oplus.ortc.RendererCommon
import callback.ConnectStateListener
import callback.RtcCreateCallback
import dialog.EndDialogManager
import gesture.PullDownGestureDetector
import activity.ActivityHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mic.MicState
import sharestatus.ConnectFailReason
import sharestatus.ConnectParty
import sharestatus.ErrorCode
import sharestatus.NoticeReason
import com.coloros.sharescreen.R
import listener.ServiceListener as ScreenShareListener
import sharetype.ShareType
import floatstate.CurrentState
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.BitmapDrawable
import android.view.KeyEvent
import com.coloros.sharescreen.common.utils.LogUtils
import com.coloros.sharescreen.statemanager.datatransfer.DataTransferManager
import com.coloros.sharescreen.statemanager.datatransfer.dataType.KeyClick
import hardkey.HardKeyListener
import navbar.NavBarKeyClickListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import wallpaper.WallpaperUtils

/**
 * 预览投屏界面activity.
 *
 */
class PreviewActivity : BaseVMActivity<PreviewViewModel>(true, false), View.OnClickListener,
    ConnectStateListener, ScreenShareListener, CoroutineScope by MainScope() {
    /**
     * Content card that holds the texture view and the nav bar; it is assigned only on onCreate's
     * viewer path, and updatePreviewSize and initRtcManager read it, so it must be set before they
     * run.
     */
    private lateinit var previewContentView: PreviewContentView
    private lateinit var gestureDetector: GestureDetector
    /**
     * Assigned in onCreateOptionsMenu; enterFullScreen and exitFullScreen call setImageIcon on it
     * to swap the fullscreen menu icon.
     */
    private lateinit var actionProvider: FullScreenMenuActionProvider
    private lateinit var pullDownGestureDetector: PullDownGestureDetector
    /**
     * Local mic toggle. It is seeded from MicState in parseIntentExtras and onConnectSuccessSync,
     * or from the preview-only state after a role switch, and flipped by the microphone button.
     */
    private var micEnabled = false
    /**
     * Gates every button in onClick and picks the end-sharing reason code in endScreenSharing.
     */
    private var isConnected = false
    private var isFullScreen = false

    /**
     * Only meaningful while isFullScreen is true; the show and hide methods return early when the
     * two flags disagree with the requested change.
     */
    private var isTitleShown = false
    /**
     * isAnimationRunning checks this animator and titleAnimator; the pull-down guide is covered
     * through guideAnimating instead.
     */
    private var fullscreenAnimator: AnimatorSet? = null
    private var pullDownAnimator: AnimatorSet? = null
    private var titleAnimator: AnimatorSet? = null
    /**
     * A single slot shared by the end-sharing dialog and the switch-role dialog. It is dismissed
     * on every configuration change and in onDestroy.
     */
    private var currentDialog: AlertDialog? = null
    /**
     * Mirrors viewModel.hasPreview through its observer in initViewModel; it gates the swipe-down
     * tip, the pull-down guide and the remote-control button's behaviour.
     */
    private var allowControlRemote: Boolean = false
    /**
     * Starts from ControlStateManager's value and is rewritten when control is granted or revoked.
     */
    private var controlState: ControlState = ControlStateManager.controlState

    /**
     * Read back in onRestoreInstanceState; checkShowSwipeDownTip only acts while it is false.
     */
    private var hasSwipeDownTipShowed = false
    private var swipeDownStep = 0   // 引导步骤：0初始，1已显示第一次引导（标题和底条）
    /**
     * Persisted preference, true by default. A user pull-down in fullscreen clears it, after which
     * showPullDownAnimation no longer starts the guide.
     */
    private var needShowGuideAnimation: Boolean by PreferenceDelegate(
        "sp_need_show_guide_animation", true
    )

    /**
     * Restored from saved state; when the activity comes back in fullscreen, a true value reopens
     * the colour tooltip 500 ms later.
     */
    private var hasColorTipShowed = false
    private var colorTipPopup: COUIToolTips? = null
    /**
     * Set when the pull-down guide starts and cleared when the guide's last title animation ends,
     * or when showTitleForNewGuide returns early. isAnimationRunning counts it, so input stays
     * blocked for the whole guide sequence.
     */
    private var guideAnimating = false

    /*
     * Shown while a role switch is in progress
     */
    private var switchLoadingDialog: AlertDialog? = null
    /**
     * Kept as a field and built only on the non-role-switch path of initRtcManager.
     */
    private var rtcCallback: RtcCreateCallback? = null
    private var mediaProjectionManager: MediaProjectionManager? = null

    /**
     * Is it coming from role switching
     */
    private var isSwitchRole: Boolean = false

    /**
     * Whether the UI is currently in night mode
     */
    private var isDarkMode = false

    /**
     * Set when the viewer releases remote control from the button. The next revoke notification
     * consumes it and resets controlState.
     */
    private var remoteControlPending: Boolean = false
    private var loadingDialog: AlertDialog? = null
    /**
     * Set by onPause after it detaches the renderer, so that onResume reattaches the texture view
     * exactly once.
     */
    private var rendererDetached = false

    /*
     * touch track variables
     */
    private var touchTrackEnabled = false

    /**
     * The bundle might have:
     * inviter_name, room_id, resolution, inviter_number
     */
    private var inviterName: String = ""
    private var roomId: String = ""
    /**
     * Filled from CurrentState's other-side resolution when that is non-blank, else from the
     * bundle; updatePreviewSize and initPreview turn it into a preview size.
     */
    private var resolution: String = ""
    private var inviterNumber: String = ""

    // Limits how often the touch log is written
    private val logThrottle = LogThrottle()

    /**
     * dispatchTouchEvent feeds this detector only when control is granted and the view is
     * fullscreen. A pull from the top while the bars are hidden shows them and turns off the
     * first-run guide for good.
     */
    private val topPullDownListener = object : PullDownGestureDetector.PullDownListener {
        override fun onTopPullDown() {
            LogUtil.d(TAG, "onTopPullDown")
            if (isFullScreen && !isTitleShown) {
                showTitleAndBottomBar(true)
                needShowGuideAnimation = false
            }
        }
    }

    /**
     * One-shot tip: moving swipeDownStep from 0 to 1 means later calls do nothing until
     * resetSwipeDownStep puts it back to 0, for example after control is revoked or the connection
     * drops.
     */
    private fun checkShowSwipeDownTip() {
        if (allowControlRemote && isFullScreen && !hasSwipeDownTipShowed && swipeDownStep == 0) {
            swipeDownStep = 1
            showTitleAndBottomBar(true)
        }
    }

    /**
     * First step of the guide, started when the animated fullscreen entry ends. It runs only with
     * control granted, in fullscreen, with StateManager's reset flag still false and the
     * preference still true.
     */
    private fun showPullDownAnimation() {
        LogUtil.d(TAG, "showPullDownAnimation allowControlRemote = $allowControlRemote, " +
                "isFullScreenMode = $isFullScreen,this connectShowed = ${StateManager.getInstance().getResetFlag()}" +
                ",needShow = $needShowGuideAnimation")
        if (allowControlRemote && isFullScreen && !StateManager.getInstance().getResetFlag()
            && needShowGuideAnimation
        ) {
            // The pull-down background is made visible and raised above the preview so that the
            // guide is drawn over the video.
            val bg = findViewById<View>(R.id.pull_down_background)
            bg.visibility = View.VISIBLE
            bg.bringToFront()
            pullDownAnimator = PreviewAnimator(findViewById(R.id.root_view)).createPullDownAnimator(this)
            // Start sets guideAnimating so input is blocked. End chains into showTitleForNewGuide,
            // which in turn chains into hideTitleAnimated; the last step clears the flag.
            pullDownAnimator?.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    guideAnimating = true
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    LogUtil.d(TAG, "showPullDownAnimation end")
                    showTitleForNewGuide()
                }
            })
            pullDownAnimator?.start()
            LogUtil.d(TAG, "showPullDownAnimation start")
            // The reset flag is set as soon as the guide starts, so a second fullscreen entry
            // fails the getResetFlag check and skips the guide.
            StateManager.getInstance().setResetFlag(true)
        }
    }

    /**
     * Used by gestureDetector on the root view, and on the texture view while control is not
     * granted. In fullscreen a single tap toggles the title and bottom bar; the tap returns false,
     * so it is not consumed, outside fullscreen or while an animation is running.
     */
    private val gestureListener = object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(event: MotionEvent): Boolean {
            if (isFullScreen) {
                if (isAnimationRunning()) {
                    LogUtil.d(
                        TAG,
                        "show or hide title, in animation running, do not response! showTitle:$isTitleShown"
                    )
                    return false
                }
                if (isTitleShown) {
                    hideTitle(true)
                } else {
                    showTitleAndBottomBar(true)
                }
                return true
            }
            return false
        }
    }

    /**
     * Assigned to previewContentView in onCreate; its onKeyClick only logs the key code.
     */
    private val navBarKeyListener = HardKeyClickListener()

    /**
     * Delegates explicitly to ConnectStateListener's onError implementation rather than any other
     * supertype's.
     */
    override fun onError() = super<ConnectStateListener>.onError()

    /**
     * True while the fullscreen or title animator is running, or while the guide flag is set. For
     * example, after the pull-down guide's own animator ends, this still returns true until the
     * guide's final hide animation clears guideAnimating.
     */
    private fun isAnimationRunning(): Boolean {
        if (fullscreenAnimator?.isRunning == true) {
            return true
        }
        if (titleAnimator?.isRunning == true) {
            return true
        }
        return guideAnimating
    }

    /**
     * Check and report UI mode change (day/night).
     */
    private fun checkUiModeChanged(): Boolean {
        val changed = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_YES) != 0
        if (isDarkMode != changed) {
            isDarkMode = changed
            return true
        }
        return false
    }

    /**
     * Saved state wins over the launching intent's extras. With neither present, the four strings
     * become empty and isSwitchRole keeps its current value. The mic flag is always re-read from
     * MicState.
     */
    private fun parseIntentExtras(savedInstanceState: Bundle?) {
        val bundle = savedInstanceState ?: run { intent.extras }
        bundle?.let { data ->
            inviterName = data.getString("inviter_name", "")
            roomId = data.getString("room_id", "")
            // The resolution reported by the other side takes precedence over the one passed in
            // the bundle.
            resolution = if (CurrentState.getOtherSideResolution().isNotBlank()) {
                CurrentState.getOtherSideResolution()
            } else {
                data.getString("resolution", "")
            }
            inviterNumber = data.getString("inviter_number", "")
            isSwitchRole = data.getBoolean("for_switch_role", false)
        } ?: run {
            inviterName = ""
            roomId = ""
            resolution = ""
            inviterNumber = ""
        }
        micEnabled = MicState.isMicOn()
    }

    /**
     * Safe when nothing is showing, because the dialog reference may be null.
     */
    private fun dismissSwitchLoading() {
        LogUtil.d(TAG, "dismissSwitchLoading")
        switchLoadingDialog?.dismiss()
    }

    override fun isStatusBarTransparent(): Boolean {
        return true
    }

    override fun getLayoutResId(): Int {
        return R.layout.preview_activity
    }

    /**
     * A back press during an animation is swallowed. In fullscreen it leaves fullscreen with
     * animation; otherwise it asks whether to end the share.
     */
    override fun onBackPressedDefault() {
        if (isAnimationRunning()) {
            LogUtil.d(TAG, "onBackPressed in animation running, do not response!")
            return
        }
        if (isFullScreen) {
            exitFullScreen(true)
        } else {
            showEndSharingDialog()
        }
    }

    /**
     * Public read of the fullscreen flag for code outside the activity.
     */
    fun isFullScreenMode(): Boolean {
        return isFullScreen
    }

    override fun onExitConfirmed() {
        ToastUtil.showShortResId(this, R.string.show_exit_tip)
    }

    /**
     * Transparent window background, so the root view's own background is what shows.
     */
    fun getWindowBackgroundDrawable(): Drawable {
        return ColorDrawable(Color.TRANSPARENT)
    }

    /**
     * Closes the switch loading dialog and stops the view-model timer, so a late timeout does not
     * show its toast after the response has arrived.
     */
    private fun resetSwitchRoleState() {
        dismissSwitchLoading()
        viewModel.stopLoadingTimer()
    }

    /**
     * Sends a control request with the fixed argument 3 through DataTransferUtils. It is called
     * from an IO coroutine in initView and on the main thread from ControlPermissionTask.
     */
    private fun sendPreviewEvent() {
        DataTransferUtils.sendRequestControl(3)
    }

    /**
     * Uses END_SHARING once a connection was made and END_SHARING_NOT_CONNECTED before that. The
     * activity only finishes itself here when exitRoom reports failure; otherwise closing is left
     * to the listener callbacks, several of which finish it.
     */
    private fun endScreenSharing() {
        LogUtil.d(TAG, "endScreenSharing()")
        val reason = if (isConnected) ErrorCode.END_SHARING else ErrorCode.END_SHARING_NOT_CONNECTED
        if (!InterfaceManager.getOrtcManager().exitRoom(reason)) {
            LogUtil.w(TAG, "dispatch hangup event fail! finish activity here")
            runOnUiThread { finish() }
        }
    }

    /**
     * The mic is usable only while StateManager is not send-ready. Example: with isSendReady true
     * the icon becomes DISABLE and the call mic is turned off even if micEnabled is true;
     * micEnabled itself is kept, so the state returns once sending is no longer ready. postValue
     * lets this run from callbacks off the main thread.
     */
    private fun refreshMicIconStatus() {
        val micAvailable = !StateManager.getInstance().isSendReady()
        LogUtil.d(TAG, "refreshMicIconStatus() $micAvailable, $micEnabled")
        val micView = findViewById<TextView>(R.id.microphone)
        micView.isClickable = micAvailable
        val micState = if (!micAvailable) {
            PreviewState.DISABLE
        } else if (micEnabled) {
            PreviewState.OPEN
        } else {
            PreviewState.CLOSE
        }
        viewModel.viewState.postValue(micState)
        InterfaceManager.getOrtcManager().setShareScreenMicEnabled(micAvailable && micEnabled)
    }

    /**
     * Runs after a connection-lost notice. It shows the nav bar again when control is granted,
     * hides the system bars again if fullscreen with the title hidden, and rearms and possibly
     * shows the one-shot swipe-down tip.
     */
    private fun resetPreviewState() {
        startShowOrHideNavigationBar(true)
        if (isFullScreen && !isTitleShown) {
            hideSystemUi()
        }
        resetSwipeDownStep()
        checkShowSwipeDownTip()
    }

    private fun resetSwipeDownStep() {
        swipeDownStep = 0
    }

    /**
     * EndDialogManager's showing check prevents stacked end dialogs; confirming the dialog runs
     * endScreenSharing.
     */
    private fun showEndSharingDialog() {
        if (EndDialogManager.isDialogShowing()) {
            return
        }
        currentDialog = EndDialogManager.createEndDialog(this, null, ::endScreenSharing, false)
        currentDialog?.show()
    }

    private fun showConnectionLost() {
        ToastUtil.showShortResId(this, R.string.connection_lost)
        resetPreviewState()
    }

    /**
     * Skipped when the activity is not running, so no dialog is attached to a stopped window.
     */
    private fun showSwitchLoading() {
        if (!isActivityRunning()) {
            return
        }
        LogUtil.d(TAG, "showSwitchLoading")
        switchLoadingDialog = DialogHelper.showDialog(this, R.string.switch_loading)
    }

    /**
     * Refuses on unsupported devices and while RoleSwitcher's cooldown is still active. The
     * isConnected check only logs. Any existing dialog is dismissed before the confirm dialog
     * replaces it.
     */
    private fun showSwitchRoleDialog() {
        if (!DeviceUtils.isSupportedDevice(this)) {
            ToastUtil.showShortResId(this, R.string.switch_role_unsupport_tip)
            return
        }
        if (!RoleSwitcher.isSwitchCooldownOver()) {
            ToastUtil.showShortResId(this, R.string.switch_role_too_fast)
            return
        }
        if (InterfaceManager.getOrtcManager().isConnected()) {
            LogUtil.d(TAG, "in reconnecting")
        }
        currentDialog?.dismissWhenShowing()
        currentDialog = DialogHelper.createMessageDialog(this, R.string.switch_role_dialog_tip) { _, _ ->
            switchRole()
        }
        currentDialog?.show()
    }

    /**
     * This side asks for the switch, so capture is started as the requester.
     */
    private fun switchRole() {
        LogUtil.d(TAG, "switchRole() ${VersionSupporter.isSwitchRoleSupported()}")
        startScreenCapture(true)
    }

    /**
     * The enabled flag records whether this side started the switch; onActivityResult reads it
     * back to pick the follow-up. When IntentHolder already holds a capture intent, the permission
     * prompt is skipped: a requester starts sharing at once, while a responder replies true.
     */
    private fun startScreenCapture(isRequester: Boolean) {
        StateManager.getInstance().setEnabledFlag(isRequester)
        if (IntentHolder.intent == null) {
            mediaProjectionManager = getSystemService(MediaProjectionManager::class.java)
            startActivityForResult(mediaProjectionManager!!.createScreenCaptureIntent(), REQUEST_CODE_SCREEN_CAPTURE)
        } else {
            if (isRequester) {
                startSharing()
            } else {
                InterfaceManager.getOrtcManager().replySwitchRole(true)
            }
        }
    }

    /**
     * Stops receiving, then shows the loading dialog and starts the view-model timer. The timedOut
     * observer handles the case where no response arrives in time.
     */
    private fun startSharing() {
        InterfaceManager.getOrtcManager().setReceiving(false)
        showSwitchLoading()
        viewModel.startLoadingTimer()
        StatisticsManager.reportSwitchRoleViewerRequest()
    }

    /**
     * Builds a new tooltip each time, anchored to the tips_anchor view; it closes on a touch
     * outside it.
     */
    private fun showTipsTool() {
        LogUtil.d(TAG, "showTipsTool")
        colorTipPopup = COUIToolTips(this)
        colorTipPopup?.setContent(getString(R.string.tips_change_color_tool))
        colorTipPopup?.show(findViewById(R.id.tips_anchor))
        colorTipPopup?.setDismissOnTouchOutside(true)
    }

    /**
     * Showing always builds a fresh cancelable dialog; hiding dismisses it and drops the
     * reference. onReconnecting shows it and onReconnectSuccessSync hides it.
     */
    private fun showLoadingView(show: Boolean) {
        LogUtil.d(TAG, "showLoadingView = $show")
        if (show) {
            val alertBuilder = COUIAlertDialogBuilder(this, R.style.alert_dialog).apply {
                setTitle(R.string.show_waiting_connect)
                setCancelable(true)
            }
            loadingDialog = alertBuilder.create()
            loadingDialog?.show()
            loadingDialog?.addOnWindowAttachListener()
        } else {
            loadingDialog?.dismissWhenShowing()
            loadingDialog = null
        }
    }

    /**
     * Replaces the showing dialog with a new one so that it is built again under the current day
     * or night resources.
     */
    private fun resetLoadingView() {
        loadingDialog?.dismissWhenShowing()
        showLoadingView(true)
    }

    /**
     * Runs on the main looper. MSG_CONNECTION_LOST shows the toast and resets the preview;
     * MSG_SHARING_LOST first leaves fullscreen with animation. Both messages are posted by
     * ControlPermissionTask.
     */
    private val mainHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_CONNECTION_LOST -> {
                    showConnectionLost()
                }

                MSG_SHARING_LOST -> {
                    exitFullScreen(true)
                    showConnectionLost()
                }

                else -> {
                    LogUtil.d(TAG, "handleMessage: else")
                }
            }
        }
    }

    /**
     * Clicks on the fullscreen item's action provider and on the end-share item's action view are
     * routed back into onOptionsItemSelected, so the debounce and the animation guard apply to
     * them as well.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.preview_menu, menu)
        val item = menu?.findItem(R.id.fullscreen_menu)
        actionProvider = MenuItemCompat.getActionProvider(item!!) as FullScreenMenuActionProvider
        actionProvider.setOnMenuClickListener(
            object : FullScreenMenuActionProvider.OnMenuClickListener {
                override fun onClick() {
                    item?.let {
                        onOptionsItemSelected(it)
                    }
                }
            }
        )

        val endSharing = menu?.findItem(R.id.end_share_menu)
        endSharing?.actionView?.setOnClickListener { onOptionsItemSelected(endSharing) }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Wires touch handling for the root and texture views, then stores the preview size and
     * attaches the render target.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initPreview() {
        LogUtil.d(TAG, "initPreview()")
        // With control granted, and unless fullscreen with the title showing, the root returns
        // false and does not consume the touch. In every other case it feeds the tap detector and
        // consumes the event.
        findViewById<PreviewRootView>(R.id.root_view).setOnTouchListener { _, event ->
            if (viewModel.hasPreview.value == true
                && !(isFullScreen && isTitleShown)
            ) {
                false
            } else {
                gestureDetector.onTouchEvent(event)
                true
            }
        }
        previewContentView.getTextureView().setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT)
        // With control granted, touches go to the call manager as remote input, except that in
        // fullscreen with the title showing a touch only hides the title. During an animation
        // touches are dropped. Without control, touches feed the tap detector. The event is always
        // consumed.
        previewContentView.getTextureView().setOnTouchListener { v, event ->
            LogUtil.i(
                TAG, "operate_on_log [master] OnTouch " + viewModel.hasPreview.value + ", "
                        + isAnimationRunning() + ", " + isFullScreen + ", " + isTitleShown, logThrottle
            )
            if (viewModel.hasPreview.value == true) {
                if (!isAnimationRunning()) {
                    if (isFullScreen && isTitleShown) {
                        hideTitle(true)
                    } else {
                        InterfaceManager.getOrtcManager().onTouch(v, event)
                    }
                } else {
                    LogUtil.d(TAG, "isAnimationRunning ,not touch")
                }
            } else {
                gestureDetector.onTouchEvent(event)
            }
            true
        }
        // The preview size derived from the resolution string is recorded in CurrentState for
        // other components to read.
        val previewSize = DisplayUtils.getPreviewSize(this, resolution)
        Bundle().putParcelable("extra_float_preview_size", previewSize)
        CurrentState.setPreviewSize(previewSize.x, previewSize.y)
        // A content view that still needs initializing gets an assistance renderer tagged main;
        // otherwise the texture view is attached as the remote renderer.
        if (previewContentView.needInitialize) {
            InterfaceManager.getOrtcManager().setAssistanceRender(previewContentView.getTextureView(), "main")
        } else {
            InterfaceManager.getOrtcManager().setRemoteRender(previewContentView.getTextureView())
        }
    }

    /**
     * Recomputes the size from a resolution string and applies it both to CurrentState and to the
     * texture view. It is called in onCreate and again whenever ResolutionData arrives.
     */
    private fun updatePreviewSize(resolution: String) {
        DisplayUtils.getPreviewSize(this, resolution).let {
            CurrentState.setPreviewSize(it.x, it.y)
            previewContentView.getTextureView().setPreviewSize(it.x, it.y)
        }
    }

    /**
     * Normal entry: the creation callback attaches the preview, and a freshly created session also
     * joins the room. For the WATCH_SCREEN_SEND share type the connection is treated as already
     * made, and a control grant that is already in place is applied. Entry after a role switch is
     * treated as connected at once: the preview is attached, the mic follows the preview-only
     * state, and RoleSwitcher is told the switch has finished.
     */
    private fun initRtcManager() {
        LogUtil.d(TAG, "initRtcManager() isSwitchRole=$isSwitchRole")
        if (!isSwitchRole) {
            rtcCallback = object : RtcCreateCallback {

                override fun onCreateSuccess() {
                    LogUtil.d(TAG, "initRtcManager() onCreateSuccess")
                    initPreview()
                    sendRoomEvent()
                }

                override fun onAlreadyCreated() {
                    LogUtil.d(TAG, "initRtcManager() onAlreadyCreated")
                    initPreview()
                }
            }
            InterfaceManager.getOrtcManager().sendRequest(true, rtcCallback!!)
            if (CurrentState.getShareType() == ShareType.WATCH_SCREEN_SEND) {
                onConnectSuccessSync()
                if (StateManager.getInstance().isControlAllowed()) {
                    onControlPermissionChange(true)
                }
            }
        } else {
            isConnected = true
            initPreview()
            previewContentView.setCardBackgroundColor(Color.TRANSPARENT)
            val viewerPreview = CurrentState.isPreviewOnly()
            LogUtil.d(TAG, "initRtcManager() previousState=$viewerPreview")
            micEnabled = viewerPreview
            refreshMicIconStatus()
            RoleSwitcher.onSwitchRoleFinished()
        }
    }

    /**
     * Joins with roomId from the extras, which is empty when none were passed.
     */
    private fun sendRoomEvent() {
        InterfaceManager.getOrtcManager().joinRoom(roomId, null)
    }

    /**
     * The animated path starts the pull-down guide when the animation ends. The direct path
     * applies the final layout at once; it is used when restoring state. The contains check keeps
     * the preview id from being added to fullscreenChildIds twice.
     */
    private fun enterFullScreen(animate: Boolean) {
        hideSystemUi()
        isFullScreen = true
        actionProvider.setImageIcon(false)
        if (animate) {
            fullscreenAnimator = PreviewAnimator(findViewById(R.id.root_view)).createFullscreenAnimator(true)
            fullscreenAnimator?.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    showPullDownAnimation()
                }
            })
            fullscreenAnimator?.start()
        } else {
            val root = findViewById<PreviewRootView>(R.id.root_view)
            if (!root.fullscreenChildIds.contains(previewContentView.id)) {
                root.fullscreenChildIds.add(previewContentView.id)
            }
            (previewContentView.layoutParams as PreviewRootView.LayoutParams).setFullscreen(true)
            previewContentView.setRadius(0f)
            root.titleLayout.visibility = View.INVISIBLE
            root.bottomBarLayout.visibility = View.INVISIBLE
            previewContentView.bringToFront()
            root.requestLayout()
        }
    }

    /*
     * exit fullscreen mode and restore the title and bottom bar.
     */
    private fun exitFullScreen(animate: Boolean) {
        showSystemUi()
        isFullScreen = false
        actionProvider.setImageIcon(true)
        isTitleShown = false
        if (animate) {
            fullscreenAnimator = PreviewAnimator(findViewById(R.id.root_view)).createFullscreenAnimator(false)
            fullscreenAnimator?.start()
        } else {
            val root = findViewById<PreviewRootView>(R.id.root_view)
            root.fullscreenChildIds.remove(previewContentView.id)
            (previewContentView.layoutParams as PreviewRootView.LayoutParams).setFullscreen(false)
            previewContentView.setRadius(resources.getDimensionPixelSize(R.dimen.preview_corner_radius).toFloat())
            root.titleLayout.translationY = 0f
            root.titleLayout.setBackgroundColor(getColor(R.color.title_background))
            root.titleLayout.visibility = View.VISIBLE
            root.bottomBarLayout.translationY = 0f
            root.bottomBarLayout.setBackgroundColor(getColor(R.color.bottom_bar_background))
            root.bottomBarLayout.visibility = View.VISIBLE
            root.requestLayout()
        }
    }

    /*
     * Adjust title view and bottom bar view visibility,
     * these views are only in fullscreen mode.
     */
    private fun showTitleAndBottomBar(animate: Boolean) {
        LogUtil.d(TAG, "showTitleAndBottomBar(), fullscreen:$isFullScreen, titleShow:$isTitleShown")
        if (!isFullScreen || isTitleShown) {
            return
        }
        showSystemUi()
        isTitleShown = true
        if (animate) {
            titleAnimator = PreviewAnimator(findViewById(R.id.root_view)).createTitleAnimator(true)
            titleAnimator?.start()
        } else {
            val root = findViewById<PreviewRootView>(R.id.root_view)
            root.titleLayout.translationY = 0f
            root.titleLayout.visibility = View.VISIBLE
            root.titleLayout.setBackgroundColor(0xB3000000.toInt())
            root.titleLayout.bringToFront()
            root.bottomBarLayout.translationY = 0f
            root.bottomBarLayout.visibility = View.VISIBLE
            root.bottomBarLayout.setBackgroundColor(0xB3000000.toInt())
            root.bottomBarLayout.bringToFront()
        }
    }

    /**
     * Mirror of showTitleAndBottomBar: no-op unless fullscreen with the title showing. The direct
     * path clears the bar backgrounds, hides both bars and raises the preview again.
     */
    private fun hideTitle(animate: Boolean) {
        LogUtil.d(TAG, "hideTitle, fullscreen:$isFullScreen, titleShow:$isTitleShown\"")
        if (!isFullScreen || !isTitleShown) {
            return
        }
        hideSystemUi()
        isTitleShown = false
        if (animate) {
            titleAnimator = PreviewAnimator(findViewById(R.id.root_view)).createTitleAnimator(false)
            titleAnimator?.start()
        } else {
            val root = findViewById<PreviewRootView>(R.id.root_view)
            root.titleLayout.setBackgroundColor(Color.TRANSPARENT)
            root.bottomBarLayout.setBackgroundColor(Color.TRANSPARENT)
            root.titleLayout.visibility = View.INVISIBLE
            root.bottomBarLayout.visibility = View.INVISIBLE
            previewContentView.bringToFront()
        }
    }

    /**
     * Final step of the guide: an animated hide whose end clears guideAnimating, which unblocks
     * taps, back presses and menu clicks.
     */
    private fun hideTitleAnimated() {
        LogUtil.d(TAG, "hideTitle, fullscreen:$isFullScreen, titleShow:$isTitleShown")
        if (!isFullScreen || !isTitleShown) {
            return
        }
        hideSystemUi()
        isTitleShown = false
        titleAnimator = PreviewAnimator(findViewById(R.id.root_view)).createTitleAnimator(false)
        titleAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                guideAnimating = false
            }
        })
        titleAnimator?.start()
    }

    /**
     * Shows the nav bar only while control is granted and it is not already visible. Hides it,
     * whatever the control state, unless it is already gone. These checks stop the same animation
     * from running again on a view that is already in place.
     */
    private fun startShowOrHideNavigationBar(show: Boolean) {
        val isAllowControl = viewModel.hasPreview.value == true
        LogUtil.d(TAG, "startShowOrHideNavigationBar = $show, isAllowControl = $isAllowControl")
        if (show) {
            if (isAllowControl) {
                if (previewContentView.navBarView.visibility != View.VISIBLE) {
                    PreviewAnimator(findViewById(R.id.root_view)).createNavBarAnimator(show).start()
                }
            }
        } else {
            if (previewContentView.navBarView.visibility != View.GONE) {
                PreviewAnimator(findViewById(R.id.root_view)).createNavBarAnimator(show).start()
            }
        }
    }

    /**
     * On a day/night flip the nav bar is refreshed, ControlStateManager's dialogs are restored,
     * and a showing loading dialog is rebuilt. currentDialog is dismissed on every configuration
     * change handled here.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LogUtil.d(TAG, "onConfigurationChanged()")
        if (checkUiModeChanged()) {
            previewContentView.refreshNavBar()
            ControlStateManager.restoreDialogs(this)

            loadingDialog?.let {
                if (it.isShowing) {
                    resetLoadingView()
                }
            }
        }

        currentDialog?.dismissWhenShowing()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        LogUtil.d(TAG, "onNewIntent")
    }

    /**
     * Keeps the screen on while visible, hides the system bars again for fullscreen with the title
     * hidden, and reattaches the renderer that onPause detached.
     */
    override fun onResume() {
        super.onResume()
        LogUtil.d(TAG, "onResume")
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        if (isFullScreen && !isTitleShown) {
            hideSystemUi()
        }
        if (rendererDetached) {
            rendererDetached = false
            InterfaceManager.getOrtcManager().setRemoteRender(previewContentView.getTextureView())
        }
    }

    /**
     * The keep-screen-on flag is cleared here so that the screen may sleep while the activity is
     * in the background.
     */
    override fun onPause() {
        LogUtil.d(TAG, "onPause")
        // The renderer is detached before super.onPause. It is attached again by onResume,
        // initPreview or onRemoteVideoAvailable(true).
        InterfaceManager.getOrtcManager().detachRenderer(
            previewContentView.getTextureView()
        )
        rendererDetached = true
        super.onPause()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Closes any end-sharing dialog once the activity is no longer visible.
     */
    override fun onStop() {
        super.onStop()
        LogUtil.d(TAG, "onStop")
        EndDialogManager.dismissDialog()
    }

    /**
     * Unregisters from StateManager, clears the call manager's state listener, and closes the
     * tooltip and every dialog this activity may hold.
     */
    override fun onDestroy() {
        LogUtil.d(TAG, "onDestroy")
        super.onDestroy()
        StateManager.getInstance().removeCallback(this)
        InterfaceManager.getOrtcManager().setStateListener(null)
        if (colorTipPopup?.isShowing == true) {
            colorTipPopup?.dismiss()
        }
        currentDialog?.dismissWhenShowing()
        ControlStateManager.dismissAllDialogs()
        loadingDialog?.dismissWhenShowing()
        loadingDialog = null
    }

    /**
     * Clicks on the same item that come too quickly are ignored. The fullscreen toggle is refused
     * during an animation and reports the matching statistics event.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (DoubleClickUtil.isFastClickForKey(item.itemId)) {
            return false
        }
        when (item.itemId) {
            R.id.end_share_menu -> {
                showEndSharingDialog()
            }

            R.id.fullscreen_menu -> {
                if (isAnimationRunning()) {
                    LogUtil.d(TAG, "click fullscreen in animation running, do not response!")
                    return false
                }
                if (isFullScreen) {
                    exitFullScreen(true)
                    StatisticsManager.reportExitFullscreenPreview()
                } else {
                    enterFullScreen(true)
                    StatisticsManager.reportClickFullscreenPreview()
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Saves the extras and UI flags. The tooltip flag is written only once a tooltip has been
     * created.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        LogUtil.d(TAG, "onSaveInstanceState() $isSwitchRole, $isConnected")
        outState.putString("inviter_name", inviterName)
        outState.putString("inviter_number", inviterNumber)
        outState.putString("room_id", roomId)
        outState.putBoolean("fullscreen_mode", isFullScreen)
        outState.putBoolean("allowControlRemote", allowControlRemote)
        outState.putBoolean("hasSwipeDownTipShowed", hasSwipeDownTipShowed)
        outState.putBoolean("isSwitchRole", isSwitchRole)
        outState.putBoolean("isConnected", isConnected)
        colorTipPopup?.let {
            val colorTipShowed = it.isShowing
            outState.putBoolean("hasColorTipShowed", colorTipShowed)
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * Fields are restored before super, so they are already set when the fullscreen layout is
     * applied without animation. The tooltip is reopened 500 ms later through a MainScope
     * coroutine.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        isFullScreen = savedInstanceState.getBoolean("fullscreen_mode", false)
        allowControlRemote = savedInstanceState.getBoolean("allowControlRemote", false)
        hasSwipeDownTipShowed = savedInstanceState.getBoolean("hasSwipeDownTipShowed", false)
        swipeDownStep = savedInstanceState.getInt("swipeDownStep", 0)
        hasColorTipShowed = savedInstanceState.getBoolean("hasColorTipShowed", false)
        isSwitchRole = savedInstanceState.getBoolean("isSwitchRole", false)
        isConnected = savedInstanceState.getBoolean("isConnected", false)
        LogUtil.d(TAG, "onRestoreInstanceState()  $isSwitchRole, $isConnected")
        super.onRestoreInstanceState(savedInstanceState)
        // Restore fullscreen with hidden title and bottom bar immediately, without animation
        if (isFullScreen) {
            enterFullScreen(false)
            hideTitle(false)
            launch {
                delay(500)
                if (hasColorTipShowed) {
                    showTipsTool()
                }
            }
        }
    }

    /**
     * Sets up the fullscreen layout and system bar colour, then starts the IO task that sends the
     * preview event.
     */
    override fun initView() {
        setFullscreenLayout()
        applySystemBarColor(0)
        launchUpdateBackgroundTask()
    }

    /**
     * FLAG_SECURE marks the window content as secure, which keeps it out of screenshots and
     * non-secure displays, unless the config turns this off. Only a viewer of a running share
     * stays. In any other case the activity finishes with no transition and opens the initiator
     * screen if something can handle that action.
     */
    @SuppressLint("StringFormatInvalid")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!ConfigUtil.isSecureDisabled()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        LogUtil.d(TAG, "onCreate ${RequestRecordInfo.isSharing}, ${CurrentState.isViewer()}")
        if (RequestRecordInfo.isSharing && CurrentState.isViewer()) {
            setupToolbar(true, false, getColor(R.color.preview_toolbar_color))
            parseIntentExtras(savedInstanceState)
            title = getString(R.string.connected_person, ContactsUtil.resolveDisplayName(this, inviterName, inviterNumber))
            findViewById<TextView>(R.id.microphone).setOnClickListener(this)
            findViewById<TextView>(R.id.id_switch_viewer).setOnClickListener(this)
            findViewById<TextView>(R.id.id_remote_control).setOnClickListener(this)
            findViewById<TextView>(R.id.touch_track).setOnClickListener(this)
            gestureDetector =
                GestureDetector(this, gestureListener)
            // previewContentView must be assigned here, before updatePreviewSize and
            // initRtcManager, both of which use it.
            previewContentView = findViewById(R.id.preview_content)
            previewContentView.addPreviewTextureView()
            previewContentView.navBarView.visibility = if (viewModel.hasPreview.value == true) View.VISIBLE else View.GONE
            previewContentView.navBarKeyClickListener = navBarKeyListener
            updatePreviewSize(resolution)
            initRtcManager()
            pullDownGestureDetector = PullDownGestureDetector(this, topPullDownListener)
            StateManager.getInstance().addCallback(this)
            // The loading dialog's first state follows the call manager's isConnected result.
            showLoadingView(InterfaceManager.getOrtcManager().isConnected())
            LogUtil.d(TAG, "onCreate isLock ${StateManager.getInstance().isOrtcActive()}")
            findViewById<View>(R.id.preview_lock_view).visibility =
                if (StateManager.getInstance().isOrtcActive()) View.VISIBLE else View.GONE
            initRoleSwitchView()
            // Seeds isDarkMode so that later configuration changes compare against the current
            // mode; the result is ignored.
            checkUiModeChanged()
            return
        }
        LogUtil.w(TAG, "not sharing or not viewer, can not enter this activity")
        finish()
        overridePendingTransition(0, 0)
        if (IntentUtils.canHandle(this, packageName, "sharescreen.intent.action.initiator.MAIN")) {
            val intent = Intent("sharescreen.intent.action.initiator.MAIN")
            intent.setPackage(this.packageName)
            startActivity(intent)
        }
    }

    /**
     * On success the capture intent is stored. A requester starts sharing; a responder replies
     * true unless VersionSupporter's flag is enabled, in which case a cancel toast is shown. On
     * denial a requester clears its enabled flag and shows a toast, while a responder replies
     * false under the same flag check.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtil.d(TAG, "onActivityResult requestCode = $requestCode, resultCode = $resultCode")
        if (requestCode != REQUEST_CODE_SCREEN_CAPTURE) {
            return
        }
        if (resultCode == RESULT_OK) {
            IntentHolder.intent = data
            if (StateManager.getInstance().isEnabled()) {
                startSharing()
            } else if (!VersionSupporter.isFlagEnabled()) {
                InterfaceManager.getOrtcManager().replySwitchRole(true)
            } else {
                ToastUtil.showShortResId(this, R.string.switch_role_canceled_tip)
            }
        } else {
            val stateManager = StateManager.getInstance()
            if (stateManager.isEnabled()) {
                stateManager.setEnabledFlag(false)
                ToastUtil.showShortResId(this, R.string.screen_capture_denied_tip)
            } else if (!VersionSupporter.isFlagEnabled()) {
                InterfaceManager.getOrtcManager().replySwitchRole(false)
            }
        }
    }

    override fun getViewModelClass() = PreviewViewModel::class.java

    /**
     * Only logs; the actual toggle is sent to the sharer in onClick.
     */
    private fun updateTouchTrackEnable(enable: Boolean) {
        LogUtil.d(TAG, "updateTouchTrackEnable, enable:$enable")
    }

    /**
     * Called from onClick on the main thread, so the view state can be set directly. The choice is
     * persisted in MicState and applied to the call mic.
     */
    private fun updateMicEnable(enable: Boolean) {
        LogUtil.d(TAG, "updateMicEnable, enable:$enable")
        viewModel.viewState.value = if (enable) PreviewState.OPEN else PreviewState.CLOSE
        MicState.setMicOn(enable)
        InterfaceManager.getOrtcManager().setShareScreenMicEnabled(enable)
    }

    /**
     * Each supported feature gets a button whose maximum width is the screen width divided by the
     * number of buttons plus one. Example: both supported on a 1080 px wide screen gives count 2
     * and width 1080 / 3 = 360. Buttons are only made visible here, never hidden.
     */
    private fun initRoleSwitchView() {
        val version = VersionSupporter.isSwitchRoleSupported()
        val remoteControl = VersionSupporter.isRemoteControlSupported()
        val count = (if (version) 1 else 0) + (if (remoteControl) 1 else 0)
        val width = DisplayUtils.getScreenSize(this).x / (count + 1)
        if (version) {
            findViewById<TextView>(R.id.id_switch_viewer).apply {
                maxWidth = width
                visibility = View.VISIBLE
            }
        }
        if (remoteControl) {
            findViewById<TextView>(R.id.id_remote_control).apply {
                maxWidth = width
                visibility = View.VISIBLE
            }
        }
    }

    /**
     * Immersive sticky mode hides the status and navigation bars; a swipe shows them only for a
     * moment.
     */
    private fun hideSystemUi() {
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

    /**
     * The layout flags keep content laid out behind the bars while the bars are visible, so the
     * preview does not jump when they appear.
     */
    private fun showSystemUi() {
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
    }

    /**
     * Runs on the IO dispatcher in lifecycleScope, so it is cancelled along with the activity's
     * lifecycle.
     */
    private fun launchUpdateBackgroundTask(): Job {
        return lifecycleScope.launch(Dispatchers.IO) {
            sendPreviewEvent()
        }
    }

    @SuppressLint("StringFormatInvalid", "UseCompatLoadingForDrawables")
    override fun initViewModel() {
        // Maps each mic state to its icon; DISABLE also turns off the view's enabled state so that
        // it shows as unavailable.
        viewModel.viewState.observe(this) {
            LogUtil.d(TAG, "microphoneState new $it")
            val micView = findViewById<TextView>(R.id.microphone)
            when (it) {
                PreviewState.OPEN -> {
                    micView.setCompoundDrawablesWithIntrinsicBounds(
                        null, getDrawable(R.drawable.ic_microphone_on), null, null
                    )
                    micView.isEnabled = true
                    micView.isSelected = true
                }

                PreviewState.CLOSE -> {
                    micView.setCompoundDrawablesWithIntrinsicBounds(
                        null, getDrawable(R.drawable.ic_microphone_off), null, null
                    )
                    micView.isEnabled = true
                    micView.isSelected = false
                }

                PreviewState.DISABLE -> {
                    micView.setCompoundDrawablesWithIntrinsicBounds(
                        null, getDrawable(R.drawable.ic_microphone_disable), null, null
                    )
                    micView.isSelected = false
                    micView.isEnabled = false
                }

                else -> {}
            }
        }

        // The loading value drives the selected state of the touch_track button.
        viewModel.loading.observe(this) {
            findViewById<TextView>(R.id.touch_track).setSelected(it)
        }

        // The control grant switches the title text and the remote-control button's selected
        // state, and hides the nav bar when control is lost. It also updates allowControlRemote
        // and rearms the swipe-down tip.
        viewModel.hasPreview.observe(this) {
            val title = if (it == true) {
                findViewById<TextView>(R.id.id_remote_control).setSelected(true)
                getString(
                    R.string.remote_control_activated,
                    ContactsUtil.resolveDisplayName(this, inviterName, inviterNumber)
                )
            } else {
                findViewById<TextView>(R.id.id_remote_control).setSelected(false)
                startShowOrHideNavigationBar(false)
                getString(R.string.connected_person, ContactsUtil.resolveDisplayName(this, inviterName, inviterNumber))
            }
            setTitle(title)
            allowControlRemote = (it == true)
            if (!allowControlRemote) {
                resetSwipeDownStep()
            }
        }

        // The value is reset to false after handling so the toast does not repeat; the enabled
        // flag is cleared so that a later capture result is not treated as a requester's.
        viewModel.timedOut.observe(this) {
            if (it == true) {
                LogUtil.d(TAG, "isSwitchRoleTimeout true")
                dismissSwitchLoading()
                ToastUtil.showShortResId(this, R.string.switch_role_timeout_tip)
                viewModel.timedOut.value = false
                StateManager.getInstance().setEnabledFlag(false)
            }
        }
    }

    /**
     * The no-argument this.finishToHome() call resolves to the imported extension, not to this
     * method. When reportOff is false the share type is set to APPLY_SCREEN_SEND first.
     */
    private fun finishToHome(reportOff: Boolean) {
        if (!reportOff) {
            CurrentState.setShareType(ShareType.APPLY_SCREEN_SEND)
        }
        RoleSwitcher.reset()
        this.finishToHome()
    }

    override fun onReconnecting() {
        LogUtil.d(TAG, "onReconnecting:")
        showLoadingView(true)
    }

    override fun onRemoteLost() {
        LogUtil.d(TAG, "onRemoteLost:")
    }

    /**
     * Reattaches the texture view once remote video becomes available again.
     */
    override fun onRemoteVideoAvailable(available: Boolean) {
        if (available) {
            InterfaceManager.getOrtcManager().setRemoteRender(
                previewContentView.getTextureView()
            )
        }
    }

    /**
     * Waits one second on a background dispatcher, then finishes on the UI thread.
     */
    override fun onHangUp(reason: ErrorCode) {
        LogUtil.d(TAG, "onHangUp, reason:$reason")
        launch(Dispatchers.Default) {
            delay(1000)
            runOnUiThread { finish() }
        }
    }

    override fun onReconnectSuccessSync() {
        LogUtil.d(TAG, "onReconnectSuccessSync:")
        showLoadingView(false)
    }

    /**
     * Clears the switch loading state either way. An accepted request leaves for home; a refused
     * one shows the timeout toast.
     */
    override fun onResponseSwitchRole(allowed: Boolean) {
        LogUtil.d(TAG, "onResponseSwitchRole() allowed=$allowed")
        resetSwitchRoleState()
        if (allowed) {
            finishToHome(true)
        } else {
            ToastUtil.showShortResId(this, R.string.switch_role_timeout_tip)
        }
    }

    /**
     * The card background is made transparent so the video shows through, and the mic state is
     * re-read and applied.
     */
    override fun onConnectSuccessSync() {
        LogUtil.d(TAG, "onConnectSuccessSync")
        isConnected = true
        previewContentView.setCardBackgroundColor(Color.TRANSPARENT)
        micEnabled = MicState.isMicOn()
        refreshMicIconStatus()
    }

    /**
     * Only a change in this side's call state matters: it can change isSendReady and with it
     * whether the mic is usable.
     */
    override fun onNotice(noticeReason: NoticeReason) {
        LogUtil.d(TAG, "onNotice, noticeReason:$noticeReason")
        when (noticeReason) {
            NoticeReason.THIS_SIDE_CALL_STATE_CHANGED -> refreshMicIconStatus()
            else -> {}
        }
    }

    /**
     * A repeated value returns early. Example: hasPreview false and allow false returns at once,
     * while a null initial value lets the first false through. hasPreview is written with value=,
     * which LiveData only accepts on the main thread. The follow-up UI work is posted to Main.
     */
    override fun onControlPermissionChange(allow: Boolean) {
        LogUtil.d(TAG, "onControlPermissionChange $allow")
        if (viewModel.hasPreview.value == allow) {
            LogUtil.v(TAG, "onControlPermissionChange($allow) had run, return.")
            return
        }
        viewModel.hasPreview.value = allow
        launch(Dispatchers.Default) {
            withContext(Dispatchers.Main) {
                if (allow) {
                    startShowOrHideNavigationBar(true)
                } else if (remoteControlPending) {
                    remoteControlPending = false
                    controlState = ControlState.NOT_CONTROLLED
                }
            }
        }
    }

    /**
     * Only resolution updates are handled; the new size is applied on the main thread.
     */
    override fun onReceiveData(transferData: BaseTransferData) {
        LogUtil.d(TAG, "onReceiveData, transferData $transferData")
        if (transferData is ResolutionData) {
            lifecycleScope.launch(Dispatchers.Main) {
                resolution = transferData.resolution
                updatePreviewSize(resolution)
            }
        }
    }

    override fun onAnswered(who: ConnectParty) {
        LogUtil.d(TAG, "onAnswered, who:$who")
    }

    override fun onWaitingTimeOut(reason: ConnectFailReason) {
        LogUtil.d(TAG, "waitingTimeOut(), reason:$reason")
        runOnUiThread { finish() }
    }

    /**
     * Toggles the lock overlay on the UI thread.
     */
    override fun onRemoteScreenLocked(locked: Boolean) {
        LogUtil.d(TAG, "onRemoteScreenLocked $locked")
        runOnUiThread {
            findViewById<View>(R.id.preview_lock_view).visibility =
                if (locked) View.VISIBLE else View.GONE
        }
    }

    /**
     * A flag carrying the remote-control bit sends the user home and switches the share type.
     */
    override fun onSwitchRoleDataChange(flag: Int) {
        LogUtil.d(TAG, "onSwitchRoleDataChange flag=$flag")
        if (VersionSupporter.hasRemoteControlFlag(flag)) {
            finishToHome(false)
        }
    }

    override fun onSessionEnded() {
        runOnUiThread { finish() }
    }

    /**
     * Feature labels may have changed, so the button layout is worked out again.
     */
    override fun onLabelsChanged() {
        initRoleSwitchView()
    }

    override fun onSessionRejected() {
        runOnUiThread { finish() }
    }

    override fun onSessionTimeout() {
        runOnUiThread { finish() }
    }

    /**
     * This side answers a switch, so capture runs as the non-requesting side.
     */
    override fun onSwitchRoleAccepted() {
        startScreenCapture(false)
    }

    /**
     * The request dialog is shown only while the activity is neither finishing nor destroyed.
     */
    override fun onSwitchRoleRequested(showAnimation: Boolean) {
        if (!ActivityHelper.isFinishingOrDestroyed(this)) {
            RoleSwitcher.showSwitchRoleRequestDialog(
                this,
                ContactsUtil.resolveDisplayName(this, inviterName, inviterNumber),
                false
            )
        }
    }

    /**
     * Every button is ignored until a connection is made.
     */
    override fun onClick(v: View?) {
        if (!isConnected) {
            LogUtil.w(TAG, "onClick() isConnected false, return.")
            return
        }
        when (v?.id) {
            R.id.microphone -> {
                micEnabled = !micEnabled
                updateMicEnable(micEnabled)
            }

            R.id.id_switch_viewer -> {
                showSwitchRoleDialog()
            }

            R.id.touch_track -> {
                touchTrackEnabled = !touchTrackEnabled
                updateTouchTrackEnable(touchTrackEnabled)
                /*
                 *  send touch track to sharer
                 */
                DataTransferUtils.sendOperateTrace(touchTrackEnabled)
                if (touchTrackEnabled) {
                    StatisticsManager.reportAssistOpenOperation()
                } else {
                    StatisticsManager.reportAssistCloseOperation()
                }
            }

            // Without control this shows the security dialog. With control granted it sends a
            // release (the value passed is false) and marks the release as pending, so the later
            // revoke callback can reset the control state.
            R.id.id_remote_control -> {
                if (!allowControlRemote) {
                    ControlStateManager.showSecurityDialog(this)
                } else {
                    DataTransferUtils.sendAllowControl(!allowControlRemote)
                    ControlStateManager.controlState = ControlState.NOT_CONTROLLED
                    remoteControlPending = true
                }
            }
        }
    }

    /**
     * Show title bar and Bottom bar when pull down navigation under Full Screen mode.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val isAllowControl = viewModel.hasPreview.value == true
        val dispatch = if (isAllowControl && isFullScreen) {
            pullDownGestureDetector.onTouchEvent(ev)
        } else false
        return dispatch || super.dispatchTouchEvent(ev)
    }

    fun overrideStatusBarColor(): Boolean = true

    /**
     * Second guide step: shows the bars with animation and chains into hideTitleAnimated. If the
     * bars cannot be shown, it clears guideAnimating so input is not left blocked.
     */
    private fun showTitleForNewGuide() {
        LogUtil.d(
            TAG,
            "showTitleAndBottomBar ForNewGuide, fullscreen:$isFullScreen, titleShow:$isTitleShown"
        )
        if (!isFullScreen || isTitleShown) {
            guideAnimating = false
            return
        }
        showSystemUi()
        isTitleShown = true
        titleAnimator = PreviewAnimator(findViewById(R.id.root_view)).createTitleAnimator(true)
        titleAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                hideTitleAnimated()
            }
        })
        titleAnimator?.start()
    }

    /**
     * Only logs the key code of each nav bar key press.
     */
    private class HardKeyClickListener : NavBarKeyClickListener {
        override fun onKeyClick(keyCode: Int) {
            LogUtil.d(TAG, "onNavBarKeyClick $keyCode")
        }
    }

    /**
     * Loads a blurred wallpaper with the argument 15 and sets it as the root background, tinted
     * with the background colour using SRC_ATOP. If no bitmap is returned, the plain background
     * colour is used instead.
     */
    inner class UpdateBackgroundTask : Runnable {
        override fun run() {
            launch {
                LogUtils.i(TAG, "start set gauss bitmap")
                val gauss = WallpaperUtils.loadBlurredWallpaper(this@PreviewActivity, 15)
                withContext(Dispatchers.Main) {
                    val root = findViewById<PreviewRootView>(R.id.root_view)
                    if (gauss != null) {
                        BitmapDrawable(resources, gauss).apply {
                            colorFilter = PorterDuffColorFilter(
                                getColor(R.color.background),
                                PorterDuff.Mode.SRC_ATOP
                            )
                        }.also { root.background = it }
                    } else {
                        root.background = ColorDrawable(getColor(R.color.background))
                    }
                    LogUtils.i(TAG, "end set gauss bitmap")
                }
            }
        }
    }

    /**
     * Each key becomes a KeyClick for the matching KeyEvent code, formatted with type 1 and sent
     * to the other side. A null result is only logged.
     */
    private val mHardKeyClickListener = object : HardKeyListener {
        override fun onHomeKey() {
            val data = DataTransferManager.getInstance().formatTransferData(1, KeyClick(KeyEvent.KEYCODE_HOME))
            if (data != null) {
                InterfaceManager.send(data)
            } else {
                LogUtils.w(TAG, "home key, format data null!")
            }
        }

        override fun onBackKey() {
            val data = DataTransferManager.getInstance().formatTransferData(1, KeyClick(KeyEvent.KEYCODE_BACK))
            if (data != null) {
                InterfaceManager.send(data)
            } else {
                LogUtils.w(TAG, "back key, format data null!")
            }
        }

        override fun onRecentKey() {
            val data = DataTransferManager.getInstance().formatTransferData(1, KeyClick(KeyEvent.KEYCODE_APP_SWITCH))
            if (data != null) {
                InterfaceManager.send(data)
            } else {
                LogUtils.w(TAG, "recent key, format data null!")
            }
        }
    }

    /**
     * On a grant, controlState becomes REQUESTED_CONTROL on tablets and ALLOW_CONTROLLED
     * elsewhere. In fullscreen the sharing-lost message is delayed by 1000 ms while an animation
     * runs, so that exitFullScreen does not start mid-animation. On a revoke, a pending release
     * sends the preview event and is reset; otherwise a toast is shown when remote control is not
     * supported.
     */
    inner class ControlPermissionTask(private val allowControl: Boolean) : Runnable {
        override fun run() {
            launch {
                withContext(Dispatchers.Main) {
                    if (allowControl) {
                        //设置为允许被控制
                        controlState = (if (CurrentState.isTablet) ControlState.REQUESTED_CONTROL else ControlState.ALLOW_CONTROLLED)
                        if (isFullScreen) {
                            if (isAnimationRunning()) {
                                mainHandler.sendEmptyMessageDelayed(MSG_SHARING_LOST, 1000L)
                            } else {
                                mainHandler.sendEmptyMessage(MSG_SHARING_LOST)
                            }
                        } else {
                            mainHandler.sendEmptyMessage(MSG_CONNECTION_LOST)
                        }
                    } else {
                        currentDialog?.dismissWhenShowing()
                        controlState = ControlState.NOT_CONTROLLED
                        if (remoteControlPending) {
                            sendPreviewEvent()
                            remoteControlPending = false//复位
                        } else {
                            //如果协议版本不支持远控，要弹出吐司
                            if (!VersionSupporter.isRemoteControlSupported()) {
                                ToastUtil.showShortResId(this@PreviewActivity, R.string.remote_control_not_supported)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the lock overlay at once but hides it only after 1500 ms.
     */
    inner class LockViewRunnable(private val visible: Boolean) : Runnable {
        override fun run() {
            if (visible) {
                findViewById<View>(R.id.preview_lock_view)
                    .setVisibility(View.VISIBLE)
            } else {
                launch {
                    delay(1500L)
                    findViewById<View>(R.id.preview_lock_view)
                        .setVisibility(View.GONE)
                }
            }
        }
    }

    /**
     * Keeps the guide's title visible for 1500 ms after its show animation ends, then hides it
     * with animation.
     */
    inner class ShowGuideAnimatorListener : AnimatorListenerAdapter() {
        override fun onAnimationStart(animator: Animator?) {
            super.onAnimationStart(animator)
            LogUtils.i(TAG, "showTitleAndBottomBarForNewGuide start")
        }

        override fun onAnimationEnd(animator: Animator?) {
            super.onAnimationEnd(animator)
            launch {
                delay(1500L)
                hideTitleAnimated()
            }
        }
    }

    /**
     * Hides the pull-down background as the hide starts and shows the colour tooltip 300 ms after
     * it ends. guideAnimating is cleared on both end and cancel so that input is never left
     * blocked.
     */
    inner class HideGuideAnimatorListener : AnimatorListenerAdapter() {
        override fun onAnimationStart(animator: Animator?) {
            super.onAnimationStart(animator)
            LogUtils.i(TAG, "hideTitleAndBottomBarForNewGuide onAnimationStart ")
            val pullDownBackground = findViewById<View>(R.id.pull_down_background)
            pullDownBackground.visibility = View.GONE
        }

        override fun onAnimationEnd(animator: Animator?) {
            super.onAnimationEnd(animator)
            LogUtils.i(TAG, "hideTitleAndBottomBarForNewGuide onAnimationEnd ")
            launch {
                delay(300)
                showTipsTool()
            }
            guideAnimating = false
        }

        override fun onAnimationCancel(animator: Animator?) {
            super.onAnimationCancel(animator)
            LogUtils.i(TAG, "hideTitleAndBottomBarForNewGuide onAnimationCancel ")
            guideAnimating = false
        }
    }

    /**
     * The two message codes must stay distinct for mainHandler; the request code is matched in
     * onActivityResult.
     */
    companion object {
        private const val TAG = "PreviewActivity"
        private const val REQUEST_CODE_SCREEN_CAPTURE = 1
        private const val MSG_CONNECTION_LOST = 1
        private const val MSG_SHARING_LOST = 2
    }
}
