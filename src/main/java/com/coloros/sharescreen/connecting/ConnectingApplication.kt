/*
 * Keeps the application context and the night-mode bits of the UI mode. On each configuration
 * change, it reshows the role-switch dialog when those bits differ from the stored ones.
 * onApplicationCreate has to run before onConfigChanged, because appContext is lateinit and throws
 * if it is read before being set.
 */
package com.coloros.sharescreen.connecting

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import com.coloros.sharescreen.common.base.IApplicationConfig
import com.coloros.sharescreen.connecting.roleswitch.RoleSwitchDialogUtil

class ConnectingApplication : IApplicationConfig {

    companion object AppContextHolder {
        private var uiMode = 0

        @SuppressLint("PrivateApi", "StaticFieldLeak")
        lateinit var appContext: Context
    }

    override fun onApplicationCreate(context: Context) {
        appContext = context
        // The mask keeps only the night bits, so changes to other uiMode fields, such as the UI
        // type, never trigger a reshow.
        uiMode = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
    }

    override fun onConfigChanged(newConfig: Configuration) {
        super.onConfigChanged(newConfig)
        (newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK).let {
            if (it != uiMode) {
                RoleSwitchDialogUtil.reshowDialog(appContext)
            }
            // The new value is stored even when no dialog was shown, so the next change is
            // compared against the latest mode.
            uiMode = it
        }
    }

    override fun onForegroundStateChanged(isForeground: Int) {
        super.onForegroundStateChanged(isForeground)
    }
}
