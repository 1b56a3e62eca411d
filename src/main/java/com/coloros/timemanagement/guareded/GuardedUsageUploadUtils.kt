package com.coloros.timemanagement.guareded

import android.content.ContentProviderClient
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.util.Log

/**
 * Helpers of the guarded device's uploads: the client of the well-being provider that holds the
 * limits and usage, and the label of an installed app.
 */
object GuardedUsageUploadUtils {
    private const val TAG = "GuardedUsageUploadUtils"

    /**
     * Null when no provider answers for the uri (well-being app absent) or the caller may not use it.
     */
    @JvmStatic
    fun acquireContentProviderClient(context: Context, uri: Uri): ContentProviderClient? {
        return try {
            context.contentResolver.acquireUnstableContentProviderClient(uri)
        } catch (e: SecurityException) {
            Log.e(TAG, "acquireContentProviderClient: ${e.message}")
            null
        }
    }

    /**
     * The app's label, or its package name when the app is not installed.
     */
    @JvmStatic
    fun getAppLabel(context: Context, packageName: String): String {
        val packageManager = context.packageManager
        return try {
            packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0)).toString()
        } catch (e: PackageManager.NameNotFoundException) {
            packageName
        }
    }
}
