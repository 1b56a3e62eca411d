/*
 * Adapts BaseObserver to broadcasts. One receiver is registered with the subclass's filter when
 * the first listener is added and unregistered when the last is removed, and each received action
 * is passed to onActionReceived.
 */
package com.coloros.sharescreen.statemanager.observer

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.annotation.VisibleForTesting

import com.coloros.sharescreen.common.utils.LogUtils

abstract class BaseBroadcastObserver<T> : BaseObserver<T>() {
    companion object {
        private const val TAG = "BaseBroadcastObserver"
    }

    override fun startObserving() {
        // Both register and unregister go through applicationContext, so they use the same context
        // whatever getContext returns.
        getContext().applicationContext.registerReceiver(baseReceiver, getIntentFilter())
    }

    override fun stopObserving() {
        getContext().applicationContext.unregisterReceiver(baseReceiver)
    }

    private val baseReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A null intent or null action is dropped before logging, so onActionReceived only
            // ever gets non-null values.
            val action = intent?.action ?: return
            LogUtils.d(TAG, "onReceive action: $action")
            onActionReceived(action, intent)
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    abstract fun getIntentFilter(): IntentFilter

    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    abstract fun onActionReceived(action: String, intent: Intent)

    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    abstract fun getContext(): Context
}
