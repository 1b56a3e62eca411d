/*
 * Connects the SDK to an external bridge service over binder and keeps the bound proxy in one
 * shared instance. Creating the instance starts a background bind. checkInit and checkInitSync
 * first check that the service is installed, then bind and wait up to two seconds on a latch
 * before running caller code. Disconnect and binder death clear both the proxy and the bound flag,
 * so the next init binds again. The nested function objects each wrap one operation and fall back
 * to a fixed result code or a log line when no proxy is available.
 */
package com.oplus.sharescreen.sdk.bridge

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import androidx.annotation.VisibleForTesting
import com.oplus.sharescreen.sdk.ShareScreenAgent
import com.oplus.sharescreen.sdk.StatusCallback
import com.oplus.sharescreen.sdk.aidl.IBridgeService
import com.oplus.sharescreen.sdk.aidl.IRequestCallback
import com.oplus.sharescreen.sdk.aidl.ISharingChangeListener
import com.oplus.sharescreen.sdk.bean.ResultCode
import com.oplus.sharescreen.sdk.bean.UploadInfo
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import utils.DebugLog
import utils.DeviceUtils

@VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
class ShareScreenBridge {

    companion object {
        private const val TAG = "ShareScreenBridge"
        private const val ACTION = "sharescreen.intent.action.BRIDGE_SERVICE"
        private const val BRIDGE_SERVICE_PKG_NAME = "com.coloros.sharescreen"
        private const val KEY_UPLOAD_INFO = "extra_sdk_upload_info"
        /**
         * Longest time, in milliseconds, that initBridgeService waits for onServiceConnected after
         * calling bindService.
         */
        private const val TIMEOUT = 2000L

        /**
         * The lazy delegate builds the instance once under a lock, so concurrent first calls to
         * getInstance all get the same bridge.
         */
        private val initializer by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ShareScreenBridge()
        }

        fun getInstance(): ShareScreenBridge {
            return initializer
        }

        @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
        fun isBridgeServiceInstalled(): Boolean {
            return DeviceUtils.isServiceInstalled(
                ShareScreenAgent.context,
                ACTION,
                BRIDGE_SERVICE_PKG_NAME
            )
        }
    }

    /**
     * Reports NOT_SUPPORT to a status callback; a null callback makes this a no-op.
     */
    class NotifyNotSupportStatus(private val callback: StatusCallback?) : () -> Unit {
        override fun invoke() {
            callback?.onStatus(ResultCode.NOT_SUPPORT.code)
        }
    }

    /**
     * Reads the current sharing status from the bridge and passes it to the callback, or
     * NOT_SHARING if the read cannot reach the service.
     */
    class NotifySharingStatus(
        private val bridge: ShareScreenBridge,
        private val callback: StatusCallback?,
    ) : () -> Unit {
        override fun invoke() {
            callback?.onStatus(bridge.getSharingStatusSafely())
        }
    }


    /**
     * Forwards the bundle to the service and returns APP_SWITCH; the service call's own result is
     * not used.
     */
    class SwitchToPrivacy(private val bridge: ShareScreenBridge, private val bundle: Bundle) : () -> Int {
        override fun invoke(): Int {
            val service = bridge.bridgeService
            return if (service != null) {
                service.switchToPrivacy(bundle)
                ResultCode.APP_SWITCH
            } else {
                // With no bound proxy, nothing is sent and ERROR_PARAM is returned.
                ResultCode.ERROR_PARAM
            }.code
        }
    }

    class SwitchToInCalling(private val bridge: ShareScreenBridge, private val bundle: Bundle) : () -> Int {
        override fun invoke(): Int {
            val service = bridge.bridgeService
            return if (service != null) {
                service.switchToInCalling(bundle)
                ResultCode.APP_SWITCH
            } else {
                ResultCode.ERROR_PARAM
            }.code
        }
    }

    class RegisterNotSupportLog : () -> Unit {
        override fun invoke() {
            DebugLog.w(TAG, "registerSharingChangeListener() not support")
        }
    }

    /**
     * Registers the listener only if a proxy exists; otherwise the call does nothing.
     */
    class RegisterSharingListener(
        private val bridge: ShareScreenBridge,
        private val listener: ISharingChangeListener,
    ) : () -> Unit {
        override fun invoke() {
            bridge.bridgeService?.registerSharingChangeListener(this.listener)
        }
    }

    class UnregisterNotSupportLog : () -> Unit {
        override fun invoke() {
            DebugLog.w(TAG, "unregisterSharingChangeListener() not support")
        }
    }

    /**
     * Unregisters the listener only if a proxy exists; otherwise the call does nothing.
     */
    class UnregisterSharingListener(
        private val bridge: ShareScreenBridge,
        private val listener: ISharingChangeListener,
    ) : () -> Unit {
        override fun invoke() {
            bridge.bridgeService?.unregisterSharingChangeListener(this.listener)
        }
    }


    /**
     * Fails the request with NOT_SUPPORT; a null callback makes this a no-op.
     */
    class UploadNotSupportCallback(private val callback: IRequestCallback?) :
        () -> Unit {
        override fun invoke() {
            callback?.onFailed(ResultCode.NOT_SUPPORT.code)
        }
    }

    /**
     * 上报指令状态到屏幕共享服务。
     */
    class UploadInstructionState(
        private val bridge: ShareScreenBridge,
        private val bundle: Bundle,
        private val callback: IRequestCallback?,
    ) : () -> Unit {
        override fun invoke() {
            val privacyState = bridge.getPrivacyStateSafely()
            // With no proxy, getPrivacyStateSafely yields PRIVACY_DISAGREE, so an unbound bridge
            // fails the request here with that code.
            if (privacyState == ResultCode.PRIVACY_DISAGREE.code) {
                DebugLog.e(TAG, "uploadInstructionState() privacyState disagree")
                callback?.onFailed(ResultCode.PRIVACY_DISAGREE.code)
            } else {
                // Reads the UploadInfo parcelable stored under KEY_UPLOAD_INFO; the whole bundle,
                // not just this object, is what gets forwarded.
                val infoObj = DeviceUtils.getParcelable(bundle, KEY_UPLOAD_INFO, UploadInfo::class.java)
                DebugLog.i(TAG, "uploadInstructionState() $infoObj")
                val b = infoObj.checkValid()
                if (b) {
                    bridge.bridgeService?.uploadInstructionState(bundle, callback)
                } else {
                    DebugLog.e(TAG, "uploadInstructionState() params checkValid false")
                    callback?.onFailed(ResultCode.ERROR_PARAM.code)
                }
            }
        }
    }

    class PrivacyStateGetter(
        private val bridge: ShareScreenBridge,
    ) : () -> Int {
        override fun invoke(): Int {
            return bridge.getPrivacyStateSafely()
        }
    }

    /**
     * Written by the connection and death callbacks and read by the wrapper classes, so a caller
     * can see it turn null between calls.
     */
    private var bridgeService: IBridgeService? = null
    /**
     * Stays true after a successful connect, so later initBridgeService calls return at once
     * instead of binding again.
     */
    private var serviceBound = false
    /**
     * A fresh latch is made on each bind attempt and counted down by onServiceConnected.
     */
    private var connectLatch: CountDownLatch? = null

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            DebugLog.d(TAG, "bridge service connected! service:$service")
            serviceBound = true
            bridgeService = IBridgeService.Stub.asInterface(service)
            try {
                // 添加死亡监听器
                service?.linkToDeath(deathRecipient, 0)
            } catch (e: Exception) {
                // Ignore
            }
            // Releases the thread waiting in initBridgeService once the proxy has been assigned.
            connectLatch?.countDown()
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            DebugLog.d(TAG, "bridge service disconnected!")
            serviceBound = false
            bridgeService = null
        }
    }

    private val deathRecipient = object : IBinder.DeathRecipient {
        // Clears the same state as onServiceDisconnected, so the next init binds again.
        override fun binderDied() {
            DebugLog.w(TAG, "binderDied")
            serviceBound = false
            bridgeService = null
        }
    }

    /**
     * Starts binding on an IO coroutine right away, so later calls are likely to find the service
     * already bound.
     */
    init {
        checkInitService(null)
    }

    suspend fun querySharingStatus(): Int {
        return checkInitSync { getSharingStatusSafely() }
    }

    // 服务已安装时先绑定服务，再在主线程回调 onReady；否则直接回调 onNotSupport
    fun checkInit(onReady: () -> Unit, onNotSupport: () -> Unit) {
        // When the service is not installed, onNotSupport runs right away on the caller's thread,
        // and no binding is attempted.
        if (isBridgeServiceInstalled()) {
            checkInitService {
                // Runs onReady on the main thread after the bind attempt ends, even if that
                // attempt timed out and bridgeService is still null.
                withContext(Dispatchers.Main) {
                    onReady()
                }
            }
            return
        }
        onNotSupport()
    }

    /**
     * Runs block on an IO thread after a blocking bind. It returns NOT_SUPPORT when the service is
     * not installed, without running block.
     */
    suspend fun checkInitSync(block: () -> Int): Int {
        return withContext(Dispatchers.IO) {
            if (isBridgeServiceInstalled()) {
                initBridgeService()
                block()
            } else {
                ResultCode.NOT_SUPPORT.code
            }
        }
    }

    private fun getPrivacyStateSafely(): Int {
        return try {
            // Both a missing proxy and a failed binder call give PRIVACY_DISAGREE.
            bridgeService?.privacyState ?: ResultCode.PRIVACY_DISAGREE.code
        } catch (e: Exception) {
            DebugLog.e(TAG, "getPrivacyStateSafely() e=$e")
            ResultCode.PRIVACY_DISAGREE.code
        }
    }

    private fun getSharingStatusSafely(): Int {
        return try {
            // Both a missing proxy and a failed binder call give NOT_SHARING.
            bridgeService?.sharingStatus ?: ResultCode.NOT_SHARING.code
        } catch (e: Exception) {
            DebugLog.e(TAG, "getSharingStatusSafely() e=$e")
            ResultCode.NOT_SHARING.code
        }
    }

    /**
     * Synchronized so that concurrent callers do not create competing latches or bind more than
     * once at the same time.
     */
    @Synchronized
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun initBridgeService() {
        DebugLog.i(TAG, "initBridgeService()")
        if (serviceBound) {
            DebugLog.d(TAG, "initBridgeService() serviceBound true, return.")
            return // bridgeService已经连接上
        }

        // Created before bindService, so a connection callback that arrives quickly still finds a
        // latch to count down.
        connectLatch = CountDownLatch(1)
        try {
            val intent = Intent(ACTION).apply {
                setPackage(BRIDGE_SERVICE_PKG_NAME)
            }
            ShareScreenAgent.context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
        } catch (e: Exception) {
            DebugLog.e(TAG, "initBridgeService() e=$e")
        }
        try {
            DebugLog.i(TAG, "initBridgeService() await")
            // ServiceConnection callbacks arrive on the main thread, so this wait has to run off
            // it. For example, if the bind never connects, it returns after 2000 ms with
            // bridgeService still null.
            connectLatch?.await(TIMEOUT, TimeUnit.MILLISECONDS)
            DebugLog.i(TAG, "initBridgeService() await end")
        } catch (e: InterruptedException) {
            DebugLog.e(TAG, "initBridgeService() InterruptedException")
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    private fun checkInitService(block: (suspend CoroutineScope.() -> Unit)?) {
        // Each call launches a new coroutine in a new IO scope that nothing here cancels.
        CoroutineScope(Dispatchers.IO).launch {
            initBridgeService()
            // The block runs inside the same coroutine, after the bind attempt has finished or
            // timed out.
            block?.invoke(this)
        }
    }

}
