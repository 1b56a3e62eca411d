/*
 * Handler that holds its target only weakly and passes each message, with the live target, to
 * onMessageReceived; once the target has been collected, messages are logged and dropped.
 */
package com.coloros.sharescreen.common.base

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.coloros.sharescreen.common.utils.LogUtils
import java.lang.ref.WeakReference

abstract class WeakRefHandler<T> : Handler {

    companion object {
        private const val TAG = "WeakRefHandler"
    }

    private lateinit var reference: WeakReference<T>

    constructor(obj: T?) {
        reference = WeakReference(obj)
    }

    constructor(looper: Looper, obj: T?) : super(looper) {
        reference = WeakReference(obj)
    }

    abstract fun onMessageReceived(msg: Message, ref: T)

    override fun handleMessage(msg: Message) {
        val ref = reference.get()
        // A null obj passed to the constructor also ends here, so every message is dropped.
        if (ref == null) {
            LogUtils.warn(TAG, "ref is null")
            return
        }
        onMessageReceived(msg, ref)
        super.handleMessage(msg)
    }
}
