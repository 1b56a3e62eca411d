/*
 * Supplies app and device details for IApkInfo: package name, version code and name from the
 * package manager, ROM version from a system property, and brand, model and SDK level from Build.
 * The version name and code are read once, lazily, and then reused. Failed lookups fall back to
 * "0" or 0, and are logged when a logger was given. The debuggable flag is cached in a field after
 * its first check.
 */
package com.heytap.common.manager

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import com.heytap.common.Logger
import com.heytap.common.iinterface.IApkInfo
import com.heytap.common.util.SystemProperty

class ApkInfo(val context: Context, val logger: Logger? = null) : IApkInfo {
    private val TAG = "Util"
    private val OBRAND_ROM_VERSION = "ro.build_bak.display.id"
    override fun packageName(): String {
        return getPackageName()
    }

    override fun versionCode(): Int {
        return versionCode
    }

    override fun appVersion(): String {
        return versionName
    }

    override fun romVersion(): String {
        return getRomVersion()
    }

    override fun brand(): String {
        return Build.BRAND
    }

    override fun model(): String {
        return Build.MODEL
    }

    override fun androidVersion(): Int {
        return Build.VERSION.SDK_INT
    }

    /**
     * Read on first access only; a null package info or any throwable gives "0", which
     * isBetaOrAlphaVersion then tests.
     */
    val versionName: String by lazy {
        val pm = context.packageManager
        try {
            pm.getPackageInfo(context.packageName, 0)?.versionName ?: "0"
        } catch (t: Throwable) {
            "0"
        }
    }

    val versionCode: Int by lazy {
        try {
            // A null package info returns 0 from the lazy block without logging; only a thrown
            // error is logged.
            context.packageManager.getPackageInfo(context.packageName, 0)?.versionCode ?: return@lazy 0
        } catch (ex: Throwable) {
            logger?.e(TAG, "getVersionCode--Exception")
            return@lazy 0
        }
    }

    fun getAppCode(): Int {
        val pr = context
        val packageName = pr.getPackageName()
        try {
            val info: ApplicationInfo = pr.packageManager.getApplicationInfo(
                packageName,
                PackageManager.GET_META_DATA
            )
            // A missing AppCode key gives Bundle.getInt's default of 0, while null metaData
            // throws, is caught and also ends at 0.
            return info.metaData.getInt("AppCode")
        } catch (e: Throwable) {
            logger?.e(TAG, "getPackageName:" + e)
        }
        return 0
    }

    fun getPackageName(): String {
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0)?.packageName ?: "0"

        } catch (t: Throwable) {
            logger?.e(TAG, "getPackageName:" + t)
            "0"
        }
    }

    /**
     * -1 means not yet checked, 1 debuggable, 0 not; set from the application flags on the first
     * isAppDebuggable call.
     */
    private var sDebugable = -1

    fun isAppDebuggable(): Boolean {
        if (sDebugable == -1) {
            val info = context.applicationInfo
            sDebugable =
                if (info != null && (info.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) 1 else 0
        }
        return sDebugable != 0
    }

    fun isBetaOrAlphaVersion(): Boolean {
        val name = versionName
        // Case-sensitive, so "2.1.0-beta" matches but "2.1.0-Beta" does not.
        return name.contains("beta") || name.contains("alpha") || name.contains("test")
    }

    fun isExistPackage(pkgName: String): Boolean {
        return try {
            context.packageManager.getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES)
            true
        } catch (t: Throwable) {
            logger?.e(TAG, "isExistPackage NameNotFoundException")
            false
        }
    }

    fun getRomVersion(): String {
        // An unset property is read with an empty default.
        return SystemProperty.get(OBRAND_ROM_VERSION, "")
    }

}
