/*
 * Queries PackageManager for installed packages and their integer versionCode, turning a missing
 * package into false or -1 instead of an exception. The calendar helpers combine isInstalled with
 * OsUtils checks to decide whether none of the listed calendar apps is present.
 */
package com.heytap.familyguard.common.utils

import android.content.Context
import android.content.pm.PackageManager
import com.heytap.familyguard.common.log.OppoLog

object PackageUtils {
    private const val TAG = "PackageUtils"

    @JvmStatic
    fun checkSupportMinVersion(context: Context, packageName: String, minVersion: Int): Boolean {
        // True only when the installed versionCode reaches minVersion. For example, versionCode 99
        // with minVersion 100 gives false, and a package that is not installed also gives false.
        return try {
            context.packageManager.getPackageInfo(packageName, 0).run {
                val versionCode = versionCode
                (versionCode >= minVersion).also {
                    OppoLog.i(TAG, "checkSupportMinVersion packageName:$packageName versionCode:$versionCode min:$minVersion")
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            OppoLog.e(TAG, "catch exception = $e")
            false
        }
    }

    @JvmStatic
    fun checkSupportMinVersionExceptBlackList(context: Context, packageName: String, minVersion: Int, versionBlackList: List<Int>): Boolean {
        return try {
            context.packageManager.getPackageInfo(packageName, 0).run {
                val versionCode = versionCode
                (versionCode >= minVersion && !versionBlackList.contains(versionCode)).also {
                    OppoLog.i(TAG, "checkSupportMinVersion packageName:$packageName versionCode:$versionCode min:$minVersion")
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            OppoLog.e(TAG, "catch exception = $e")
            false
        }
    }

    @JvmStatic
    fun getPackageVersion(context: Context, packageName: String?): Int {
        // -1 marks both a null name and a package that is not installed, so callers cannot tell
        // the two apart.
        if (packageName == null) {
            return -1
        }
        val packageManager = context.packageManager
        return try {
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            packageInfo?.versionCode ?: -1
        } catch (e: PackageManager.NameNotFoundException) {
            return -1
        }
    }

    @JvmStatic
    fun isInstalled(context: Context, packageName: String?): Boolean {
        if (packageName == null) {
            return false
        }
        return try {
            val applicationInfo = context.packageManager.getApplicationInfo(packageName, 0)
            OppoLog.d(TAG, "isInstalled $applicationInfo")
            true
        } catch (exception: PackageManager.NameNotFoundException) {
            OppoLog.e("isInstalled exception $exception")
            false
        }
    }

    /**
     * 非OplusOS并且 未安装日历app时
     */
    @JvmStatic
    fun isNotOplusOSAndUnInstalledCalendar(context: Context): Boolean {
        // True only off OplusOS when none of the four listed calendar packages is installed; any
        // one of them being present makes it false.
        return !OsUtils.isOplusOS() &&
                !isInstalled(context, "com.android.calendar") &&
                !isInstalled(context, "com.huawei.calendar") &&
                !isInstalled(context, "com.bbk.calendar") &&
                !isInstalled(context, "com.honor.calendar")
    }

    /**
     * oplusOS12.1及以上并且未安装日历时
     */
    @JvmStatic
    fun isOplusOSAndIsAboveOS121AndUnInstalledCalendar(context: Context?): Boolean {
        return if (OsUtils.isOplusOS()) {
            if (OsUtils.isAboveOS121()) {
                // context must be non-null here, since it is dereferenced with !! on OplusOS 12.1
                // and above; on other systems it is never read.
                !isInstalled(context!!, "com.coloros.calendar")
            } else false
        } else {
            false
        }
    }
}
