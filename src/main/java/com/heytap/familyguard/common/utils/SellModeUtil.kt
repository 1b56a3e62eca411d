/*
 * Reports whether the device runs in demo (sell) mode and holds the fixed image URL groups shown
 * in that mode.
 */
package com.heytap.familyguard.common.utils

import android.content.Context
import com.heytap.addon.content.OplusFeatureConfigManager

object SellModeUtil {
    private const val FEATURE_SALEMODE = "oppo.specialversion.exp.sellmode"
    private const val FEATURE_OPLUS_SALEMODE = "oplus.software.pms_sellmode"
    /**
     * 是否是演示机，是则返回true，不是则返回false
     */
    @JvmStatic
    fun isSellMode(context: Context): Boolean {
        // Checks the vendor feature config first and falls back to the package manager feature
        // only if it answers false; if the config manager class is absent at runtime, the
        // NoClassDefFoundError is caught and the device counts as not in sell mode.
        return try {
            OplusFeatureConfigManager.getInstance(context).hasFeature(FEATURE_OPLUS_SALEMODE)
                    || context.packageManager.hasSystemFeature(FEATURE_SALEMODE)
        } catch (e: NoClassDefFoundError) {
            false
        }
    }

    /**
     * Each base ends with a slash, so file names are appended directly.
     */
    private const val BASE_DAILY_PHOTO_URL = "https://storage.example/family-guard/sellmodei/daily/"
    private const val BASE_CAMP_PHOTO_URL = "https://storage.example/family-guard/sellmodei/camp/"
    private const val BASE_VLOG_PHOTO_URL = "https://storage.example/family-guard/sellmodei/vlog/"

    /**
     * Index 0 holds the four camp images, index 1 the six vlog images and index 2 the ten daily
     * images, so this order differs from the order in which the base paths are declared.
     */
    val photoUrlListArray: List<List<String>> = listOf(
        listOf(
            "${BASE_CAMP_PHOTO_URL}hellorf_2239804331.png",
            "${BASE_CAMP_PHOTO_URL}hellorf_2239803975.png",
            "${BASE_CAMP_PHOTO_URL}hellorf_2239785085.png",
            "${BASE_CAMP_PHOTO_URL}hellorf_2239798243.png"
        ),
        //vlog
        listOf(
            "${BASE_VLOG_PHOTO_URL}shutterstock_1126113281.png",
            "${BASE_VLOG_PHOTO_URL}shutterstock_1465670924.png",
            "${BASE_VLOG_PHOTO_URL}shutterstock_1126136600.png",
            "${BASE_VLOG_PHOTO_URL}shutterstock_2012662760.png",
            "${BASE_VLOG_PHOTO_URL}hellorf_2237404433.png",
            "${BASE_VLOG_PHOTO_URL}hellorf_2237404436.png"
        ),
        listOf(
            "${BASE_DAILY_PHOTO_URL}646123120_huge 1.png",
            "${BASE_DAILY_PHOTO_URL}bji05230083 1.png",
            "${BASE_DAILY_PHOTO_URL}hellorf_2237901690 1.png",
            "${BASE_DAILY_PHOTO_URL}hellorf_2237901725 1.png",
            "${BASE_DAILY_PHOTO_URL}hellorf_2237901649 2.png",
            "${BASE_DAILY_PHOTO_URL}bji05230107 1.png",
            "${BASE_DAILY_PHOTO_URL}hellorf_2237901775 1.png",
            "${BASE_DAILY_PHOTO_URL}hellorf_2237901837 1.png",
            "${BASE_DAILY_PHOTO_URL}hellorf_2236246879 1.png",
            "${BASE_DAILY_PHOTO_URL}hellorf_2237901748 1.png"
        )

    )

}
