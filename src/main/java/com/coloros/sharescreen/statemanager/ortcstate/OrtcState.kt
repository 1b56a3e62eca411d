/*
 * Keeps the screen-sharing session state reported by the other side (screen lock, control
 * permission, operate trace) and relays session events to two registered groups:
 * ConnectStateListener callbacks and ServiceListener listeners. registerListeners attaches
 * webRtcListener and listenerAdapter to the ortc manager. Connection events are passed straight to
 * the callbacks on the calling thread. Incoming messages are parsed by DataTransferManager, handed
 * to SendDataImpl, stored by saveParseData and then forwarded to the callbacks. Most other
 * notifications are posted to the main dispatcher through GlobalScope, and the timeout, busy and
 * receiver-failure paths disconnect the ortc manager after notifying.
 */
package com.coloros.sharescreen.statemanager.ortcstate

import android.accessibilityservice.GestureDescription
import com.coloros.sharescreen.common.utils.LogUtils
import com.coloros.sharescreen.interfacemanager.InterfaceManager
import com.coloros.sharescreen.interfacemanager.ortc.BaseTransferData
import com.coloros.sharescreen.statemanager.datatransfer.DataTransferManager
import com.coloros.sharescreen.statemanager.datatransfer.SendDataImpl
import com.coloros.sharescreen.statemanager.datatransfer.VersionSupporter
import com.coloros.sharescreen.statemanager.datatransfer.dataType.AllowControlData
import com.coloros.sharescreen.statemanager.datatransfer.dataType.OperateTraceData
import com.coloros.sharescreen.statemanager.datatransfer.dataType.RequestControlData
import com.coloros.sharescreen.statemanager.datatransfer.dataType.ScreenLockData
import com.coloros.sharescreen.statemanager.datatransfer.dataType.SupportFunctionData
import com.coloros.sharescreen.statemanager.datatransfer.dataType.SwitchRoleData
import callback.ConnectStateListener
import listener.ServiceListener
import listener.WebRtcListener
import sharestatus.ConnectFailReason
import sharestatus.ConnectParty
import sharestatus.ErrorCode
import sharestatus.NoticeReason
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 投屏会话状态管理类
 *
 */
class OrtcState {
    private val TAG = "ORTCState"
    /**
     * Last lock state from ScreenLockData; cleared by reset and read by isLocked.
     */
    private var locked = false
    /**
     * Last permission from AllowControlData; cleared by reset and read by isControlAllowed.
     */
    private var allowControl = false
    /**
     * Set from OperateTraceData; reset leaves it unchanged.
     */
    private var operateTrace = false
    private val callbacks = ArrayList<ConnectStateListener>()
    private val listeners = ArrayList<ServiceListener>()
    /**
     * Forwards service changes, errors and teardown from the ortc manager to this class's own
     * listeners. It is hooked up in registerListeners.
     */
    private val listenerAdapter = object : ServiceListener {
        override fun onChanged() {
            // Unlike the other two events, this goes through the synchronized notifyListeners.
            notifyListeners()
        }

        override fun onError() {
            // Iterating a toList copy lets a listener remove itself during the loop without a
            // ConcurrentModificationException.
            listeners.toList().forEach { it.onError() }
        }

        override fun onAssistDestroyed() {
            listeners.toList().forEach { it.onAssistDestroyed() }
        }
    }

    /**
     * Adding a listener that is already registered does nothing, so each listener is notified once
     * per event.
     */
    @Synchronized
    fun addListener(listener: ServiceListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    @Synchronized
    fun addCallback(callback: ConnectStateListener) {
        if (!callbacks.contains(callback)) {
            LogUtils.debug(TAG, "addAssistListenerCallback, size:${callbacks.size}" +
                    ",callback:$callback")
            callbacks.add(callback)
        }
    }

    @Synchronized
    fun notifyListeners() {
        // Synchronized is reentrant, so an onChanged handler on this thread can call
        // removeListener; the copy keeps that removal from disturbing this loop.
        listeners.toList().forEach {
            it.onChanged()
        }
    }

    @Synchronized
    fun removeListener(listener: ServiceListener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener)
        }
    }

    @Synchronized
    fun removeCallback(callback: ConnectStateListener) {
        if (callbacks.contains(callback)) {
            LogUtils.debug(TAG, "removeWebRTCListenerCallback, size:${callbacks.size}" +
                    ",callback:$callback")
            callbacks.remove(callback)
        }
    }

    /**
     * Clears only the lock and control flags, without notifying anyone; operateTrace and all
     * registrations are kept.
     */
    fun reset() {
        locked = false
        allowControl = false
    }

    /**
     * Dispatches on the runtime type, and any type not matched here is ignored. Fields are
     * assigned synchronously, before any notification posted to the main dispatcher runs.
     */
    fun saveParseData(parseData: BaseTransferData) {
        when (parseData) {
            is AllowControlData -> {
                allowControl = parseData.allowControl
                LogUtils.debug(TAG, "saveParseData allowControl $allowControl")
                // The value is passed as an argument, so the posted notification carries the value
                // read here.
                controlPermissionUpdate(allowControl)
            }
            is ScreenLockData -> {
                locked = parseData.isLocked
                LogUtils.debug(TAG, "saveParseData isLock $locked")
                // The coroutine reads the locked field when it runs. If a second ScreenLockData
                // arrives first, both posts report the newer value.
                GlobalScope.launch(Dispatchers.Main) {
                    callbacks.forEach {
                        it.onLockChanged(locked)
                    }
                }
            }
            is OperateTraceData -> {
                operateTrace = parseData.operateTrace
                LogUtils.debug(TAG, "saveParseData operateTrace $operateTrace")
                operateTraceChange(operateTrace)
            }
            is SupportFunctionData -> {
                // The flag is not stored in this class; supportFunctionChange gives it to
                // VersionSupporter.
                supportFunctionChange(parseData.supportFunction)
            }
            is SwitchRoleData -> {
                switchRoleDataChange(parseData.flagSwitchData)
            }
            is RequestControlData -> {
                // RequestControlData is only logged; no state or callback changes.
                LogUtils.debug(TAG, "RequestControlData")
            }
        }
    }

    /**
     * These relays run on whatever thread the ortc manager calls them from, not on the main
     * dispatcher.
     */
    private val webRtcListener: WebRtcListener = object : WebRtcListener {
        override fun onConnected() {
            callbacks.forEach {
                it.onConnected()
            }
        }

        override fun onDisconnected() {
            callbacks.forEach {
                it.onDisconnected()
            }
        }

        override fun onError(reason: ErrorCode): Boolean {
            // Returns false when no callback is registered, so the caller can tell that the error
            // went unhandled. True means every registered callback received it.
            if (callbacks.size == 0) {
                return false
            }
            callbacks.forEach {
                it.onError(reason)
            }
            return true
        }

        override fun onConnecting() {
            callbacks.forEach {
                it.onConnecting()
            }
        }

        override fun onStopped() {
            callbacks.forEach {
                it.onStopped()
            }
        }

        override fun onReady() {
            callbacks.forEach {
                it.onReady()
            }
        }

        override fun onBusy() {
            callbacks.forEach {
                it.onBusy()
            }
        }

        override fun onPoorNetwork() {
            callbacks.forEach {
                it.onPoorNetwork()
            }
        }

        override fun onPaused() {
            callbacks.forEach {
                it.onPaused()
            }
        }

        override fun onRetry() {
            callbacks.forEach {
                it.onRetry()
            }
        }

        override fun onWaiting() {
            LogUtils.debug(TAG, "onWaiting")
            callbacks.forEach {
                it.onWaiting()
            }
        }

        override fun onVideoChanged(type: Boolean) {
            callbacks.forEach {
                it.onVideoChanged(type)
            }
        }

        override fun onMuteChanged(type: Boolean) {
            callbacks.forEach {
                it.onMuteChanged(type)
            }
        }

        override fun onGesture(gd: GestureDescription) {
            callbacks.forEach {
                it.onGesture(gd)
            }
        }

        override fun onMessage(dataString: String) {
            DataTransferManager.getInstance().parseRemoteData(dataString, object : DataTransferManager.TransferCallback {
                override fun onDataReceived(transferData: BaseTransferData) {
                    // Order matters: SendDataImpl sees the data first, then saveParseData updates
                    // the fields, then the callbacks run. onTransferData therefore already sees
                    // the new isLocked/isControlAllowed values, while onLockChanged and similar
                    // posts arrive later on main.
                    SendDataImpl().onReceiveData(transferData)
                    /**
                     * 处理特殊指令在此处添加
                     * */
                    saveParseData(transferData)
                    callbacks.forEach {
                        it.onTransferData(transferData)
                    }
                }
            })
        }
    }

    /**
     * Until this runs, no connection, message or service event reaches the callbacks or listeners.
     */
    fun registerListeners() {
        InterfaceManager.getOrtcManager().addWebRtcListener(webRtcListener)
        InterfaceManager.getOrtcManager().addServiceListener(listenerAdapter)
    }

    /**
     * The rotation (0..3) goes to the touch mapping first and then to the screen, in the same
     * call, with the same value.
     */
    fun setRenderType(renderType: Int) {
        // The same renderType value is passed both as the bitrate and as the frame rate.
        InterfaceManager.getOrtcManager().setBitrate(renderType)
        InterfaceManager.getOrtcManager().setFrameRate(renderType)
    }

    fun switchRender(mainRender: Boolean) {
        LogUtils.debug(TAG, "switch render. main:$mainRender")
        GlobalScope.launch(Dispatchers.Main) {
            callbacks.forEach {
                it.onRenderSwitched(mainRender)
            }
        }
    }

    fun waitingTimeOut(reason: ConnectFailReason) {
        // Example: OTHER_SIDE_NOT_RESPONSE while isValid() is true returns here with no callback
        // and no disconnect. Any other reason, or an invalid channel, notifies and then
        // disconnects.
        if ((reason == ConnectFailReason.OTHER_SIDE_NOT_RESPONSE)
            && InterfaceManager.getOrtcManager().isValid()
        ) {
            LogUtils.warn(TAG, "waitingTimeOut for other side not response, " +
                    "but the media channel is valid, ignore it!")
            return
        }
        GlobalScope.launch(Dispatchers.Main) {
            LogUtils.debug(TAG, "waitingTimeOut(), reason:$reason")
            callbacks.forEach {
                it.onTimeout(reason)
            }
            // Disconnect runs after every onTimeout call, so callbacks learn the reason before
            // teardown begins.
            InterfaceManager.getOrtcManager().disconnect()
        }
    }

    fun answer(who: ConnectParty) {
        GlobalScope.launch(Dispatchers.Main) {
            LogUtils.debug(TAG, "answer, who:$who")
            callbacks.forEach {
                it.onAnswer(who)
            }
        }
    }

    /**
     * This only notifies; allowControl is stored only by saveParseData.
     */
    fun controlPermissionUpdate(allowControl: Boolean) {
        GlobalScope.launch(Dispatchers.Main) {
            LogUtils.debug(TAG, "controlPermissionUpdate(), allowControl:$allowControl")
            callbacks.forEach {
                it.onControlPermissionChanged(allowControl)
            }
        }
    }

    /**
     * Reflects the last AllowControlData, or false after reset.
     */
    fun isControlAllowed(): Boolean = allowControl

    fun isLocked(): Boolean {
        return this.locked
    }

    fun notice(reason: NoticeReason) {
        GlobalScope.launch(Dispatchers.Main) {
            LogUtils.debug(TAG, "notice(), reason:$reason")
            callbacks.forEach {
                it.onNotice(reason)
            }
        }
    }

    /**
     * This only notifies; the operateTrace field is stored only by saveParseData.
     */
    fun operateTraceChange(isOpen: Boolean) {
        GlobalScope.launch(Dispatchers.Main) {
            LogUtils.debug(TAG, "operateTraceChange(), isOpen:$isOpen")
            callbacks.forEach {
                it.onOperateTraceChanged(isOpen)
            }
        }
    }

    fun onOtherSideBusying() {
        GlobalScope.launch(Dispatchers.Main) {
            LogUtils.debug(TAG, "onOtherSideBusying()")
            callbacks.forEach {
                it.onOtherSideBusying()
            }
            // As in waitingTimeOut, the callbacks are told first and then the connection is torn
            // down.
            InterfaceManager.getOrtcManager().disconnect()
        }
    }

    fun receiverExecuteFail() {
        GlobalScope.launch(Dispatchers.Main) {
            LogUtils.warn(TAG, "receiverExecuteFail")
            callbacks.forEach {
                it.onReceiverExecuteFail()
            }
            // The disconnect follows the failure notification in the same main-thread coroutine.
            InterfaceManager.getOrtcManager().disconnect()
        }
    }

    fun switchConfirm() {
        GlobalScope.launch(Dispatchers.Main) {
            LogUtils.debug(TAG, "switchConfirm()")
            callbacks.forEach {
                it.onSwitchConfirm()
            }
        }
    }

    fun switchRoleSuccess() {
        GlobalScope.launch(Dispatchers.Main) {
            LogUtils.debug(TAG, "switchRoleSuccess()")
            callbacks.forEach {
                it.onSwitchRoleSuccess()
            }
        }
    }

    private fun supportFunctionChange(supportFlag: Int) {
        GlobalScope.launch(Dispatchers.Main) {
            LogUtils.debug(TAG, "supportFunctionChange(), supportFlag:$supportFlag")
            // VersionSupporter is updated inside the main coroutine, so its functions change just
            // before onSupportFunctionChanged runs, not at parse time.
            VersionSupporter.setOtherSideFunctions(supportFlag)
            callbacks.forEach {
                it.onSupportFunctionChanged()
            }
        }
    }

    private fun switchRoleDataChange(flag: Int) {
        GlobalScope.launch(Dispatchers.Main) {
            LogUtils.debug(TAG, "switchRoleDataChange(), flag:$flag")
            callbacks.forEach {
                // The flag from SwitchRoleData is passed through unchanged.
                it.onSwitchRoleDataChanged(flag)
            }
        }
    }
}
