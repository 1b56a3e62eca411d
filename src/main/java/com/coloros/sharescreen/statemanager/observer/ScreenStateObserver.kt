/*
 * Receives screen-on, screen-off and user-unlock broadcasts and turns each into a call on
 * registered ScreenStateListener objects. getIntentFilter names the three actions and getContext
 * supplies the application context to the base class. onActionReceived maps each action to the
 * matching listener method through dispatch.
 */
package com.coloros.sharescreen.statemanager.observer

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.coloros.sharescreen.common.base.BaseApplication

/**
 * 监听屏幕状态：亮屏(SCREEN_ON)、熄屏(SCREEN_OFF)、用户解锁(USER_PRESENT)
 */
object ScreenStateObserver : BaseBroadcastObserver<ScreenStateObserver.ScreenStateListener>() {

    override fun getIntentFilter(): IntentFilter =
        IntentFilter().apply {
            addAction(Intent.ACTION_SCREEN_ON)
            addAction(Intent.ACTION_SCREEN_OFF)
            addAction(Intent.ACTION_USER_PRESENT)
        }

    override fun onActionReceived(action: String, data: Intent) {
        when (action) {
            Intent.ACTION_SCREEN_ON -> dispatch { it.onReceiveScreenOn() }
            Intent.ACTION_SCREEN_OFF -> dispatch { it.onReceiveScreenOff() }
            // Actions outside the three in the filter fall to else and are ignored.
            Intent.ACTION_USER_PRESENT -> dispatch { it.onReceiveUserPresent() }
            else -> Unit
        }
    }

    override fun getContext(): Context = BaseApplication.getAppContext()

    /**
     * All three methods default to no-ops, so a listener overrides only the events it cares about.
     */
    interface ScreenStateListener {
        fun onReceiveScreenOn() = Unit
        fun onReceiveScreenOff() = Unit
        fun onReceiveUserPresent() = Unit
    }
}
