/*
 * Routes screen-sharing requests either to the share-screen app through ShareScreenBridge or to
 * the bundled AAR through AarBridge and SwitchManager's controllers. init must run first, because
 * context and sdkConfig are lateinit and most calls read sdkConfig.onlyAar. When onlyAar is false
 * and the app side is supported, the app path takes precedence. App calls pass a paired action and
 * a not-supported fallback to checkInit, while AAR calls are direct. Results are ResultCode
 * integer codes, returned directly or delivered through StatusCallback.
 */
package com.oplus.sharescreen.sdk

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import androidx.annotation.Keep
import com.oplus.sharescreen.sdk.aidl.IRequestCallback
import com.oplus.sharescreen.sdk.aidl.ISharingChangeListener
import com.oplus.sharescreen.sdk.aar.SwitchManager
import com.oplus.sharescreen.sdk.bean.InCallingInfo
import com.oplus.sharescreen.sdk.bean.ResultCode
import com.oplus.sharescreen.sdk.bean.WaitingInfo
import com.oplus.sharescreen.sdk.bridge.AarBridge
import com.oplus.sharescreen.sdk.bridge.ShareScreenBridge
import com.oplus.sharescreen.sdk.bridge.ShareScreenBridge.NotifyNotSupportStatus
import com.oplus.sharescreen.sdk.bridge.ShareScreenBridge.NotifySharingStatus
import com.oplus.sharescreen.sdk.bridge.ShareScreenBridge.RegisterNotSupportLog
import com.oplus.sharescreen.sdk.bridge.ShareScreenBridge.RegisterSharingListener
import com.oplus.sharescreen.sdk.bridge.ShareScreenBridge.UnregisterNotSupportLog
import com.oplus.sharescreen.sdk.bridge.ShareScreenBridge.UnregisterSharingListener
import com.oplus.sharescreen.sdk.bridge.ShareScreenBridge.UploadInstructionState
import com.oplus.sharescreen.sdk.bridge.ShareScreenBridge.UploadNotSupportCallback
import utils.DebugLog
import utils.DeviceUtils

/*
 * 分享屏幕SDK入口，对外提供分享屏幕能力。
 */
@Keep
@SuppressLint("StaticFieldLeak")
object ShareScreenAgent {
    val sdkVersion: String
        get() = SDK_VERSION

    private const val TAG = "ShareScreenAgent"
    private const val SDK_VERSION = "1.0.5"

    /**
     * Assigned only by init; reading it before init throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    /**
     * Replaced on each init call; every routing decision below reads its onlyAar flag.
     */
    lateinit var sdkConfig: ShareScreenConfig

    /**
     * 获取分享状态。
     * @return [ResultCode] 返回当前的分享状态, 没有分享:[ResultCode.NOT_SHARING]
     */
    suspend fun getSharingStatus(): Int {
        // The app is asked first and any answer other than NOT_SHARING wins; otherwise the AAR is
        // asked. For example, if the app returns NOT_SHARING and the AAR is supported, the AAR's
        // status is returned.
        if (!sdkConfig.onlyAar && isShareScreenAppSupport()) {
            val statusFromApp = ShareScreenBridge.getInstance().querySharingStatus()
            if (statusFromApp != ResultCode.NOT_SHARING.code) {
                return statusFromApp
            }
        }
        if (isAarSupport()) {
            return AarBridge.instance.sharingStatus()
        }
        // Reached when neither side reports sharing or neither is supported; unlike the async
        // variant, this returns NOT_SHARING rather than NOT_SUPPORT.
        return ResultCode.NOT_SHARING.code
    }

    /**
     * 异步获取分享状态。
     * @param callback 异步返回值监听器。
     */
    fun getSharingStatusAsync(callback: StatusCallback? = null) {
        // Only one side is consulted: when the app path applies, the AAR is never asked, even if
        // the app reports not sharing, unlike in getSharingStatus.
        if (!sdkConfig.onlyAar && isShareScreenAppSupport()) {
            ShareScreenBridge.getInstance().checkInit(
                NotifySharingStatus(ShareScreenBridge.getInstance(), callback),
                NotifyNotSupportStatus(callback)
            )
        } else if (isAarSupport()) {
            // With a null callback, the status is read but nothing is reported.
            callback?.onStatus(AarBridge.instance.sharingStatus())
        } else {
            callback?.onStatus(ResultCode.NOT_SUPPORT.code)
        }
    }

    /**
     * 初始化分享屏幕SDK功能。
     * @param ctx sdk上下文。
     * @param conf sdk配置参数。
     */
    fun init(ctx: Context, conf: ShareScreenConfig) {
        // Storing the application context keeps this singleton from holding on to a passed
        // Activity or Service.
        this.context = ctx.applicationContext
        sdkConfig = conf
        DebugLog.info(
            TAG,
            StringBuilder().append("init() SDK_VERSION=").append(sdkVersion).append(", ")
                .append(sdkConfig).toString()
        )
    }

    /**
     * 分享屏幕Aar包是否支持。
     */
    fun isAarSupport(): Boolean {
        return AarBridge.instance.isSupported()
    }

    /**
     * 分享屏幕app里是否支持。
     */
    fun isShareScreenAppSupport(): Boolean {
        // Both the device check and the app controller's waiting support must hold; this is the
        // app-side test used by the status, listener and upload calls.
        return DeviceUtils.isShareScreenSupported()
                && SwitchManager.instance.appController.isWaitingSupported()
    }

    /**
     * 注册监听[ISharingChangeListener]，监听分享状态变化。
     */
    fun registerSharingChangeListener(listener: ISharingChangeListener) {
        // Unlike the status calls, the listener is registered on both sides when both are
        // supported, so it can hear changes from either; unregistration mirrors this.
        if (!sdkConfig.onlyAar && isShareScreenAppSupport()) {
            ShareScreenBridge.getInstance().checkInit(
                RegisterSharingListener(ShareScreenBridge.getInstance(), listener),
                RegisterNotSupportLog()
            )
        }
        if (isAarSupport()) {
            AarBridge.instance.registerSharingListener(listener)
        }
    }

    /**
     * 启动通话分享。
     * @param context Activity、Service等的context。
     * @param bundle 通话信息，具体参数由[InCallingInfo]包含。
     * @param callback 启动结果回调监听器。
     */
    fun startInCalling(context: Context, bundle: Bundle, callback: StatusCallback? = null) {
        val inst = SwitchManager.instance
        // The bundle must carry an InCallingInfo under extra_sdk_in_calling_info; if it fails
        // checkValid, ERROR_PARAM is reported and the method returns before the bundle is changed.
        val inCallingInfo = DeviceUtils.getParcelable(
            bundle, "extra_sdk_in_calling_info", InCallingInfo::class.java
        )
        DebugLog.debug("SwitchManager", "switchToInCalling() $inCallingInfo")
        if (!inCallingInfo.checkValid()) {
            callback?.onStatus(ResultCode.ERROR_PARAM.code); DebugLog.error(
                "SwitchManager",
                "switchToInCalling() params checkValid false"
            ); return
        }
        // This writes into the caller's bundle, which is then passed on to
        // checkSharingStatusFirst.
        bundle.putBoolean("extra_sdk_from_flag", true)
        // The app controller is preferred unless onlyAar is set; the AAR call differs only by the
        // trailing true argument. For example, with onlyAar true and AAR in-calling support, the
        // second branch runs.
        if (!sdkConfig.onlyAar && inst.appController.isInCallingSupported()) {
            inst.checkSharingStatusFirst(
                3, context, bundle, callback
            )
        } else if (inst.aarController.isInCallingSupported()) {
            inst.checkSharingStatusFirst(
                3, context, bundle, callback, true
            )
        } else {
            // Neither side supports in-calling, so NOT_SUPPORT is reported and nothing is started.
            callback?.onStatus(ResultCode.NOT_SUPPORT.code)
        }
    }

    /**
     * 启动等候分享。
     * @param context Activity、Service等的context。
     * @param bundle 启动信息，具体参数由[WaitingInfo]包含。
     * @param callback 启动结果回调监听器。
     */
    fun startWaiting(context: Context, bundle: Bundle, callback: StatusCallback? = null) {
        val inst = SwitchManager.instance
        // Validation and routing match startInCalling, except that WaitingInfo is read from
        // extra_sdk_waiting_info, waiting support is checked, and 1 is passed instead of 3.
        val waitingInfo =
            DeviceUtils.getParcelable(bundle, "extra_sdk_waiting_info", WaitingInfo::class.java)
        DebugLog.debug("SwitchManager", "switchToWaiting() $waitingInfo")
        if (!waitingInfo.checkValid()) {
           DebugLog.error("SwitchManager", "switchToWaiting() params checkValid false")
            callback?.onStatus(ResultCode.ERROR_PARAM.code)
            return
        }
        bundle.putBoolean("extra_sdk_from_flag", true)
        if (!sdkConfig.onlyAar && inst.appController.isWaitingSupported()) {
            inst.checkSharingStatusFirst(1, context, bundle, callback)
        } else if (inst.aarController.isWaitingSupported()) {
            inst.checkSharingStatusFirst(1, context, bundle, callback, true)
        } else {
            callback?.onStatus(ResultCode.NOT_SUPPORT.code)
        }
    }

    /**
     * 停止分享屏幕。
     */
    fun stopShare() {
        val inst = SwitchManager.instance
        // Stops only one side, chosen by waiting support; if neither side supports waiting, the
        // call does nothing and reports nothing.
        if (!sdkConfig.onlyAar && inst.appController.isWaitingSupported()) {
            inst.appController.stopSharing()
        } else if (inst.aarController.isWaitingSupported()) {
            inst.aarController.stopSharing()
        }
    }

    /**
     * 取消注册监听[ISharingChangeListener]，取消监听分享状态变化。
     */
    fun unregisterSharingChangeListener(listener: ISharingChangeListener) {
        // Mirrors registration, so a listener added to both sides is removed from both.
        if (!sdkConfig.onlyAar && isShareScreenAppSupport()) {
            ShareScreenBridge.getInstance().checkInit(
                UnregisterSharingListener(ShareScreenBridge.getInstance(), listener),
                UnregisterNotSupportLog()
            )
        }
        if (isAarSupport()) {
            AarBridge.instance.unregisterSharingListener(listener)
        }
    }

    /**
     * 上报指令状态。
     */
    fun uploadInstructionState(bundle: Bundle, callback: IRequestCallback? = null) {
        // Goes to the app when it applies, otherwise to the AAR; the AAR call never receives
        // callback, so nothing reports back on that path.
        if (!sdkConfig.onlyAar && isShareScreenAppSupport()) {
            ShareScreenBridge.getInstance().checkInit(
                UploadInstructionState(ShareScreenBridge.getInstance(), bundle, callback),
                UploadNotSupportCallback(callback)
            )
        } else if (isAarSupport()) {
            AarBridge.instance.uploadInstructionState(bundle)
        }
    }
}
