/*
 * Shows a toast after cancelling the one it last showed, so rapid calls replace each other instead
 * of queueing. Calls off the main thread are posted to the main looper, and both overloads share
 * the single toastRef slot.
 */
package com.heytap.familyguard.common.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import java.lang.ref.WeakReference

object CancelPrevToast {

    private val mainHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * Held weakly, so a toast that has already been collected is simply not cancelled.
     */
    var toastRef = WeakReference<Toast>(null)

    fun toast(context: Context, msg: String, duration: Int = Toast.LENGTH_SHORT) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            mainHandler.post {
                toastRef.get()?.run { cancel() }
                val toast = Toast.makeText(context, msg, duration)
                toast.show()
                toastRef = WeakReference(toast)
            }
        } else {
            toastRef.get()?.run { cancel() }
            val toast = Toast.makeText(context, msg, duration)
            toast.show()
            toastRef = WeakReference(toast)
        }
    }

    /**
     * Same flow as the String overload, taking a string resource id instead.
     */
    fun toast(context: Context, msg: Int, duration: Int = Toast.LENGTH_SHORT) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            mainHandler.post {
                toastRef.get()?.run { cancel() }
                val toast = Toast.makeText(context, msg, duration)
                toast.show()
                toastRef = WeakReference(toast)
            }
        } else {
            toastRef.get()?.run { cancel() }
            val toast = Toast.makeText(context, msg, duration)
            toast.show()
            toastRef = WeakReference(toast)
        }
    }
}
