package utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Parcelable
import com.oplus.sharescreen.sdk.ShareScreenAgent

/**
 * The SDK's checks of what the device has: the share-screen app, the pages and services that
 * answer an action, and reading a Parcelable out of the caller's bundle.
 */
object DeviceUtils {

    private const val TAG = "DeviceUtils"
    private const val SHARE_SCREEN_PKG = "com.coloros.sharescreen"

    /** True when the share-screen app is installed on this device. */
    fun isShareScreenSupported(): Boolean = try {
        ShareScreenAgent.context.packageManager.getPackageInfo(SHARE_SCREEN_PKG, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        DebugLog.d(TAG, "isShareScreenSupported() not installed")
        false
    }

    /** The bundle's Parcelable under [key], or an empty [clazz] when it holds none. */
    fun <T : Parcelable> getParcelable(bundle: Bundle, key: String, clazz: Class<T>): T {
        bundle.classLoader = clazz.classLoader
        @Suppress("DEPRECATION")
        val value = bundle.getParcelable<T>(key)
        return if (value != null && clazz.isInstance(value)) value else clazz.getDeclaredConstructor().newInstance()
    }

    /** True when an activity of [pkg] answers [action]. */
    fun isActionAvailable(context: Context, action: String, pkg: String): Boolean =
        isActionResolvable(context, action, pkg, false)

    /** True when an activity (or, with [isService], a service) of [pkg] answers [action]. */
    fun isActionResolvable(context: Context, action: String, pkg: String, isService: Boolean): Boolean {
        val intent = Intent(action).setPackage(pkg)
        val pm = context.packageManager
        return try {
            if (isService) {
                pm.queryIntentServices(intent, 0).isNotEmpty()
            } else {
                pm.queryIntentActivities(intent, 0).isNotEmpty()
            }
        } catch (e: Exception) {
            DebugLog.e(TAG, "isActionResolvable() $action e=$e")
            false
        }
    }

    fun isServiceInstalled(context: Context, action: String, pkg: String): Boolean =
        isActionResolvable(context, action, pkg, true)
}
