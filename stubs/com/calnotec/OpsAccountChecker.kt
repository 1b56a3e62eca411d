// Stand-in for the account SDK's package check: whether an app is installed.
package com.calnotec

import android.content.Context
import android.content.pm.PackageManager

object OpsAccountChecker {
    @JvmStatic
    fun isInstalled(context: Context, packageName: String): Boolean = try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
