/*
 * Turns app enter and exit events into listener callbacks, tracking selfAppActive so that an exit
 * is reported only after an enter. Events come from an AppSwitchCompat listener, which is
 * registered only while at least one listener is attached. They also come from dispatchAction,
 * which handles state codes 1 and 0.
 */
package com.coloros.sharescreen.statemanager.observer

import com.coloros.sharescreen.common.base.BaseApplication
import com.coloros.sharescreen.common.utils.KeyguardUtil
import com.coloros.sharescreen.common.utils.LogUtils
import com.coloros.sharescreen.compat.appswitch.AppSwitchCompat
import com.coloros.sharescreen.compat.appswitch.AppSwitchListener

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object AppSwitchObserver : BaseObserver<AppSwitchListener>() {
    private const val TAG = "AppSwitchObserver"

    /**
     * Starts false and is only ever set to true or false.
     */
    private var selfAppActive: Boolean? = false

    override fun startObserving() {
        AppSwitchCompat.register(appSwitchListener)
    }

    override fun stopObserving() {
        AppSwitchCompat.unregister()
    }

    private val appSwitchListener: AppSwitchListener = object : AppSwitchListener {
        // Dispatches on every call, even when already active; dispatchAction instead dispatches an
        // enter only from the inactive state.
        override fun onSelfAppEnter() {
            LogUtils.d(TAG, "onSelfAppEnter")
            selfAppActive = true
            dispatch { it.onSelfAppEnter() }
        }

        override fun onSelfAppExit() {
            // The exit check runs in a GlobalScope coroutine after 500 ms, so if the app is
            // visible again by then, nothing is dispatched. When it does fire, listeners are
            // called on a Dispatchers.Default thread.
            GlobalScope.launch {
                // Wait a moment before checking whether the app really went to the background
                delay(500)
                if (BaseApplication.getInstance().isInBackground()) {
                    if (selfAppActive == true) {
                        selfAppActive = false
                        LogUtils.d(TAG, "onSelfAppExit")
                        dispatch { it.onSelfAppExit() }
                    }
                } else {
                    LogUtils.d(TAG, "onAppExit return due to the app is visible")
                }
            }
        }
    }

    fun dispatchAction(appState: Int) {
        val isKeySecure = KeyguardUtil.isKeyguardSecure(BaseApplication.getAppContext())
        LogUtils.d(TAG, "dispatchAction $appState, $selfAppActive, $isKeySecure")

        when (appState) {
            1 -> {
                if (selfAppActive == false) {
                    selfAppActive = true
                    dispatch { it.onSelfAppEnter() }
                }
            }
            0 -> {
                // A secure keyguard blocks the exit. For example, active plus state 0 plus a
                // secure lock gives no callback, and selfAppActive stays true. State values other
                // than 1 and 0 are ignored.
                if (selfAppActive == true && !isKeySecure) {
                    selfAppActive = false
                    dispatch { it.onSelfAppExit() }
                }
            }
        }
    }
}
