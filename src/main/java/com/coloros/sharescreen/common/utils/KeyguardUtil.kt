/*
 * Each check looks up its system service on every call and reads a missing service as not locked
 * or not secure; isLocked only passes on to isKeyguardLocked.
 */
package com.coloros.sharescreen.common.utils

import android.annotation.SuppressLint
import android.app.KeyguardManager
import android.content.Context
import android.os.PowerManager

/**
 * Lock-screen and status-bar facts that decide how share pages and notifications show.
 */
object KeyguardUtil {

    private fun keyguard(context: Context): KeyguardManager? =
        context.getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager

    fun isKeyguardLocked(context: Context): Boolean = keyguard(context)?.isKeyguardLocked == true

    fun isKeyguardSecure(context: Context): Boolean = keyguard(context)?.isKeyguardSecure == true

    fun isLocked(context: Context): Boolean = isKeyguardLocked(context)

    /** Locked means the keyguard is up or the screen is off. */
    fun isScreenLocked(context: Context): Boolean {
        val power = context.getSystemService(Context.POWER_SERVICE) as? PowerManager
        // A missing PowerManager counts as interactive, since only an explicit false means the
        // screen is off.
        return isKeyguardLocked(context) || power?.isInteractive == false
    }

    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        // getIdentifier returns 0 when the platform has no such dimen, and the height is then
        // taken as 0.
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
