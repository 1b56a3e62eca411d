/*
 * Receives an integer ResultCode status from the SDK's status and start calls.
 */
package com.oplus.sharescreen.sdk

import androidx.annotation.Keep

/**
 * 分享屏幕启动回调通知监听。
 */
@Keep
interface StatusCallback {
    fun onStatus(status: Int)
}
