/*
 * Keeps one process-wide StateManager that forwards most calls to a single OrtcState, so listeners
 * and callbacks added here are held there. The only state this class keeps itself is resetFlag,
 * enabledFlag and requestStartTime. Rotation events reach ortcState only between bindManager,
 * which registers this object with a lazily built RotationManager, and stopManager.
 * sendCurrentData and sendNewData are an add/remove pair whose branch VersionSupporter picks, and
 * the two readiness checks follow that same branch.
 */
package com.coloros.sharescreen.statemanager

import android.os.SystemClock
import androidx.annotation.VisibleForTesting
import callstate.ListenerRegistry
import com.coloros.sharescreen.common.utils.LogUtil
import com.coloros.sharescreen.statemanager.datatransfer.VersionSupporter
import com.coloros.sharescreen.statemanager.ortcstate.OrtcState
import floatstate.CurrentState
import floatstate.ShareState
import callback.ConnectStateListener
import listener.ServiceListener as StateListener
import sharestatus.ConnectFailReason
import sharestatus.ConnectParty
import sharestatus.NoticeReason
import app.rotation.RotationManager
import session.StateHolder
import telephony.CallStateListener
import telephony.InfoStateListener

/**
 * The constructor is public only for tests; elsewhere getInstance is the way in, so all callers
 * share one OrtcState and one set of flags.
 */
class StateManager @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE) constructor() :
    RotationManager.RotationListener {
    companion object {
        /**
         * SYNCHRONIZED makes concurrent first calls to getInstance build exactly one StateManager.
         */
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { StateManager() }

        fun getInstance(): StateManager {
            return instanceLazy.value
        }
    }

    private val ortcState = OrtcState()

    /**
     * Built on first access through manager, so no RotationManager exists until bindManager or
     * stopManager runs; calling stopManager first would create one just to remove a watcher.
     */
    private val managerLazy = lazy { RotationManager() }

    private var resetFlag = false

    private var enabledFlag = false

    /** When this side last sent a share request (elapsed realtime, ms); 0 before the first. */
    private var requestStartTime = 0L
    private val stateHolder = StateHolder()

    private val dataSource = CallStateListener()

    private val sender = InfoStateListener()

    private val manager: RotationManager
        get() = managerLazy.value

    fun isOrtcActive(): Boolean = ortcState.isLocked()

    /** The other side has allowed this side to control its screen. */
    fun isControlAllowed(): Boolean = ortcState.isControlAllowed()

    fun getResetFlag() = resetFlag

    fun setResetFlag(reset: Boolean) {
        resetFlag = reset
    }

    fun setEnabledFlag(enabled: Boolean) {
        enabledFlag = enabled
    }

    fun isEnabled() = enabledFlag

    fun setRequestStartTime() {
        requestStartTime = SystemClock.elapsedRealtime()
    }

    /**
     * reset share state to NONE and ortc state
     */
    fun resetOrtcState() {
        // Inside apply, getShareType and setShareState resolve against CurrentState, and the share
        // state is set to NONE before ortcState is reset.
        CurrentState.apply {
            LogUtil.info("StateManager", "resetORTCState CurrentState.shareType:${getShareType()}")
            setShareState(ShareState.NONE)
            ortcState.reset()
            resetFlag = false
        }
    }

    /**
     * bind manager
     */
    fun bindManager() {
        // From here on, RotationManager calls onRotationChanged on this object, which passes the
        // rotation unchanged to ortcState as the render type.
        manager.registerWatcher(this)
    }

    /**
     * stop manager
     */
    fun stopManager() {
        manager.removeWatcher()
    }

    fun releaseOrtc() {
        ortcState.receiverExecuteFail()
    }

    fun refreshOrtc() {
        ortcState.switchConfirm()
    }

    fun clearSession() {
        stateHolder.clearSession()
    }

    fun clearLocal() {
        stateHolder.clearLocal()
    }

    /**
     * init OrtcState
     */
    fun initOrtcState() {
        LogUtil.debug("StateManager", "initORTCState")
        ortcState.registerListeners()
    }

    fun updateOrtcReason(reason: ConnectFailReason) {
        ortcState.waitingTimeOut(reason)
    }

    fun updateReason(reason: NoticeReason) {
        ortcState.notice(reason)
    }

    fun setOrtcVisible(visible: Boolean) {
        ortcState.switchRender(visible)
    }

    fun startOrtc() {
        ortcState.switchRoleSuccess()
    }

    fun clearOrtc() {
        ortcState.onOtherSideBusying()
    }

    fun addStateListener(listener: StateListener) {
        ortcState.addListener(listener)
    }

    fun removeStateListener(listener: StateListener) {
        ortcState.removeListener(listener)
    }

    fun addCallback(callback: ConnectStateListener) {
        ortcState.addCallback(callback)
    }

    fun removeCallback(callback: ConnectStateListener) {
        ortcState.removeCallback(callback)
    }

    fun registerPeer(who: ConnectParty) {
        ortcState.answer(who)
    }

    fun setOrtcEnabled(enabled: Boolean) {
        ortcState.controlPermissionUpdate(enabled)
    }

    override fun onRotationChanged(rotation: Int) {
        ortcState.setRenderType(rotation)
    }

    /**
     * register the info state listener if supported, else the call state listener
     */
    fun sendCurrentData() {
        // Each call registers exactly one listener: the info listener, cleared first, when precise
        // call state listening is supported, otherwise the call state listener.
        if (VersionSupporter.isPreciseCallStateListenSupported()) {
            sender.clearInfoState()
            ListenerRegistry.addInfoStateListener(sender)
        } else {
            ListenerRegistry.addCallStateListener(dataSource)
        }
    }

    fun isSendReady(): Boolean {
        // True only on the precise-listening branch and only while the info listener reports
        // speaking; on other versions it is always false.
        return VersionSupporter.isPreciseCallStateListenSupported()&&sender.isSpeaking()
    }

    /**
     * unregister the listener registered by sendCurrentData
     */
    fun sendNewData() {
        // Uses the same check as sendCurrentData, so the listener removed is the one that was
        // added, provided VersionSupporter answers the same both times.
        if (VersionSupporter.isPreciseCallStateListenSupported()) {
            sender.clearInfoState()
            ListenerRegistry.removeInfoStateListener(sender)
        } else {
            ListenerRegistry.removeCallStateListener(dataSource)
        }
    }

    fun isLocalReady(): Boolean {
        // The mirror of isSendReady: true only when precise listening is not supported, and then
        // it follows ListenerRegistry.isReady.
        return !VersionSupporter.isPreciseCallStateListenSupported()&&ListenerRegistry.isReady()
    }

}
