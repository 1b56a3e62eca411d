/*
 * Turns the system's close-system-dialogs broadcast into home-key callbacks. startListen registers
 * an inner receiver on the application context, and that receiver reads the broadcast's reason
 * extra and calls the listener given to setHomeKeyListener: a home-key reason calls
 * onHomeKeyPressed, and a recent-apps reason calls onHomeKeyLongPressed. stopListen unregisters
 * that receiver and drops it. The listener can be set before or after startListen, because the
 * receiver looks it up on each broadcast.
 */
package com.coloros.sharescreen.compat.key

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.coloros.sharescreen.common.utils.LogUtils

class HomeKeyObserver(context: Context) {
    private val mContext: Context
    private var mHomeKeyBroadcastReceiver: HomeKeyBroadcastReceiver? = null
    private var mRegistered = false

    init {
        // The receiver is registered on the application context, so the registration does not
        // depend on the lifetime of whatever context was passed in.
        mContext = context.applicationContext
    }

    /**
     * Listen for home key
     */
    fun startListen() {
        val filter = IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
        mHomeKeyBroadcastReceiver = HomeKeyBroadcastReceiver()
        mContext.registerReceiver(mHomeKeyBroadcastReceiver, filter)
        mRegistered = true
    }

    /**
     * stop listen home key
     */
    fun stopListen() {
        try {
            // Skips the call when startListen never ran. Android's unregisterReceiver throws
            // IllegalArgumentException for a receiver it doesn't know, and the catch below would
            // log it.
            if (mRegistered && null != mHomeKeyBroadcastReceiver) {
                mContext.unregisterReceiver(mHomeKeyBroadcastReceiver)
                mHomeKeyBroadcastReceiver = null
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, e)
        }
    }

    interface OnHomeKeyListener {
        fun onHomeKeyPressed()
        fun onHomeKeyLongPressed()
    }

    private var mOnHomeKeyListener: OnHomeKeyListener? = null

    fun setHomeKeyListener(mOnHomeKeyListener: OnHomeKeyListener?) {
        this.mOnHomeKeyListener = mOnHomeKeyListener
    }

    /**
     * The class is inner so that each broadcast reads the current mOnHomeKeyListener of the outer
     * instance.
     */
    inner class HomeKeyBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS == action) {
                val reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY)
                // A broadcast with no reason extra, or with any other reason, is ignored.
                if (reason != null) {
                    if (reason == SYSTEM_DIALOG_REASON_HOME_KEY) {
                        mOnHomeKeyListener?.onHomeKeyPressed()
                    } else if (reason == SYSTEM_DIALOG_REASON_RECENT_APPS) {
                        mOnHomeKeyListener?.onHomeKeyLongPressed()
                    }
                }
            }
        }
    }

    companion object {
        private const val SYSTEM_DIALOG_REASON_KEY = "reason"

        private const val SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps"

        private const val SYSTEM_DIALOG_REASON_HOME_KEY = "homekey"

        private var TAG: String = "HomeKeyObserver"
    }
}
