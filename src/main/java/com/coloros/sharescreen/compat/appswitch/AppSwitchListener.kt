/*
 * Callbacks for entering and leaving this app; both default to no-ops.
 */
package com.coloros.sharescreen.compat.appswitch

interface AppSwitchListener {
    /**
     * Enter self-application.
     */
    fun onSelfAppEnter() {}

    /**
     * Exit self-application.
     */
    fun onSelfAppExit() {}
}
