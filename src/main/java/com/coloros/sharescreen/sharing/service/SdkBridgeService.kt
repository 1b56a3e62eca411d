/*
 * Bound service whose onBind returns an IBridgeService stub; start commands are only logged and
 * return START_NOT_STICKY, and create and destroy only log around the base-class calls.
 */
package com.coloros.sharescreen.sharing.service

import android.content.Intent
import android.os.IBinder
import com.coloros.sharescreen.common.base.MainScopeService
import com.coloros.sharescreen.common.utils.LogUtils
import com.oplus.sharescreen.sdk.aidl.IBridgeService

/**
 * @description: 跨进程sdk通信预留，暂未进行实现
 */
class SdkBridgeService : MainScopeService() {

    /**
     * Created once per service instance, so every bind to the same instance gets this same binder
     * object.
     */
    private val bridgeStub = object : IBridgeService.Stub() {

    }

    override fun onCreate() {
        super.onCreate()
        LogUtils.info(TAG, "OnCreate")
    }

    override fun onBind(intent: Intent?): IBinder? {
        LogUtils.info(TAG, "onBind()")
        return bridgeStub
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        LogUtils.info(TAG, "onStartCommand()")
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        LogUtils.info(TAG, "onDestroy()")
        super.onDestroy()
    }

    companion object {
        private const val TAG = "SdkBridgeService"
    }
}
