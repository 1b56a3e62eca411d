package com.oplus.nearx.track.internal.common.content

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.common.RunMode

/** What the tracking SDK was set up with, and the state of the device it runs on. */
object TrackEnvironment {

    @JvmStatic
    fun getContext(): Context = ContextHolder.getContext()

    /** TEST when the SDK was set up in debug mode. */
    @JvmStatic
    fun getRunMode(): RunMode = if (TrackApi.isDebug()) RunMode.TEST else RunMode.RELEASE

    /** The app's version name, "" when the package manager has none. */
    @JvmStatic
    fun getApkVersion(): String {
        val context = getContext()
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    /** The SDK set-up has no gateway switch: config updates go through the update host only. */
    @JvmStatic
    fun isGatewayUpdateEnabled(): Boolean = false

    @JvmStatic
    fun isNetworkAvailable(): Boolean {
        val manager = getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork ?: return false) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
