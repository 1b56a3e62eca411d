package com.coloros.sharescreen.sharing.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.view.KeyEvent
import android.view.View
import com.coloros.sharescreen.R
import com.coloros.sharescreen.common.extensions.dismissWhenShowing
import com.coloros.sharescreen.common.utils.LogUtils
import com.coloros.sharescreen.common.utils.ToastUtil
import com.coloros.sharescreen.interfacemanager.InterfaceManager
import com.coloros.sharescreen.sharing.viewmodel.ControlState
import com.coloros.sharescreen.sharing.widget.PreviewRootView
import com.coloros.sharescreen.statemanager.datatransfer.DataTransferManager
import com.coloros.sharescreen.statemanager.datatransfer.VersionSupporter
import com.coloros.sharescreen.statemanager.datatransfer.dataType.KeyClick
import floatstate.CurrentState
import hardkey.HardKeyListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import wallpaper.WallpaperUtils

/**
 * 预览投屏界面activity.
 *
 */
class PreviewActivity : BaseActivity(), CoroutineScope by MainScope() {

    inner class UpdateBackgroundTask : Runnable {
        override fun run() {
            // The scope is the activity's own MainScope, so this coroutine starts on the main
            // dispatcher, and the switch below does not change threads.
            launch {
                LogUtils.i(TAG, "start set gauss bitmap")
                val gauss = WallpaperUtils.loadBlurredWallpaper(this@PreviewActivity, 15)
                withContext(Dispatchers.Main) {
                    val root = findViewById<PreviewRootView>(R.id.root_view)
                    if (gauss != null) {
                        BitmapDrawable(resources, gauss).apply {
                            // SRC_ATOP draws the background colour only over the wallpaper's own
                            // pixels, tinting the blur while keeping its transparency.
                            colorFilter = PorterDuffColorFilter(
                                getColor(R.color.background),
                                PorterDuff.Mode.SRC_ATOP
                            )
                        }.also { root.background = it }
                    } else {
                        // With no blurred wallpaper, the root falls back to the same background
                        // colour as a flat fill.
                        root.background = ColorDrawable(getColor(R.color.background))
                    }
                    LogUtils.i(TAG, "end set gauss bitmap")
                }
            }
        }
    }

    private val mHardKeyClickListener = object : HardKeyListener {
        override fun onHomeKey() {
            // If formatting returns null, the key press is never sent to the other side; it is
            // only logged.
            val data = DataTransferManager.getInstance().formatTransferData(1, KeyClick(KeyEvent.KEYCODE_HOME))
            if (data != null) {
                InterfaceManager.getInstance().send(data)
            } else {
                LogUtils.w(TAG, "home key, format data null!")
            }
        }

        override fun onBackKey() {
            val data = DataTransferManager.getInstance().formatTransferData(1, KeyClick(KeyEvent.KEYCODE_BACK))
            if (data != null) {
                InterfaceManager.getInstance().send(data)
            } else {
                LogUtils.w(TAG, "back key, format data null!")
            }
        }

        override fun onRecentKey() {
            val data = DataTransferManager.getInstance().formatTransferData(1, KeyClick(KeyEvent.KEYCODE_APP_SWITCH))
            if (data != null) {
                InterfaceManager.getInstance().send(data)
            } else {
                LogUtils.w(TAG, "recent key, format data null!")
            }
        }
    }

    /**
     * Runs its work on the main dispatcher because it touches dialogs, control state and the
     * handler.
     */
    inner class ControlPermissionTask(private val allowControl: Boolean) : Runnable {
        override fun run() {
            launch {
                withContext(Dispatchers.Main) {
                    if (allowControl) {
                        //设置为允许被控制
                        setControlState(if (CurrentState.isTablet) ControlState.REQUESTED_CONTROL else ControlState.ALLOW_CONTROLLED)
                        if (isFullScreen) {
                            // While an animation is running in full screen, message 2 is posted
                            // one second later instead of at once.
                            if (isAnimationRunning) {
                                mainHandler.sendEmptyMessageDelayed(2, 1000L)
                            } else {
                                mainHandler.sendEmptyMessage(2)
                            }
                        } else {
                            mainHandler.sendEmptyMessage(1)
                        }
                    } else {
                        // Any dialog that is showing is dismissed before control is revoked.
                        currentDialog?.dismissWhenShowing()
                        setControlState(ControlState.NOT_CONTROLLED)
                        // A pending remote-control request turns the refusal into a preview event,
                        // and no toast is shown.
                        if (isRemoteControlPending) {
                            sendPreviewEvent()
                            // Clearing the flag makes the preview event fire once per pending
                            // request.
                            isRemoteControlPending = false//复位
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

    inner class LockViewRunnable(private val visible: Boolean) : Runnable {
        override fun run() {
            if (visible) {
                findViewById<View>(R.id.preview_lock_view)
                    .setVisibility(View.VISIBLE)
            } else {
                // Showing the lock view is immediate, but hiding it waits 1500 ms.
                launch {
                    delay(1500L)
                    findViewById<View>(R.id.preview_lock_view)
                        .setVisibility(View.GONE)
                }
            }
        }
    }

    inner class ShowGuideAnimatorListener : AnimatorListenerAdapter() {
        override fun onAnimationStart(animator: Animator?) {
            super.onAnimationStart(animator)
            LogUtils.i(TAG, "showTitleAndBottomBarForNewGuide start")
        }

        override fun onAnimationEnd(animator: Animator?) {
            super.onAnimationEnd(animator)
            // The title stays visible for 1500 ms after the show animation ends, then hides.
            launch {
                delay(1500L)
                hideTitleAnimated()
            }
        }
    }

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
            // Animator also calls onAnimationEnd after a cancel, so the tips tool still appears
            // 300 ms later.
            launch {
                delay(300)
                showTipsToolFor()
            }
            isGuideAnimating = false
        }

        override fun onAnimationCancel(animator: Animator?) {
            super.onAnimationCancel(animator)
            LogUtils.i(TAG, "hideTitleAndBottomBarForNewGuide onAnimationCancel ")
            // Clearing the flag here as well as in onAnimationEnd stops a cancelled animation from
            // leaving it set.
            isGuideAnimating = false
        }
    }

    companion object {
        private const val TAG = "PreviewActivity"
    }
}
