/*
 * Routes app-switch registration to one platform controller chosen once, when the object first
 * initializes. When ConnectionState.isSupported() is false there is no controller, and every call
 * does nothing.
 */
package com.coloros.sharescreen.compat.appswitch

import com.coloros.sharescreen.compat.appswitch.oplus.AppSwitchControllerP
import com.coloros.sharescreen.compat.appswitch.oplus.AppSwitchControllerR
import connection.ConnectionState
import version.OsVersion

object AppSwitchCompat : IAppSwitchController {

    override var listener: AppSwitchListener? = null

    private val iAppSwitchController: IAppSwitchController? = if (ConnectionState.isSupported()) {
        if (OsVersion.isAtLeastR()) AppSwitchControllerR() else AppSwitchControllerP()
    } else null

    override fun register() {
        iAppSwitchController?.register()
    }

    override fun unregister() {
        // Clears the delegate's listener before unregistering, so a late callback finds no
        // listener to call.
        iAppSwitchController?.removeListener()
        iAppSwitchController?.unregister()
    }

    fun register(appSwitchListener: AppSwitchListener) {
        iAppSwitchController?.addListener(appSwitchListener)
        register()
    }
}
