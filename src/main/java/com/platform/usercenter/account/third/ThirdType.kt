package com.platform.usercenter.account.third

import android.content.Context
import android.content.pm.PackageManager

/** The third-party sign-in kinds, each with the package of the app it signs in through. */
enum class ThirdType(val packageName: String) {
    WEI_XIN("com.tencent.mm"),
    LN("jp.naver.line.android"),
    FB("com.facebook.katana"),
    KOU_KOU("com.tencent.mobileqq"),
    GG("com.google.android.gms");

    /** Whether that app is installed; null without a context. */
    fun isApkAvailable(context: Context?): Boolean? {
        context ?: return null
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
