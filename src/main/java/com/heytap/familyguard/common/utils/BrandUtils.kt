/*
 * Works out a short brand label for the device and tests whether a label belongs to the OPPO,
 * realme or OnePlus family. The label is computed once, lazily, from the OsUtils checks and
 * Build.BRAND. It is then cached, so getCurrentBrand returns the same value on each call.
 * BackgroundLocationPermissionDialog passes that label to checkIsOplusDevice to decide whether its
 * prompt may be needed.
 */
package com.heytap.familyguard.common.utils

import android.os.Build
import androidx.annotation.VisibleForTesting
import com.heytap.familyguard.common.log.OppoLog

object BrandUtils {

    const val BRAND_OPPO = "oppo"
    const val BRAND_REALME = "realme"
    const val BRAND_ONEPLUS = "oneplus"
    const val BRAND_XIAOMI = "xiaomi"
    const val BRAND_HV = "hv"
    const val BRAND_VIVO = "vivo"
    const val BRAND_OTHER = "other"

    const val TAG = "BrandUtils"

    /**
     * Computed on first access and then reused for the rest of the process.
     */
    private val brand by lazy {
        getCurrentBrandFromSystem()
    }

    @JvmStatic
    fun checkIsOplusDevice(brand: String?): Boolean {
        // A missing brand is treated as part of the family, so callers still run their checks.
        if (brand.isNullOrEmpty()) {
            return true
        }

        // This is a case-insensitive substring match, so "OPPO" and "realme-x" both pass, while
        // "Samsung" fails.
        if (!brand.contains(BRAND_OPPO, ignoreCase = true)
            && !brand.contains(BRAND_REALME, ignoreCase = true)
            && !brand.contains(BRAND_ONEPLUS, ignoreCase = true)
        ) {
            OppoLog.i(TAG, "checkIsOplusDevice $brand false")
            return false
        }
        OppoLog.i(TAG, "checkIsOplusDevice $brand true")
        return true
    }

    @JvmStatic
    fun getCurrentBrand(): String {
        val brand = brand
        OppoLog.i(TAG, "getCurrentBrand $brand")
        return brand
    }

    @JvmStatic
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun getCurrentBrandFromSystem(): String {
        // On an Oplus OS device, any Build.BRAND outside the three names defaults to BRAND_OPPO;
        // for example, "Foo" gives "oppo".
        return if (OsUtils.isOplusDevice()) {
            when {
                Build.BRAND.contains(BRAND_OPPO, ignoreCase = true) -> BRAND_OPPO
                Build.BRAND.contains(BRAND_REALME, ignoreCase = true) -> BRAND_REALME
                Build.BRAND.contains(BRAND_ONEPLUS, ignoreCase = true) -> BRAND_ONEPLUS
                else -> BRAND_OPPO
            }
        } else if (OsUtils.isHVOS()) {
            BRAND_HV
        } else if (OsUtils.isVVOs()) {
            BRAND_VIVO
        } else if (OsUtils.isMiOS()) {
            BRAND_XIAOMI
        } else {
            // The raw Build.BRAND is returned with its case kept, so it may match none of the
            // constants.
            Build.BRAND
        }
    }
}
