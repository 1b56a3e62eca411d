/*
 * Application hook that keeps the app context in a static field and watches configuration changes,
 * refreshing the skin and control dialogs only when the night-mode bits of uiMode change.
 */
package com.coloros.sharescreen.sharing

import android.content.Context
import android.content.res.Configuration
import com.coloros.sharescreen.common.base.IApplicationConfig
import com.coloros.sharescreen.sharing.view.ControlStateManager
import skin.SkinManager

class SharingApplication : IApplicationConfig {

    /**
     * Keeps only the night-mode bits, so a change to the other uiMode bits never triggers a
     * refresh.
     */
    private var uiMode = 0

    override fun onApplicationCreate(context: Context) {
        appContext = context
        uiMode = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
    }

    companion object {
        lateinit var appContext: Context
    }

    override fun onConfigChanged(newConfig: Configuration) {
        super.onConfigChanged(newConfig)
        val curUiMode = newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK
        if (curUiMode != uiMode) {
            SkinManager.updateSkin()
            ControlStateManager.refreshDialogs(appContext)
        }
        uiMode = curUiMode
    }

}
