/*
 * Keeps the application context and a list of configuration listeners in a companion object that
 * onApplicationCreate fills in. appContext is lateinit, so getAppContext, requireAppContext and
 * onConfigChanged throw if called before onApplicationCreate. On a configuration change, the
 * selected fields are copied into the stored context's resources configuration first, and then
 * each listener is called in the order it was added.
 */
package com.coloros.sharescreen.floatwindow

import android.content.Context
import android.content.res.Configuration
import com.coloros.sharescreen.common.base.ConfigurationListener
import com.coloros.sharescreen.common.base.IApplicationConfig
import com.coloros.sharescreen.common.utils.FoldStateUtil
import com.coloros.sharescreen.common.utils.LogUtils
import com.coloros.sharescreen.floatwindow.floatwindow.FloatWindowManager

class FloatWindowApplication : IApplicationConfig {

    companion object {
        private lateinit var appContext: Context

        /**
         * This is a plain list with no duplicate check. A listener added twice is called twice,
         * and one remove drops only its first entry.
         */
        val configListeners = mutableListOf<ConfigurationListener>()

        fun getAppContext(): Context {
            return appContext
        }

        fun requireAppContext(): Context = appContext

        fun addConfigListener(listener: ConfigurationListener) {
            configListeners.add(listener)
        }

        fun removeConfigListener(listener: ConfigurationListener) {
            configListeners.remove(listener)
        }
    }

    override fun onApplicationCreate(context: Context) {
        appContext = context
        FloatWindowManager.prepare()
        FoldStateUtil.registerFoldObserver()
    }

    override fun onConfigChanged(newConfig: Configuration) {
        LogUtils.debug("FloatWindowApplication", "onConfigChange() $newConfig")
        // Only uiMode, densityDpi, fontScale, orientation and locales are copied. If resources is
        // null, the copy is skipped but the listeners are still notified.
        val config = appContext.resources?.configuration
        config?.apply {
            uiMode = newConfig.uiMode
            densityDpi = newConfig.densityDpi
            fontScale = newConfig.fontScale
            orientation = newConfig.orientation
            setLocales(newConfig.locales)
        }

        for (listener in configListeners) {
            listener.onConfigurationChanged(newConfig)
        }
    }

}
