/*
 * Turns the system's close-system-dialogs broadcast into home and recent-apps callbacks. A caller
 * first sets a listener, which also builds the receiver, then calls startWatch to register it with
 * the given context and stopWatch to unregister it. Until a listener is set, both start and stop
 * do nothing. The receiver reads the "reason" extra of each broadcast and forwards only the two
 * reasons it knows. It looks up keyListener at delivery time, so a later assignment changes who is
 * called.
 */
package com.heytap.familyguard.syslimit.utils

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.heytap.familyguard.common.utils.OsUtils

class KeyWatcher(val context: Context) {
    companion object {
        private const val TAG = "KeyWatcherUtils"
        const val SYSTEM_DIALOG_REASON_KEY = "reason"
        const val SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps"
        const val SYSTEM_DIALOG_REASON_HOME_KEY = "homekey"
    }

    private var filter: IntentFilter = IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)

    var keyListener: OnKeyPressedListener? = null
    private var keyReceiver: KeyReceiver? = null

    fun setOnKeyPressedListener(keyPressedListener: OnKeyPressedListener) {
        keyListener = keyPressedListener
        // Creating the receiver here is what gives startWatch and stopWatch something to act on,
        // so this must run first.
        keyReceiver = KeyReceiver()
    }

    /**
     * 开始监听，注册广播
     */
    fun startWatch() {
        keyReceiver?.let {
            // On this branch the receiver is registered with RECEIVER_EXPORTED so that a broadcast
            // sent by the system can reach it; otherwise the plain two-argument overload is used.
            if (OsUtils.isAboveT()) {
                context.registerReceiver(it, filter, Context.RECEIVER_EXPORTED)
            } else {
                context.registerReceiver(it, filter)
            }
        }
    }

    /**
     * 停止监听，注销广播
     */
    fun stopWatch() {
        // The platform throws if this receiver is not currently registered, so call this only
        // after a matching startWatch.
        keyReceiver?.let { context.unregisterReceiver(it) }
    }

    inner class KeyReceiver : BroadcastReceiver() {
        @SuppressLint("UnsafeBroadcastReceiverActionDetector")
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null) {
                val action = intent.action
                if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS == action) {
                    val reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY)
                    if (reason != null) {
                        keyListener?.let {
                            // Any other reason value, such as one for a different system dialog,
                            // is ignored.
                            when (reason) {
                                SYSTEM_DIALOG_REASON_HOME_KEY -> {
                                    it.onHomePressed()
                                }
                                SYSTEM_DIALOG_REASON_RECENT_APPS -> {
                                    it.onRecentPressed()
                                }
                                else -> {}
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 回调接口
     */
    interface OnKeyPressedListener {
        fun onHomePressed()
        fun onRecentPressed()
    }
}
