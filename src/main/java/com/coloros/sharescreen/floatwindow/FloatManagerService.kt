/*
 * Runs a background service that turns start intents into numbered messages on its own worker
 * thread and drives the floating windows from them. onStartCommand reads an integer id and an
 * optional bundle from the intent extras and posts them to WorkHandler. The app enter and exit
 * callbacks post message 1007 after 150 ms. The handler updates CurrentState and calls
 * FloatWindowManager, handing most cases to coroutines started with launch. onCreate must run
 * first, because it creates the handler that every other path uses.
 */
package com.coloros.sharescreen.floatwindow

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.HandlerThread
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Process
import com.coloros.sharescreen.common.base.MainScopeService
import com.coloros.sharescreen.common.base.WeakRefHandler
import com.coloros.sharescreen.common.utils.LogUtils
import com.coloros.sharescreen.compat.appswitch.AppSwitchListener
import com.coloros.sharescreen.floatwindow.floatwindow.FloatWindowManager
import com.coloros.sharescreen.statemanager.observer.AppSwitchObserver
import floatstate.CurrentState
import floatstate.ShareState
import kotlinx.coroutines.launch

class FloatManagerService : MainScopeService() {

    companion object {
        private const val TAG = "FloatManagerService"
    }

    private lateinit var mContext: Context
    private lateinit var mFloatWindowManager: FloatWindowManager
    private lateinit var mWorkHandler: WorkHandler

    override fun onCreate() {
        LogUtils.debug(TAG,"onCreate")
        mContext = this
        mFloatWindowManager = FloatWindowManager
        // The worker looper runs at background priority, and onDestroy quits it.
        val thread = HandlerThread("ShareScreen_FloatManagerService", Process.THREAD_PRIORITY_BACKGROUND)
        thread.start()
        mWorkHandler = WorkHandler(thread.looper, this)
        // The listener is registered only after mWorkHandler exists, because both of its callbacks
        // post to the handler.
        AppSwitchObserver.addListener(appSwitchListener)
    }

    override fun onDestroy() {
        LogUtils.debug(TAG,"onDestroy")
        AppSwitchObserver.removeListener(appSwitchListener)
        mFloatWindowManager.removeAllWindow()
        // Pending messages, including delayed 1007 switches, are dropped before the looper quits,
        // so none reach the windows after removeAllWindow.
        mWorkHandler.removeCallbacksAndMessages(null)
        mWorkHandler.looper.quitSafely()
        super.onDestroy()
    }

    override fun onBind(intent: Intent): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        val params = intent?.extras
        if (intent == null || params == null) {
            LogUtils.warn(TAG,"onStartCommand null params. intent:$intent")
            return super.onStartCommand(intent, flags, startId)
        }

        // -1 stands for a missing id. Such intents post nothing but are still passed on to the
        // superclass.
        val msgId = params.getInt("extra_msg_id", -1)
        LogUtils.debug(TAG, "onStartCommand() msgId=$msgId")
        if (msgId != -1) {
            val msg = mWorkHandler.obtainMessage(msgId)
            // If extra_bundle is absent, the message data is set to null.
            msg.data = params.getBundle("extra_bundle")
            mWorkHandler.sendMessage(msg)
        }
        return super.onStartCommand(intent, flags, startId)
    }

    private val appSwitchListener = object : AppSwitchListener {
        override fun onSelfAppEnter() {
            LogUtils.debug(TAG,"onSelfAppEnter()")
            // Cancelling any pending 1007 first means only the latest enter or exit within the
            // delay arrives. For example, exit at 0 ms and enter at 100 ms deliver only arg1=1, at
            // 250 ms.
            mWorkHandler.removeMessages(1007)
            val msg = mWorkHandler.obtainMessage(1007)
            msg.arg1 = 1
            mWorkHandler.sendMessageDelayed(msg, 150)
        }

        override fun onSelfAppExit() {
            LogUtils.debug(TAG,"onSelfAppExit()")
            sendAppExitMsg(150)
        }
    }

    /**
     * Both the exit callback (150 ms) and message 1002 (1000 ms) use this. Like the enter path, it
     * first cancels any pending 1007.
     */
    private fun sendAppExitMsg(delay: Long) {
        LogUtils.debug(TAG,"sendAppExitMsg()")
        mWorkHandler.removeMessages(1007)
        val msg = mWorkHandler.obtainMessage(1007)
        msg.arg1 = 0
        mWorkHandler.sendMessageDelayed(msg, delay)
    }

    @SuppressLint("HandlerLeak")
    inner class WorkHandler(looper: Looper, out: FloatManagerService) : WeakRefHandler<FloatManagerService>(looper, out) {
        /**
         * This runs on the worker thread, and ref is the service that WeakRefHandler hands in.
         * Case 1007 runs here directly, the other handled ids go to coroutines, and unknown ids
         * are ignored.
         */
        override fun onMessageReceived(msg: Message, ref: FloatManagerService) {
            LogUtils.debug(TAG,"WorkHandler msg.what=${msg.what}, arg1:${msg.arg1}")
            when (msg.what) {
                1001 -> {
                    launch {
                        CurrentState.setShareState(ShareState.WAITING)
                        ref.mFloatWindowManager.startFloatWindow(mContext)
                    }
                }

                1002 -> {
                    launch {
                        CurrentState.setShareState(ShareState.CONNECTED)
                        // Once connected, an exit switch is scheduled for 1000 ms later. Any enter
                        // or exit event before then replaces it.
                        sendAppExitMsg(1000)
                    }
                }

                1004 -> {
                    // do refresh preview view
                    launch {
                        ref.mFloatWindowManager.refreshPreview()
                    }
                }

                // app foreground change: arg1 is 1 on enter, 0 on exit
                1007 -> ref.mFloatWindowManager.onAppSwitch(msg.arg1)

                1006 -> {
                    LogUtils.debug(TAG, "MSG_CREATE_FLOAT_PREVIEW_VIEW " + CurrentState.getPreviewWidth() + " " + CurrentState.getPreviewHeight())
                    launch {
                        // A zero width or height counts as no usable size: no preview is created
                        // and the small window and panel are kept.
                        if (CurrentState.getPreviewWidth() != 0 && CurrentState.getPreviewHeight() != 0) {
                            ref.mFloatWindowManager.createPreviewWindow(
                                ref,
                                CurrentState.getPreviewWidth(), CurrentState.getPreviewHeight()
                            )
                            // The small window and panel are removed only after
                            // createPreviewWindow has been called.
                            ref.mFloatWindowManager.removeSmallWindow()
                            ref.mFloatWindowManager.removePanel()
                        } else {
                            LogUtils.error(
                                TAG, "preview size illegal "
                                        + CurrentState.getPreviewWidth() + " x " + CurrentState.getPreviewHeight()
                            );
                        }
                    }
                }
            }
        }
    }

}
