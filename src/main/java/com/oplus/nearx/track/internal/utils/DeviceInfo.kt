package com.oplus.nearx.track.internal.utils

import android.os.Build
import androidx.core.content.pm.PackageInfoCompat
import com.oplus.nearx.track.internal.common.content.ContextHolder

/** Facts of the app and the device that the tracking SDK reports. */
object DeviceInfo {

    /** The app's version code, 0 when the package manager has none. */
    @JvmStatic
    fun getVersionCode(): Int {
        val context = ContextHolder.getContext()
        return try {
            PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0)).toInt()
        } catch (e: Exception) {
            0
        }
    }

    @JvmStatic
    fun getOsVersion(): String? = Build.VERSION.RELEASE
}
