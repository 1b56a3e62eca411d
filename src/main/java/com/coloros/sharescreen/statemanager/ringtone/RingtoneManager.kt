/*
 * Plays and stops share-screen ringtones through RingtonePlayer, based on the device role (sender
 * 1 or receiver 2) and on incoming events. setRingtoneType starts work: it resets state when the
 * role changes, registers listeners on VolumeObserver, ScreenStateObserver, AppSwitchObserver and
 * StateManager, sets isWorking, and starts the calling sound for a receiver. The listener
 * callbacks then stop playback on volume change, screen off, answering, connecting or errors. They
 * play the shutdown sound on some hang-ups, on timeout, busy or disconnect. startRingtone
 * unregisters everything, releases the player and clears every flag.
 */
package com.coloros.sharescreen.statemanager.ringtone

import android.net.Uri
import androidx.annotation.MainThread
import audio.RingtoneRes
import com.coloros.sharescreen.common.base.BaseApplication
import com.coloros.sharescreen.common.utils.KeyguardUtil
import com.coloros.sharescreen.common.utils.LogUtil
import com.coloros.sharescreen.compat.appswitch.AppSwitchListener
import com.coloros.sharescreen.interfacemanager.ringtone.RingtoneController
import com.coloros.sharescreen.statemanager.StateManager
import com.coloros.sharescreen.statemanager.observer.AppSwitchObserver
import com.coloros.sharescreen.statemanager.observer.ScreenStateObserver
import com.coloros.sharescreen.statemanager.observer.VolumeObserver
import callback.ConnectStateListener
import sharestatus.ConnectFailReason
import sharestatus.ConnectParty
import sharestatus.ErrorCode
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 铃声管理
 *
 */
class RingtoneManager : RingtoneController {

    /**
     * True from a completed setRingtoneType until the next stopWork. Each start*Ringtone method,
     * the screen and volume listeners and the delayed app-switch check all return early while it
     * is false.
     */
    private var isWorking: Boolean = false
    /**
     * Set true only by onConnectSuccessSync and cleared by the reset and most other connect
     * callbacks. The foreground check reads it so the waiting sound is not replayed once
     * connected.
     */
    private var connectSuccessSync = false
    /**
     * Set true only by stopRingtone. Every connect callback except onAnswered clears it, as does
     * startRingtone.
     */
    private var callWaiting = false

    /**
     * Device role, CHARACTER_MEDIA_SENDER (1) or CHARACTER_MEDIA_RECEIVER (2). It is null before
     * setRingtoneType and after startRingtone.
     */
    private var screenCharacter: Int? = null

    /**
     * 监听APP切换
     */
    private val appSwitchCallback = object : AppSwitchListener {
        override fun onSelfAppEnter() {
            handleAppSwitch(FLAG_ENTER)
        }

        override fun onSelfAppExit() {
            handleAppSwitch(FLAG_EXIT)
        }
    }

    private fun handleAppSwitch(flag: Int) {
        LogUtil.d(TAG, "handleAppSwitch, flag:$flag")
        when (flag) {
            // 仅处理切入前台和切入后台
            FLAG_EXIT, FLAG_ENTER -> {
                // Runs in GlobalScope and waits DELAY_TIME_APP_SWITCH (200 ms) before reading any
                // state, so the checks see the flags as they stand after the delay, not at the
                // moment of the switch.
                GlobalScope.launch {
                    // 延迟200毫秒再检测
                    delay(DELAY_TIME_APP_SWITCH)
                    if (!isWorking) {
                        LogUtil.d(TAG, "handleAppSwitch skipped: isStartRingtoneWork = false")
                        return@launch
                    }

                    screenCharacter ?: run {
                        LogUtil.d(TAG, "handleAppSwitch skipped: screenCharacter = null")
                        return@launch
                    }
                    // Entering foreground: a sender that placed a call and is not yet connected
                    // should hear the waiting sound, and if RingtonePlayer is silent it is
                    // restarted. E.g. role 1, callWaiting true, connectSuccessSync false and not
                    // playing, so startWaitingRingtone runs.
                    val isSwitchToForeground = (flag == FLAG_ENTER)
                    // 切换到前台的时候，验证一下状态，检测是不是没放铃声
                    if (isSwitchToForeground) {
                        // 规则：发送端才判断，发送端在呼叫且不处于连接的状态
                        val shouldPlayWaitingRingtone = screenCharacter == CHARACTER_MEDIA_SENDER
                                && callWaiting
                                && !connectSuccessSync
                        // 应播放等待铃声但当前没有在播放时，重新播放
                        if (shouldPlayWaitingRingtone && !RingtonePlayer.isPlaying()) {
                            startWaitingRingtone("handleAppSwitch: CHARACTER_MEDIA_SENDER")
                        }
                        LogUtil.d(
                            TAG,
                            "app switch:$flag, shouldPlayWaitingRingtone=$shouldPlayWaitingRingtone"
                        )
                    } else {
                        // 从前台切到后台的时候
                        val isFullBackground =
                            BaseApplication.requireConfigMonitor().isInBackground()
                        // Leaving foreground: ringtones stop only when the config monitor reports
                        // full background and the keyguard is not locked. Otherwise playback
                        // continues and both values are only logged.
                        val isNotScreenLock = !KeyguardUtil.isScreenLocked(BaseApplication.getAppContext())
                        if (isFullBackground && isNotScreenLock) {
                            // 全后台运行且未锁屏：停止所有铃声
                            tryStopAllRingtone("isFullBackgroundRunning: $screenCharacter")
                        } else {
                            LogUtil.d(
                                TAG,
                                "app switch:$flag, " +
                                        "isFullBackground=$isFullBackground, " +
                                        "isNotScreenLock=$isNotScreenLock"
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * 监听屏幕状态
     */
    private val screenStateListener = ScreenStateListenerImpl()

    /**
     * 监听音量变换
     */
    private val volumeListener = VolumeListenerImpl()

    /**
     * 监听连接状态变换
     */
    private val connectStateCallback = ConnectStateCallback()

    /**
     * 开始接收端铃声
     *
     * @param reason 开始铃声原因
     */
    private fun startCallingRingtone(reason: String) {
        if (!isWorking) {
            LogUtil.d(TAG, "startCallingRingtone skipped: isStartRingtoneWork = false")
            return
        }
        // Passes the same arguments as startWaitingRingtone; the two differ only in their log
        // text.
        RingtonePlayer.playAudio(
            BaseApplication.getAppContext(), RingtoneRes.CALLING, true
        )
        LogUtil.d(TAG, "startCallingRingtone: reason --> $reason")
    }

    /**
     * 开始结束铃声
     *
     * @param reason 开始铃声原因
     */
    private fun startShutdownRingtone(reason: String) {
        if (!isWorking) {
            LogUtil.d(TAG, "startShutdownRingtone skipped: isStartRingtoneWork = false")
            return
        }
        RingtonePlayer.playAudio(
            BaseApplication.getAppContext(), RingtoneRes.SHUTDOWN, false, false
        )
        LogUtil.d(TAG, "startShutdownRingtone: reason --> $reason")
    }

    /**
     * 播放等待响铃
     *
     * @param reason 播放原因
     */
    private fun startWaitingRingtone(reason: String) {
        if (!isWorking) {
            LogUtil.d(TAG, "startWaitingRingtone skipped: isStartRingtoneWork = false")
            return
        }
        RingtonePlayer.playAudio(
            BaseApplication.getAppContext(), RingtoneRes.CALLING, true
        )
        LogUtil.d(TAG, "startWaitingRingtone: reason --> $reason")
    }

    /**
     * 停止铃声工作
     */
    private fun stopWork() {
        // Returns early when not working, so repeated calls do nothing and the four removals below
        // only follow matching adds in setRingtoneType.
        if (!isWorking) {
            LogUtil.d(TAG, "stopWork skipped: isStartRingtoneWork = false")
            return
        }

        // 不再监听
        VolumeObserver.removeListener(volumeListener)
        ScreenStateObserver.removeListener(screenStateListener)
        AppSwitchObserver.removeListener(appSwitchCallback)
        StateManager.getInstance().removeCallback(connectStateCallback)

        // Only isWorking is reset here; the player, role and other flags are left for
        // startRingtone to clear.
        isWorking = false
    }

    /**
     * 开始工作时尝试即刻播放铃声
     */
    private fun tryStartRingtoneOnStartWork() {
        // Called right after registration. A sender plays nothing yet, and a receiver starts the
        // calling sound at once. Any other role value throws IllegalArgumentException.
        when (screenCharacter) {
            // 发送端：开始工作时不播放铃声
            CHARACTER_MEDIA_SENDER -> Unit

            // 如果是接收端，进行中，那播放呼入响铃
            CHARACTER_MEDIA_RECEIVER -> {
                startCallingRingtone("tryStartRingtoneOnStartWork: character=CHARACTER_MEDIA_RECEIVER")
            }

            else -> {
                throw IllegalArgumentException(
                    "screenCharacter must be RingtoneManager.CHARACTER_MEDIA_SENDER " + "or " + "RingtoneManager.CHARACTER_MEDIA_RECEIVER, screenCharacter=$screenCharacter"
                )
            }
        }
    }

    /**
     * 尝试停止所有铃声
     *
     */
    private fun tryStopAllRingtone(reason: String) {
        // Unlike the start methods, this has no isWorking check and always calls stopAudio.
        RingtonePlayer.stopAudio()
        LogUtil.d(TAG, "tryStopAllRingtone: reason --> $reason")
    }

    @MainThread
    override fun setRingtoneType(type: Int) {
        // A role change first resets everything through startRingtone, which clears isWorking, so
        // the setup below runs again. E.g. working as sender 1 and called with 2: reset, register,
        // then the receiver calling sound starts. The first call also resets, because
        // screenCharacter is still null.
        if (screenCharacter != type) {
            startRingtone()
        }
        // Same role while already working: nothing is registered again, so listeners are never
        // added twice.
        if (isWorking) {
            LogUtil.d(TAG, "startWork skipped: isStartRingtoneWork = true")
            return
        }

        screenCharacter = type

        // 开始监听
        VolumeObserver.addListener(volumeListener)
        ScreenStateObserver.addListener(screenStateListener)
        AppSwitchObserver.addListener(appSwitchCallback)
        StateManager.getInstance().addCallback(connectStateCallback)

        // Must be set before tryStartRingtoneOnStartWork, because startCallingRingtone returns
        // early while isWorking is false.
        isWorking = true

        tryStartRingtoneOnStartWork()

        LogUtil.d(TAG, "startWork: character: $type")
    }

    /**
     * Marks the sender as waiting and plays the calling sound. handleAppSwitch relies on
     * callWaiting to replay that sound after the app returns to foreground.
     */
    override fun stopRingtone() {
        callWaiting = true
        startWaitingRingtone("call startWaitingRingtone")
    }

    /**
     * 停止铃声工作并清除状态
     */
    @MainThread
    override fun startRingtone() {
        // Full teardown: stopWork unregisters the listeners, then the player is released and the
        // role and every flag return to their initial values.
        stopWork()
        RingtonePlayer.release()
        screenCharacter = null
        connectSuccessSync = false
        isWorking = false
        callWaiting = false
        LogUtil.d(TAG, "stopWorkAndClear")
    }

    /**
     * 监听屏幕状态
     *
     */
    internal inner class ScreenStateListenerImpl : ScreenStateObserver.ScreenStateListener {
        override fun onReceiveScreenOff() {
            // 防护：只有工作时才处理
            if (!isWorking) {
                LogUtil.d(TAG, "onReceiveScreenOff skipped: isStartRingtoneWork == false")
                return
            }
            // Only a receiver's ringtone stops on screen off; a sender's waiting sound keeps
            // playing.
            if (screenCharacter == CHARACTER_MEDIA_RECEIVER) {
                tryStopAllRingtone("onReceiveScreenOff")
            }
        }
    }

    /**
     * 监听音量变换
     *
     */
    internal inner class VolumeListenerImpl : VolumeObserver.VolumeListener {
        override fun onVolumeChanged(uri: Uri) {
            // 防护：只有工作时才处理
            if (!isWorking) {
                LogUtil.d(TAG, "onReceiveVolumeChanged skipped: isStartRingtoneWork == false")
                return
            }

            // 如果是接收端，立刻停止播放铃声
            if (screenCharacter == CHARACTER_MEDIA_RECEIVER) {
                // Any volume setting change silences a receiver's ringtone; senders are
                // unaffected.
                tryStopAllRingtone("onReceiveVolumeAction")
            }
        }
    }

    /**
     * 监听连接状态变换
     *
     */
    internal inner class ConnectStateCallback : ConnectStateListener {
        /**
         * Failure callbacks like this one clear both flags and stop playback without any end
         * sound.
         */
        override fun onReceiverExecuteFail() {
            connectSuccessSync = false
            callWaiting = false
            tryStopAllRingtone("onReceiverExecuteFail")
        }

        override fun onError() {
            connectSuccessSync = false
            callWaiting = false
            tryStopAllRingtone("onError")
        }

        override fun onHangUp(reason: ErrorCode) {
            // 挂断后，宣告发送端不等待响铃
            callWaiting = false
            // The current sound is stopped before any end sound is requested. connectSuccessSync
            // is left unchanged on hang-up.
            tryStopAllRingtone("onHangUp: $reason")

            // 仅这几个错误码才需要播放结束铃声
            when (reason) {
                // 结束共享
                ErrorCode.END_SHARING,
                // 对方拒绝
                ErrorCode.OTHER_SIDE_REFUSE,
                // 未连接时结束共享
                ErrorCode.END_SHARING_NOT_CONNECTED,
                // 对方请求超时
                ErrorCode.OTHER_SIDE_REQUEST_TIME_OUT -> {
                    startShutdownRingtone("onHangUp with ringtone: $reason")
                }
                // 取消
                ErrorCode.CANCEL -> {
                    handleCancelHangUp()
                }

                else -> LogUtil.d(TAG, "onHangUp: $reason")
            }

        }

        /**
         * CANCEL plays the end sound only for a receiver. For a sender or a null role, nothing
         * happens after the stop in onHangUp.
         */
        private fun handleCancelHangUp() {
            when {
                screenCharacter == CHARACTER_MEDIA_RECEIVER ->
                    startShutdownRingtone("handleCancelHangUp: CANCEL, CHARACTER_MEDIA_RECEIVER")
            }
        }

        override fun onDisconnected() {
            connectSuccessSync = false
            callWaiting = false
            // Launched in a GlobalScope coroutine rather than inline. The isWorking check inside
            // startShutdownRingtone is evaluated when the coroutine runs.
            GlobalScope.launch {
                startShutdownRingtone("onDisconnected")
            }
        }

        /**
         * The only place connectSuccessSync becomes true, which blocks the foreground replay of
         * the waiting sound.
         */
        override fun onConnectSuccessSync() {
            connectSuccessSync = true
            callWaiting = false
            tryStopAllRingtone("onConnectSuccessSync")
        }

        override fun onConnectInterrupt() {
            connectSuccessSync = false
            callWaiting = false
            tryStopAllRingtone("onConnectInterrupt")
        }

        /**
         * Only the local party answering stops playback. The other side answering changes nothing
         * here, flags included.
         */
        override fun onAnswered(who: ConnectParty) {
            // 自己接听后停止所有铃声
            if (who == ConnectParty.SELF) {
                tryStopAllRingtone("onAnswered: $who")
            }
        }

        /**
         * Timeout and busy both reset the flags and play the end sound without calling
         * tryStopAllRingtone first.
         */
        override fun onWaitingTimeOut(reason: ConnectFailReason) {
            connectSuccessSync = false
            callWaiting = false
            // 等待超时，播放结束铃声
            startShutdownRingtone("waitingTimeOut: $reason")
        }

        override fun onOtherSideBusying() {
            connectSuccessSync = false
            callWaiting = false
            startShutdownRingtone("onOtherSideBusying")
        }
    }

    companion object {
        /**
         * FLAG_EXIT and FLAG_ENTER are the only flag values handleAppSwitch acts on. The role
         * constants are public and are the values setRingtoneType accepts.
         */
        private const val TAG = "RingtoneManager"
        // 发送端
        const val CHARACTER_MEDIA_SENDER = 1
        // 接收端
        const val CHARACTER_MEDIA_RECEIVER = 2
        // 前后台切换后再检测的延迟
        private const val DELAY_TIME_APP_SWITCH = 200L
        // 前后台切换：切入前台
        private const val FLAG_ENTER = 1
        // 前后台切换，切入后台
        private const val FLAG_EXIT = 0
    }
}
