/*
 * Answers questions about the running device: its manufacturer, whether Oplus OS classes are
 * present, the Oplus OS version code, the Android SDK level and the model name. Most answers are
 * lazy properties, computed on first read and then reused, and callers read them through plain
 * getter functions. Each lazy check catches its own failure, logs it and falls back to false or
 * -1, so a missing API does not reach callers. The version checks compare the cached
 * oPLUSOSVersion against fixed codes. The ROM version string and the model names are read from
 * system properties, with fallbacks.
 */
package com.heytap.familyguard.common.utils

import android.os.Build
import android.util.Base64
import com.heytap.addon.os.OplusBuild
import com.heytap.familyguard.common.log.OppoLog
import com.oplus.compat.utils.util.UnSupportedApiVersionException
import com.oplus.compat.utils.util.VersionUtils
import kotlin.text.Charsets

object OsUtils {
    private const val TAG = "OsUtils"

    private const val PLATFORM_XM: String = "xiaomi"
    private const val PLATFORM_VV: String = "vivo"

    // 用base64解码
    private val PLATFORM_HUA_BASE64 = String(
        Base64.decode("aHVhd2Vp", Base64.DEFAULT) ?: ByteArray(1),
        Charsets.UTF_8
    )

    private const val OPPO_ROM_VERSION = "ro.build.version.opporom"
    const val VERSION_NOT_OPLUS_OS = -1
    const val OPLUS_OS_12_1 = 24
    const val OPLUS_OS_13_0 = 26
    const val OPLUS_OS_13_1 = 27
    private const val OPLUS_OS_13_2 = 29
    private const val OPLUS_OS_14 = 30
    private const val OPLUS_OS_15 = 34
    private const val OPLUS_ROM_VERSION = "ro.build.version.oplusrom"

    private const val MIN_ROM_VERSION = "v3.0.0"

    /**
     * Lazy, so the system properties are read only once per process; later property changes are
     * not seen.
     */
    val phoneModel: String by lazy { getModel() }
    val phoneModelName: String by lazy { getModelName() }
    /**
     * Tries the first class name and, if that fails, the second; true if either loads. A device
     * that only has the second class still logs one error from the first attempt.
     */
    private val oplusDevice: Boolean by lazy {
        var isOplusDevice = false
        kotlin.runCatching {
            Class.forName("com.oplus.os.OplusBuild")
            isOplusDevice = true
        }.onFailure {
            isOplusDevice = false
            OppoLog.e(TAG, "call isOplusDevice failed :${it}")
        }
        if (!isOplusDevice) {
            kotlin.runCatching {
                Class.forName("com.color.os.ColorBuild")
                isOplusDevice = true
            }.onFailure {
                isOplusDevice = false
                OppoLog.e(TAG, "call isOplusDevice failed :${it}")
            }
        }
        isOplusDevice
    }
    /**
     * Any Throwable from VersionUtils, including a missing class, yields false instead of
     * propagating.
     */
    private val aboveOs1130: Boolean by lazy {
        val result: Boolean = try {
            VersionUtils.isOsVersion11_3()
        } catch (e: Throwable) {
            OppoLog.e(TAG, "isAboveOs1130 error :${e}")
            false
        }
        OppoLog.d(TAG, "isAboveOs1130 result :${result}")
        result
    }
    /**
     * The failure value -1 equals VERSION_NOT_OPLUS_OS, so oplusOS and the isAboveOS13-style
     * checks all read as false when OplusBuild is unavailable.
     */
    val oPLUSOSVersion: Int by lazy {
        try {
            OplusBuild.getOplusOSVERSION()
        } catch (e: Throwable) {
            OppoLog.e(TAG, "getOplusVersion: ${e.message}")
            -1
        }
    }
    val isUpOPLUSOSVERSION_1_8 by lazy {
        isUpOPLUSOSVersion11(oPLUSOSVersion)
    }
    /**
     * For example, -1 gives false and any code of 0 or above gives true.
     */
    private val oplusOS: Boolean by lazy {
        oPLUSOSVersion > VERSION_NOT_OPLUS_OS
    }

    /**
     * True only if both the Oplus OS check and VersionUtils.isQ() hold; a throw from either gives
     * false.
     */
    val isOplusOSUpperQ by lazy {
        try {
            return@lazy (isOplusOS() && VersionUtils.isQ())
        } catch (e: Throwable) {
            OppoLog.e(TAG, "isOplusOSUpperQ: ${e.message}")
            return@lazy false
        }
    }

    private val aboveS: Boolean by lazy {
        return@lazy true
    }

    private val aboveR: Boolean by lazy {
        return@lazy true
    }

    private val aboveQ: Boolean by lazy {
        return@lazy true
    }

    /**
     * Unlike the lazy flags, this compares the SDK level again on every call.
     */
    fun isAboveT(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

    fun isAboveU(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE

    /**
     * Lowercasing first makes the match case-insensitive, and a null manufacturer gives false. The
     * same pattern is used for miOS and vvOs.
     */
    private val hvOS: Boolean by lazy {
        val brand = Build.MANUFACTURER
        OppoLog.d(TAG, "isHVOS brand: $brand")
        return@lazy brand?.lowercase()?.contains(PLATFORM_HUA_BASE64) ?: false
    }

    private val miOS: Boolean by lazy {
        val brand = Build.MANUFACTURER
        OppoLog.d(TAG, "isMiOS brand: $brand")
        return@lazy brand?.lowercase()?.contains(PLATFORM_XM) ?: false
    }

    private val vvOs: Boolean by lazy {
        val brand = Build.MANUFACTURER
        OppoLog.d(TAG, "isVVOs brand: $brand")
        return@lazy brand?.lowercase()?.contains(PLATFORM_VV) ?: false
    }

    // The checks above are computed once; callers read them through these functions.
    fun isOplusDevice(): Boolean = oplusDevice

    fun isAboveOs1130(): Boolean = aboveOs1130

    fun isOplusOS(): Boolean = oplusOS

    fun isAboveS(): Boolean = aboveS

    fun isAboveR(): Boolean = aboveR

    fun isAboveQ(): Boolean = aboveQ

    fun isHVOS(): Boolean = hvOS

    fun isMiOS(): Boolean = miOS

    fun isVVOs(): Boolean = vvOs

    //机型OS是否是12.1及以上
    @JvmStatic
    fun isAboveOS121(): Boolean {
        // Reads OplusBuild directly on every call, with no catch, so a failure there reaches the
        // caller instead of falling back as oPLUSOSVersion does.
        OppoLog.d(TAG, "OS_VERSION:" + OplusBuild.getOplusOSVERSION())
        return OplusBuild.getOplusOSVERSION() >= OPLUS_OS_12_1
    }

    @JvmStatic
    fun isAboveOS1211(): Boolean {
        return true
    }

    //机型OS是否是13及以上
    @JvmStatic
    fun isAboveOS13(): Boolean {
        OppoLog.d(TAG, "isAboveOS13 os version:" + oPLUSOSVersion)
        // Worked example: a cached code of 27 passes isAboveOS13 and isAboveOS131 but fails
        // isAboveOS132, whose threshold is 29.
        return oPLUSOSVersion >= OPLUS_OS_13_0
    }

    //机型OS是否是13.1
    @JvmStatic
    fun isAboveOS131(): Boolean {
        OppoLog.d(TAG, "isAboveOS131 os version:" + oPLUSOSVersion)
        return oPLUSOSVersion >= OPLUS_OS_13_1
    }

    //机型OS是否是13.2
    @JvmStatic
    fun isAboveOS132(): Boolean {
        OppoLog.d(TAG, "isAboveOS132 os version:" + oPLUSOSVersion)
        return oPLUSOSVersion >= OPLUS_OS_13_2
    }

    //机型OS是否是14.0
    @JvmStatic
    fun isAboveOS140(): Boolean {
        OppoLog.d(TAG, "isAboveOS140 os version:" + oPLUSOSVersion)
        return oPLUSOSVersion >= OPLUS_OS_14
    }

    //机型OS是否是15
    @JvmStatic
    fun isAboveV(): Boolean {
        // Despite the name, this compares the Oplus OS code against OPLUS_OS_15, not the Android
        // SDK level.
        OppoLog.d(TAG, "isAboveOS15 os version: " + oPLUSOSVersion)
        return oPLUSOSVersion >= OPLUS_OS_15
    }

    // 仅触发 isHVOS 的初始化，结果始终为 false
    @JvmStatic
    fun isHvOsAndBeforeR(): Boolean {
        isHVOS()
        return false
    }

    fun isUpOPLUSOSVersion11(opLUSOSVersion: Int): Boolean {
        return try {
            // The catch covers a failure to read the OplusBuild constant, which then gives false.
            opLUSOSVersion >= OplusBuild.OplusOS_11_0
        } catch (e: Throwable) {
            OppoLog.e(TAG, "isUpOPLUSOSVERSION_1_8: ${e.message}")
            false
        }
    }

    @JvmStatic
    fun getOplusOSVersion(): String {
        // Codes up to OplusOS_11_2, including the -1 failure value, read the older property name;
        // later codes read the newer one. MIN_ROM_VERSION is used both as the default for an
        // absent property and after UnSupportedApiVersionException; other exceptions propagate.
        val version: String = if (oPLUSOSVersion <= OplusBuild.OplusOS_11_2) {
            try {
                SystemPropertiesUtils.get(OPPO_ROM_VERSION, MIN_ROM_VERSION)
            } catch (e: UnSupportedApiVersionException) {
                OppoLog.e(TAG, "log get panic exception:$e")
                MIN_ROM_VERSION
            }
        } else {
            try {
                SystemPropertiesUtils.get(OPLUS_ROM_VERSION, MIN_ROM_VERSION)
            } catch (e: UnSupportedApiVersionException) {
                OppoLog.e(TAG, "log get panic exception:$e")
                MIN_ROM_VERSION
            }
        }
        return version
    }

    /**
     * Description: 获取机型名称
     */
    @JvmStatic
    fun getModelName(): String {
        val marketName = SystemPropertiesUtils.get("ro.oppo.market.name")
        val marketVendorName = SystemPropertiesUtils.get("ro.vendor.oplus.market.name")
        OppoLog.i(TAG, "getModelName $marketName $marketVendorName")
        // Priority order: the first market name, then the vendor market name, then getModel() when
        // both are empty.
        return if (marketName.isEmpty()) {
            if (marketVendorName.isEmpty()) {
                getModel()
            } else {
                marketVendorName
            }
        } else {
            marketName
        }
    }

    @JvmStatic
    fun getModel(): String {
        var model = getBuildModel()
        val separateSoft = SystemPropertiesUtils.get("ro.separate.soft")
        val color = SystemPropertiesUtils.get("ro.hw.phone.color")
        OppoLog.i(TAG, "getModel $model $separateSoft $color")
        // Only when separateSoft is exactly "19161" is Build.MODEL replaced: the model becomes
        // "19163" if the color property is "00FFF003", otherwise "19161".
        if ("19161" == separateSoft) {
            model = if ("00FFF003" == color) "19163" else "19161"
        }
        return model
    }

    @JvmStatic
    fun getBuildModel(): String {
        return Build.MODEL
    }
}
