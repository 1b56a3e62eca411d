/*
 * Application hook that stores the context for getAppContext() and sometimes initializes
 * NetRequest at creation; the foreground and configuration callbacks only defer to the interface
 * defaults.
 */
package com.coloros.sharescreen.request

import android.content.Context
import android.content.res.Configuration
import com.coloros.sharescreen.common.base.IApplicationConfig
import com.coloros.sharescreen.common.utils.LogUtil
import com.coloros.sharescreen.common.utils.ShareStateMonitor
import connection.ConnectionState

class RequestApplication : IApplicationConfig {
    companion object {
        /**
         * lateinit: getAppContext() throws UninitializedPropertyAccessException if called before
         * onApplicationCreate.
         */
        private lateinit var appContext: Context

        fun getAppContext(): Context {
            return appContext
        }
    }

    override fun onApplicationCreate(context: Context) {
        appContext = context
        // NetRequest.init() runs when the connection is not ready or sharing is not idle; when it
        // is both ready and idle, init is skipped here.
        if (!ConnectionState.isReady() || !ShareStateMonitor.isIdle()) {
            NetRequest.init()
        }
        LogUtil.d("RequestApplication", "onCreate()")
    }

    override fun onForegroundStateChanged(foreground: Int) {
        super.onForegroundStateChanged(foreground)
    }

    override fun onConfigChanged(newConfig: Configuration) {
        super.onConfigChanged(newConfig)
    }
}
