/*
 * Runs the permission and screen-capture consent flow that the screen-share activities build on,
 * and reports the outcome to subclass hooks. checkPermission asks only for permissions that are
 * currently denied. Its callbacks then show a microphone rationale dialog or an overlay-settings
 * dialog, notify a contacts callback and refresh the blurred-wallpaper background.
 * requestScreenCapturePermission sets awaitingCapture and launches the system consent screen.
 * onActivityResult clears that flag and checks, in this order, a deferred finish, a disconnect and
 * a retry requested by onNewIntent before it records projectionConfirmed and calls
 * onScreenCaptureGranted or onScreenCaptureDenied. The two dialog fields are kept so each dialog
 * can be replaced without stacking and dismissed in onDestroy.
 */
package com.coloros.sharescreen.connecting.base

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.media.projection.MediaProjectionManager

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout

import com.coloros.sharescreen.common.base.BaseVMActivity
import com.coloros.sharescreen.common.base.BaseViewModel
import com.coloros.sharescreen.common.extensions.dismissWhenShowing
import com.coloros.sharescreen.common.extensions.getDeniedPermission
import com.coloros.sharescreen.common.extensions.getGrantedPermission
import com.coloros.sharescreen.common.utils.IntentExtrasHelper
import com.coloros.sharescreen.common.utils.LogUtils
import com.coloros.sharescreen.connecting.roleswitch.IntentHolder
import com.coloros.sharescreen.request.RequestRecordInfo
import com.coui.appcompat.dialog.COUIAlertDialogBuilder

import sharestatus.ErrorCode

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import activity.ActivityHelper

import permission.PermissionHelper

import com.coloros.sharescreen.R.color as ColorRes
import com.coloros.sharescreen.R.id as IdRes
import com.coloros.sharescreen.R.string as StringRes

import floatstate.ShareState
import floatstate.CurrentState

import wallpaper.WallpaperUtils

/**
 * The immersive flag is passed straight to BaseVMActivity. Subclasses supply only the two
 * capture-result hooks, and everything else here is shared flow.
 */
abstract class BaseMediaProjectionActivity<VM : BaseViewModel>(immersive: Boolean) :
    BaseVMActivity<VM>(immersive) {

    /**
     * onActivityResult matches this code to recognise the consent result; results with any other
     * request code are ignored by this class.
     */
    companion object {
        // 截屏权限请求码
        private const val REQUEST_CODE_SCREEN_CAPTURE = 1
    }

    /**
     * 浮窗权限弹框的取消按钮，不做任何操作
     * */
    private object NoOpClickListener : DialogInterface.OnClickListener {
        /**
         * The body is empty on purpose, because the dialog's own button handling closes it, so the
         * cancel button only dismisses.
         */
        override fun onClick(dialog: DialogInterface?, id: Int) {}
    }

    // 待finish
    private var pendingFinish: Boolean = false

    // 截屏授权结果返回后是否需要重新申请
    private var pendingRetry: Boolean = false
    // 麦克风权限解释弹框
    private var rationaleDialog: AlertDialog? = null
    // 浮窗权限弹框
    private var overlayDialog: AlertDialog? = null

    // 是否已断开
    private var disconnected = false
    // 是否已操作MediaProjection
    var projectionConfirmed = false
        /**
         * This becomes true only when a consent result is actually handled, whether it was granted
         * or denied. Results dropped for a pending finish, a disconnect or a retry leave it false.
         */
        private set
    // 是否在等待截屏授权结果
    private var awaitingCapture = false

    // 设置是否已断开
    fun setDisconnected(disconnected: Boolean) {
        // When this is true, onActivityResult drops the consent result without calling either
        // hook.
        this.disconnected = disconnected
    }

    // 未在共享，或已处于连接状态
    fun isShareStateValid(): Boolean =
        !RequestRecordInfo.isSharing || CurrentState.getShareState() == ShareState.CONNECTED

    // 开启权限对话框
    private fun showOverlayOpenDialogIfNeeded() {

        // 无法画浮窗则弹框提示开启权限
        if (!ActivityHelper.canDrawOverlays(this)) {
            // Any dialog still showing is dismissed before a new one is built, so repeated calls
            // never stack dialogs. The dialog is non-cancelable, so the user must choose a button.
            LogUtils.debug("BaseMediaProjectionActivity", "showOverlayOpenDialogIfNeed()")
            // 消失弹框
            overlayDialog?.dismissWhenShowing()
            // 构建弹框
            overlayDialog = COUIAlertDialogBuilder(this)
                .setTitle(StringRes.overlay_permission_title)
                .setMessage(getString(StringRes.overlay_permission_message, getString(StringRes.share_screen_name)))
                .setCancelable(false)
                .setPositiveButton(StringRes.go_to_settings) { _, _ ->
                    // 浮窗开关页
                    ActivityHelper.openOverlaySettings(this)
                }.setNegativeButton(StringRes.cancel, NoOpClickListener).create()
            overlayDialog?.show()
        }
    }

    /*================================== 权限 ==================================*/

    /**
     * 检查权限并在有权限Denied的时候请求用户同意
     * @param allPermission 待检查的所有权限
     * @param callback 联系人权限已授予时的回调
     * @param phoneNumber 传给回调的号码
     * */
    protected fun checkPermission(
        allPermission: Array<String>,
        callback: ((String, Boolean) -> Unit)? = null,
        phoneNumber: String = ""
    ) {
        LogUtils.debug("BaseMediaProjectionActivity", "checkPermission() $allPermission")
        // An empty array returns before PermissionHelper is reached, so no dialog, callback or
        // background refresh happens.
        if (allPermission.isEmpty()) {
            return
        }

        // 被拒绝的权限
        val b = getDeniedPermission(allPermission).filterNotNull()

        // Every callback below tests b, the permissions that were denied before this request, and
        // not allPermission. For example, if READ_CONTACTS was already granted and only
        // RECORD_AUDIO was requested, the contacts callback never fires.
        PermissionHelper.requestPermissions(this, b.toMutableList(), object : PermissionHelper.PermissionCallback {

            override fun onPermissionInterrupt(permissions: List<String>) {
                super.onPermissionInterrupt(permissions)
                LogUtils.debug("BaseMediaProjectionActivity", "onPermissionInterrupt()")
            }

            // 有权限被拒绝
            override fun onPermissionDenied(permissions: List<String>) {

                // 如果被拒绝的权限包含麦克风权限则显示权限再请对话框，否则显示浮窗权限对话框
                if (PermissionHelper.getTrulyDeniedPermissions(this@BaseMediaProjectionActivity, b)
                        .contains(Manifest.permission.RECORD_AUDIO)
                ) {
                    // The rationale dialog takes priority, and the overlay check is skipped
                    // entirely in this branch.
                    showRationaleDialog()
                } else {
                    showOverlayOpenDialogIfNeeded()
                }

                // 已授予权限
                val a =
                    this@BaseMediaProjectionActivity.getGrantedPermission(b).filterNotNull()
                // a is the part of b granted in this round. A partial grant that includes
                // READ_CONTACTS still invokes the callback with true.
                LogUtils.debug("BaseMediaProjectionActivity", "onPermissionDenied: $a")
                // 请求完成通知
                if (a.contains(Manifest.permission.READ_CONTACTS)) {
                    callback?.invoke(phoneNumber, true)
                }
                // 背景更新
                if (a.contains(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    updateActivityBackground()
                }
            }

            // 全部授予权限
            override fun onPermissionGranted() {
                // Even with every permission granted, the overlay permission is still checked
                // afterwards, because it is not a runtime permission handled by this request.
                LogUtils.debug("BaseMediaProjectionActivity", "onPermissionGranted()")
                // 请求完成通知
                if (b.contains(Manifest.permission.READ_CONTACTS)) {
                    callback?.invoke(phoneNumber, true)
                }
                // 背景更新
                if (b.contains(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    updateActivityBackground()
                }

                // 检查浮窗权限
                showOverlayOpenDialogIfNeeded()
            }
        })
    }

    // 任务栈根则finishAndRemoveTask，否则finish
    protected fun finishActivity() {
        LogUtils.debug("BaseMediaProjectionActivity", "finishAndRemoveTaskWhenAsRoot() $isTaskRoot")
        // When this activity is the task root, finishAndRemoveTask also drops the task from
        // recents instead of leaving an empty task behind.
        if (isTaskRoot) {
            finishAndRemoveTask()
        } else {
            finish()
        }
    }

    // 正在等待截屏授权结果则延迟finish，否则直接finish
    fun finishIfProjectionConfirmed() {
        LogUtils.debug(
            "BaseMediaProjectionActivity",
            "finishIfProjectionConfirmed() $projectionConfirmed, $awaitingCapture"
        )
        // While consent is outstanding and not yet handled, finishing is deferred by setting
        // pendingFinish, and onActivityResult finishes once the result arrives. In every other
        // case the activity finishes at once.
        if (!projectionConfirmed && awaitingCapture) {
            pendingFinish = true
        } else {
            finishActivity()
        }
    }

    /**
     * 结束当前页面并重新拉起共享屏幕页面
     * */
    fun finishAndRelaunchShareScreen() {
        // 任务栈根则finishAndRemoveTask
        finishActivity()
        // 移除切换动画
        overridePendingTransition(0, 0)
        // The relaunch happens only if an activity in this package handles the action, so
        // startActivity is not called with nothing to resolve it. overridePendingTransition(0, 0)
        // above suppresses the close animation.
        if (IntentExtrasHelper.hasActivityForAction(
                this, packageName, "coloros.intent.action.SHARE_SCREEN"
            )
        ) {
            Intent("coloros.intent.action.SHARE_SCREEN").setPackage(packageName)
                .apply { startActivity(this) }
        }
    }

    // 挂断事件分发失败，停止前台服务并结束页面
    protected fun finishOnHangupFailed(reason: ErrorCode) {
        LogUtils.warn("BaseMediaProjectionActivity", "dispatch hangup event fail! finish, reason:${reason}")
        // The service is stopped with an action intent limited to this package, and the page is
        // then closed the same way as any other finish.
        stopService(Intent("sharescreen.intent.action.MEDIA_FOREGROUND_SERVICE").setPackage(packageName))
        finishActivity()
    }

    // 处理UI模式变化
    protected fun handleUiModeChange() {
        // Only the night-mode bits are compared against uiMode, the previous value. A rationale
        // dialog that is showing is rebuilt so it picks up the new theme, while the overlay dialog
        // is left as it is.
        val curUiMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        LogUtils.debug(
            "BaseMediaProjectionActivity",
            "onResume() curUiMode:$curUiMode, mPreUiMode:$uiMode"
        )

        // 暗黑模式有变，更新弹框权限对话框
        if (curUiMode != uiMode) {
            rationaleDialog?.also { dialog ->
                if (dialog.isShowing) showRationaleDialog()
            }
            uiMode = curUiMode
        }
    }

    /**
     * 申请截屏权限回调
     * */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        LogUtils.debug(
            "BaseMediaProjectionActivity",
            "onActivityResult requestCode=$requestCode, resultCode=$resultCode"
        )
        when (requestCode) {
            // The order matters because each earlier check returns before projectionConfirmed is
            // set or any hook runs. A pending finish wins over a disconnect, and a disconnect wins
            // over a retry.
            REQUEST_CODE_SCREEN_CAPTURE -> {
                // 截屏授权结果已返回
                awaitingCapture = false

                // 待finish时操作
                if (pendingFinish) {
                    LogUtils.warn("BaseMediaProjectionActivity", "onActivityResult, need finish!")
                    finishActivity()
                    return
                }

                // 断连时操作
                if (disconnected) {
                    LogUtils.debug(
                        "BaseMediaProjectionActivity",
                        "is disconnected, can not enter room!"
                    )
                    return
                }
                // 重请求
                if (pendingRetry) {
                    pendingRetry = false
                    requestScreenCapturePermission()
                    return
                }
                // This is set before the result code is tested, so both granted and denied
                // outcomes count as handled.
                projectionConfirmed = true

                // 申请通过
                if (resultCode == RESULT_OK) {
                    // setState
                    CurrentState.setStateChanged(true)
                    // setIntent
                    IntentHolder.intent = intent
                    onScreenCaptureGranted()
                } else { // 申请拒绝
                    onScreenCaptureDenied()
                }
            }
        }
    }

    // 被销毁
    override fun onDestroy() {
        // Open dialogs are dismissed so none remains attached to a destroyed window.
        super.onDestroy()
        rationaleDialog?.dismissWhenShowing()
        overlayDialog?.dismissWhenShowing()
    }

    // 新启动
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // 等待截屏授权期间收到新intent，结果返回后重新申请
        if (awaitingCapture) {
            // For example, if a new intent arrives while the consent screen is up, the next result
            // is discarded and consent is requested again.
            pendingRetry = true
        }
        LogUtils.debug("BaseMediaProjectionActivity", "onNewIntent")
    }

    /**
     * 申请ScreenCapture权限
     * */
    fun requestScreenCapturePermission() {
        try {
            // The flag is set before launching, so onNewIntent and finishIfProjectionConfirmed see
            // the pending state at once. On an exception the error is only logged and neither hook
            // is called.
            awaitingCapture = true
            // 申请截屏
            @Suppress("DEPRECATION")
            startActivityForResult(
                getSystemService(MediaProjectionManager::class.java)!!.createScreenCaptureIntent(),
                REQUEST_CODE_SCREEN_CAPTURE
            )
        } catch (e: Exception) {
            LogUtils.error("BaseMediaProjectionActivity", "requestScreenCapturePermission() e=$e")
        }
    }

    // 申请截屏授予/拒绝
    abstract fun onScreenCaptureDenied()
    abstract fun onScreenCaptureGranted()

    /**
     * 展示麦克风权限被拒时的解释对话框
     * */
    protected fun showRationaleDialog() {
        LogUtils.debug("BaseMediaProjectionActivity", "showRationalDialog()")
        rationaleDialog?.dismissWhenShowing()
        // A new dialog is created on each call rather than re-showing the old one, so its text and
        // theme match the current configuration.
        rationaleDialog = PermissionHelper.createRationaleDialog(
            this, StringRes.record_audio_permission_title,
            getString(StringRes.open_record_audio_permission_message, getString(StringRes.share_screen_name)),
            null, null
        )
        rationaleDialog?.show()
    }

    /**
     * 加载高斯模糊壁纸作为页面背景，获取不到时使用纯色背景
     * */
    protected fun updateActivityBackground(): Job = GlobalScope.launch(Dispatchers.IO) {
        LogUtils.debug("BaseMediaProjectionActivity", "start set gauss bitmap")
        // The blurred wallpaper is decoded on the IO dispatcher, and the view is updated on Main.
        // SRC_ATOP tints the bitmap with the mask colour, and a plain mask colour is used when no
        // bitmap is available. The returned Job lets callers cancel or join the work.
        val gaussBitmap = WallpaperUtils.loadDefaultBlurredWallpaper(this@BaseMediaProjectionActivity)
        withContext(Dispatchers.Main) {
            if (gaussBitmap != null) {
                findViewById<ConstraintLayout>(IdRes.activity_root).background = BitmapDrawable(resources, gaussBitmap).apply {
                    colorFilter = PorterDuffColorFilter(
                        getColor(ColorRes.background_mask),
                        PorterDuff.Mode.SRC_ATOP
                    )
                }
            } else {
                findViewById<ConstraintLayout>(IdRes.activity_root).background =
                    ColorDrawable(getColor(ColorRes.background_mask))
            }
            LogUtils.debug("BaseMediaProjectionActivity", "end set gauss bitmap")
        }
    }
}
