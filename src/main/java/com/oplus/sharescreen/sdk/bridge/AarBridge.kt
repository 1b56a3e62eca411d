package com.oplus.sharescreen.sdk.bridge

import android.os.Bundle
import com.coloros.sharescreen.request.RequestRecordInfo
import com.coloros.sharescreen.request.RequestWrapper
import com.oplus.sharescreen.sdk.ShareScreenAgent
import com.oplus.sharescreen.sdk.aidl.ISharingChangeListener
import com.oplus.sharescreen.sdk.bean.ResultCode
import com.oplus.sharescreen.sdk.bean.UploadInfo
import utils.DebugLog
import utils.DeviceUtils

/**
 * The SDK's path to the share-screen module built into the calling app (the "aar"), taken when
 * no share-screen app is installed: the module's state and requests are reached in process.
 */
class AarBridge private constructor() {

    /** Owns the one bridge; release drops it together with the listener it registered. */
    class Holder {
        private var bridge: AarBridge? = null

        @Synchronized
        fun get(): AarBridge = bridge ?: AarBridge().also { bridge = it }

        @Synchronized
        fun release() {
            bridge?.listener?.let { RequestRecordInfo.unregisterSharingChangeListener(it) }
            bridge = null
        }
    }

    private var listener: ISharingChangeListener? = null

    /** The module is there when its incoming-request page resolves inside the calling app. */
    fun isSupported(): Boolean = DeviceUtils.isActionResolvable(
        ShareScreenAgent.context, ACTION_IN_CALLING, ShareScreenAgent.context.packageName, false
    )

    fun sharingStatus(): Int =
        if (RequestRecordInfo.isSharing) ResultCode.SDK_IN_SHARING.code else ResultCode.NOT_SHARING.code

    fun registerSharingListener(listener: ISharingChangeListener) {
        this.listener = listener
        RequestRecordInfo.registerSharingChangeListener(listener)
    }

    fun unregisterSharingListener(listener: ISharingChangeListener) {
        if (this.listener == listener) {
            this.listener = null
        }
        RequestRecordInfo.unregisterSharingChangeListener(listener)
    }

    /** Uploads the state held in the bundle's [UploadInfo]; an invalid info is dropped. */
    fun uploadInstructionState(bundle: Bundle) {
        val info = DeviceUtils.getParcelable(bundle, KEY_UPLOAD_INFO, UploadInfo::class.java)
        if (!info.checkValid()) {
            DebugLog.e(TAG, "uploadInstructionState() params checkValid false")
            return
        }
        RequestWrapper.startSdkUploadResult(info.callPkg, info.instructionId, info.status)
    }

    fun stopSharing() {
        RequestWrapper.sdkStopShare()
    }

    companion object {
        private const val TAG = "AarBridge"
        private const val ACTION_IN_CALLING = "sharescreen.intent.action.IN_CALLING"
        private const val KEY_UPLOAD_INFO = "extra_sdk_upload_info"

        val holder = Holder()

        val instance: AarBridge
            get() = holder.get()
    }
}
