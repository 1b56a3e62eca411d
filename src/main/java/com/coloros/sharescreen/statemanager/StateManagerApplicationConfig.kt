/*
 * Application hook that stores the application Context in a static field on create and forwards
 * each foreground-state change to AppSwitchObserver. The context stays null until
 * onApplicationCreate runs.
 */
package com.coloros.sharescreen.statemanager

import android.content.Context
import android.content.res.Configuration
import com.coloros.sharescreen.common.base.IApplicationConfig
import com.coloros.sharescreen.statemanager.observer.AppSwitchObserver

class StateManagerApplicationConfig : IApplicationConfig {
    companion object {
        /**
         * JvmField exposes context as a plain static field to Java callers.
         */
        @JvmField
        var context: Context? = null
    }

    override fun onForegroundStateChanged(inForeground: Int) {
        AppSwitchObserver.dispatchAction(inForeground)
    }

    override fun onApplicationCreate(context: Context) {
        Companion.context = context
    }

    override fun onConfigChanged(newConfig: Configuration) {
        super.onConfigChanged(newConfig)
    }
}
