/*
 * Throws IllegalThreadStateException when called on the main looper's thread, to guard work meant
 * for worker threads.
 */
package com.oplus.usagecalculate.utils

import android.os.Looper

object WorkerThreadUtils {

    @JvmStatic
    fun assertWorkerThread() {
        val mainLooper = Looper.getMainLooper()
        if (mainLooper == Looper.myLooper()) {
            throw IllegalThreadStateException("you should use this api at worker thread")
        }
    }
}
