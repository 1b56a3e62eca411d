/*
 * Watches app enter and exit events through OplusAppSwitchManager for this app's package and
 * forwards them to the current listener. A single observer instance lives as long as the
 * controller, so unregister hands back the same object that register passed. The listener setter
 * keeps that observer's target current. Exceptions from either call are logged, not thrown.
 */
package com.coloros.sharescreen.compat.appswitch.oplus

import com.coloros.sharescreen.common.base.BaseApplication
import com.coloros.sharescreen.common.utils.LogUtil
import com.coloros.sharescreen.compat.appswitch.AppSwitchListener
import com.coloros.sharescreen.compat.appswitch.IAppSwitchController
import com.oplus.app.OplusAppEnterInfo
import com.oplus.app.OplusAppExitInfo
import com.oplus.app.OplusAppSwitchConfig
import com.oplus.app.OplusAppSwitchManager

class AppSwitchControllerR : IAppSwitchController {
    private val TAG = "AppSwitchControllerR"

    override var listener: AppSwitchListener? = null
        set(value) {
            field = value
            // Keep the registered observer pointing at the current listener
            appSwitchObserver.internalListener = value
        }

    /**
     * Built while listener is still null; the setter above is what later gives it a target.
     */
    private var appSwitchObserver = LocalOnAppSwitchObserver(listener)

    override fun register() {
        try {
            val ret = OplusAppSwitchManager.getInstance().registerAppSwitchObserver(
                BaseApplication.getApplication(),
                appSwitchObserver,
                OplusAppSwitchConfig().apply {
                    addAppConfig(
                        2,
                        listOf(BaseApplication.getApplication().packageName)
                    )
                }
            )
            LogUtil.i(TAG, "register() ret=$ret")
        } catch (e: Exception) {
            LogUtil.e(TAG, "register error $e")
        }
    }

    override fun unregister() {
        try {
            val ret = OplusAppSwitchManager.getInstance().unregisterAppSwitchObserver(
                BaseApplication.getApplication(),
                appSwitchObserver
            )
            LogUtil.i(TAG, "unregister() ret=$ret")
        } catch (e: Exception) {
            LogUtil.e(TAG, "unRegisterInputEvent() error $e")
        }
    }

    private class LocalOnAppSwitchObserver(
        var internalListener: AppSwitchListener?
    ) : OplusAppSwitchManager.OnAppSwitchObserver {

        override fun onAppEnter(info: OplusAppEnterInfo) {
            internalListener?.onSelfAppEnter()
        }

        override fun onAppExit(info: OplusAppExitInfo) {
            internalListener?.onSelfAppExit()
        }

        /**
         * Activity-level events are ignored.
         */
        override fun onActivityEnter(info: OplusAppEnterInfo) {}

        override fun onActivityExit(info: OplusAppExitInfo) {}
    }
}
