package com.coloros.sharescreen.common.utils

import android.content.Context
import android.content.res.Resources
import android.media.projection.MediaProjectionManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.Settings

/**
 * What this device can do for the share pages.
 */
object DeviceUtils {

    /** A role switch needs a working connection: the new roles are agreed over the network. */
    fun isAvailable(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
        return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /**
     * After a switch this side sends its screen: it needs screen capture and may draw the floating
     * window over other apps.
     */
    fun isSupportedDevice(context: Context): Boolean =
        context.getSystemService(Context.MEDIA_PROJECTION_SERVICE) is MediaProjectionManager &&
            Settings.canDrawOverlays(context)

    /** On large screens the waiting page opens in its own task rather than over the start page. */
    fun shouldStartNewTask(): Boolean = Resources.getSystem().configuration.smallestScreenWidthDp >= 600
}
