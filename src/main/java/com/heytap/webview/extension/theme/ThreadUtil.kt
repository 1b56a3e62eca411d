/*
 * Runs lambdas on the main thread through one Handler bound to the main Looper.
 */
package com.heytap.webview.extension.theme

import android.os.Handler
import android.os.Looper

object ThreadUtil {

    private val uiHandler = Handler(Looper.getMainLooper())

    /**
     * 供theme使用的简易线程管理模块，主要管理内容如下：
     *  1. 将work切换到主线程。
     *  2. 将work延时[delayMillis]执行
     */
    fun postToUIThread(delayMillis: Long = 0, work: () -> Unit) {
        // A zero delay still queues the work rather than running it inline.
        uiHandler.postDelayed(work, delayMillis)
    }
}
