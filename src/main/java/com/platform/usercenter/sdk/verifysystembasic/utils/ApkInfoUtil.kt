package com.platform.usercenter.sdk.verifysystembasic.utils

/** Holds the package name of the app that asked for the current verification. */
object ApkInfoUtil {
    @Volatile
    private var reqPkgName = ""

    @JvmStatic
    fun setReqPkgName(pkgName: String) {
        reqPkgName = pkgName
    }

    @JvmStatic
    fun getReqPkgName() = reqPkgName
}
