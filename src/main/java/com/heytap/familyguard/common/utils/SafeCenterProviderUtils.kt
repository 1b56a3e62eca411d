/*
 * Picks which safe provider name string to use, depending on whether OsUtils.isAboveOs1130 reports
 * true.
 */
package com.heytap.familyguard.common.utils

object SafeCenterProviderUtils {
    const val SELF_PACKAGE_SAFEPROVIDER_NOT_11_3 = "com.color.provider.SafeProvider"
    const val SELF_PACKAGE_SAFEPROVIDER_11_3 = "com.oplus.provider.SafeProvider"
    @JvmStatic
    fun getSafeProviderPath(): String {
        return if (isAboveOS1130()) {
            SELF_PACKAGE_SAFEPROVIDER_11_3
        } else {
            SELF_PACKAGE_SAFEPROVIDER_NOT_11_3
        }
    }
    @JvmStatic
    fun isAboveOS1130(): Boolean {
        return OsUtils.isAboveOs1130()
    }
}
