/*
 * On an uncaught exception, logs it, asks SystemLimitManager to enter its crash state with this
 * versionCode when that feature is supported, then hands the exception to the previous handler or,
 * with none, kills its own process.
 */
package com.heytap.familyguard.syslimit

import android.content.Context
import android.os.Process

import com.heytap.familyguard.common.log.OppoLog

import java.lang.Thread.UncaughtExceptionHandler

/**
 * 拦截其他异常，自己进入崩溃状态
 */
class CrashExceptionHandler(val context: Context, val versionCode: Int, private val oldExceptionHandler: UncaughtExceptionHandler?) : UncaughtExceptionHandler {

    companion object {
        const val TAG = "CrashExceptionHandler"
    }

    override fun uncaughtException(t: Thread, e: Throwable) {
        OppoLog.e(TAG, "uncaughtException other crash, $e")
        // runCatching keeps a failure here from blocking the hand-off below.
        runCatching {
            if (SystemLimitManager.supportSystemLimitFun()) {
                SystemLimitManager.enterCrash(context, versionCode)
            }
        }.onFailure {
            OppoLog.e(TAG, "uncaughtException self crash:$it")
        }
        if (oldExceptionHandler != null) {
            oldExceptionHandler.uncaughtException(t, e)
        } else {
            OppoLog.i(TAG, "kill process")
            Process.killProcess(Process.myPid())
        }
    }
}
