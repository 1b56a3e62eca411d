/*
 * Watches app enter and exit events through ColorAppSwitchManager and forwards them to the current
 * listener. register first checks that the manager class can be loaded. It then builds a fresh
 * observer, stores it and registers it for this app's package. unregister hands that stored
 * observer back. Failures are logged and swallowed rather than thrown.
 */
package com.coloros.sharescreen.compat.appswitch.oplus

import com.color.app.ColorAppEnterInfo
import com.color.app.ColorAppExitInfo
import com.color.app.ColorAppSwitchConfig
import com.color.app.ColorAppSwitchManager
import com.coloros.sharescreen.common.base.BaseApplication
import com.coloros.sharescreen.common.utils.LogUtil
import com.coloros.sharescreen.compat.appswitch.AppSwitchListener
import com.coloros.sharescreen.compat.appswitch.IAppSwitchController

class AppSwitchControllerP : IAppSwitchController {
    private val TAG = "AppSwitchControllerP"

    /**
     * Holds the last observer built by initObserver. It stays null until a register call gets that
     * far, and unregister skips its work while it is null.
     */
    private var appSwitchObserver: Any? = null

    override var listener: AppSwitchListener? = null

    private fun initObserver(): ColorAppSwitchManager.OnAppSwitchObserver {
        return object : ColorAppSwitchManager.OnAppSwitchObserver {
            override fun onAppEnter(info: ColorAppEnterInfo) {
                // Reads listener at callback time, so a listener set after registration still
                // receives events.
                listener?.onSelfAppEnter()
            }

            override fun onAppExit(info: ColorAppExitInfo) {
                listener?.onSelfAppExit()
            }

            /**
             * Activity-level events are ignored; only whole-app enter and exit reach the listener.
             */
            override fun onActivityEnter(info: ColorAppEnterInfo) {}

            override fun onActivityExit(info: ColorAppExitInfo) {}
        }.also { appSwitchObserver = it }
    }

    private fun isSupport(): Boolean {
        val support = try {
            // Only loading the class is attempted. Any exception, such as ClassNotFoundException
            // when the class is absent, makes the check return false.
            Class.forName("com.color.app.ColorAppSwitchManager")
            true
        } catch (e: Exception) {
            LogUtil.e(TAG, "isSupport() error $e")
            false
        }
        LogUtil.d(TAG, "isSupport() = $support")
        return support
    }

    override fun register() {
        try {
            if (!isSupport()) {
                return
            }
            val ret: Boolean = ColorAppSwitchManager.getInstance().registerAppSwitchObserver(
                BaseApplication.getApplication(), initObserver(),
                ColorAppSwitchConfig().apply {
                    addAppConfig(
                        2,
                        listOf(BaseApplication.getApplication().packageName)
                    )
                }
            )
            LogUtil.i(TAG, "register() ret=$ret")
        } catch (e: Exception) {
            LogUtil.e(TAG, "register() error $e")
        }
    }

    override fun unregister() {
        try {
            // Also returns early when register never stored an observer, so there is nothing to
            // hand back.
            if (!isSupport() || appSwitchObserver == null) {
                return
            }
            val ret: Boolean = ColorAppSwitchManager.getInstance().unregisterAppSwitchObserver(
                BaseApplication.getApplication(), appSwitchObserver as ColorAppSwitchManager.OnAppSwitchObserver
            )
            LogUtil.i(TAG, "unregister() ret=$ret")
        } catch (e: Exception) {
            LogUtil.e(TAG, "unregister() error $e")
        }
    }
}
