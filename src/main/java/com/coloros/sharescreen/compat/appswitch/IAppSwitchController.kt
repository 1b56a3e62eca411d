/*
 * App-switch controller contract: one listener slot, replaced by addListener and cleared by
 * removeListener.
 */
package com.coloros.sharescreen.compat.appswitch

interface IAppSwitchController {
    var listener: AppSwitchListener?

    fun register() {}

    fun unregister() {}

    fun addListener(appSwitchListener: AppSwitchListener) {
        this.listener = appSwitchListener
    }

    fun removeListener() {
        this.listener = null
    }
}
