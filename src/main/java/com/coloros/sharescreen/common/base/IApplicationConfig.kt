/*
 * Hooks that BaseApplication calls on each module config; only onApplicationCreate must be
 * implemented, and the other two default to no-ops.
 */
package com.coloros.sharescreen.common.base

import android.content.Context
import android.content.res.Configuration

interface IApplicationConfig {
    fun onApplicationCreate(context: Context)

    fun onForegroundStateChanged(state: Int) {

    }

    fun onConfigChanged(configuration: Configuration) {

    }
}
