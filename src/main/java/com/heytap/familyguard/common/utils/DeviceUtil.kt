/*
 * Answers device-shape questions from system feature flags and one global setting. The fold and
 * small-fold flags are queried once and cached in nullable fields. isBigFoldDevice, isUnFold and
 * isUnfoldScreen combine those cached answers with the folding-mode setting. The tablet flag is
 * queried on every call.
 */
package com.heytap.familyguard.common.utils

import android.content.Context
import android.provider.Settings
import com.heytap.familyguard.common.log.OppoLog
import com.oplus.content.OplusFeatureConfigManager

object DeviceUtil {
    private const val TAG = "DeviceUtil"
    private const val FEATURE_FOLD = "oplus.hardware.type.fold"

    //小折
    private const val FEATURE_SMALL_FOLD = "oplus.software.fold_remap_display_disabled"

    // 判断是否开启系统显示模式
    private const val SYSTEM_FOLDING_MODE_KEYS =
        "oplus_system_folding_mode"
    private const val SYSTEM_FOLDING_MODE_CLOSE = 0
    private const val SYSTEM_FOLDING_MODE_OPEN = 1

    /**
     * null means not yet known; a failed query leaves it null, so this call reports false and the
     * next call queries again.
     */
    private var isFold: Boolean? = null

    private var isSmallFold: Boolean? = null

    @JvmStatic
    fun isFoldDevice(): Boolean {
        if (isFold != null) {
            return isFold == true
        }
        runCatching {
            isFold = OplusFeatureConfigManager.getInstance().hasFeature(FEATURE_FOLD)
        }.onFailure {
            OppoLog.d(TAG, "isFold: error ${it.message}")
        }
        OppoLog.d(TAG, "isFold: ${isFold == true}")
        return isFold == true
    }

    //查询失败时返回传入的默认值
    @JvmStatic
    fun isPadDevice(default: Boolean = false): Boolean {
        // Not cached: each call queries the feature manager, and a thrown exception yields the
        // caller's default.
        val result = kotlin.runCatching {
            OplusFeatureConfigManager.getInstance().hasFeature("oplus.hardware.type.tablet")
        }.onFailure {
            OppoLog.d(TAG, "hasFeature failed: ${"oplus.hardware.type.tablet"}")
        }
        return result.getOrDefault(default)
    }

    @JvmStatic
    fun isSmallFoldDevice(): Boolean {
        if (isSmallFold != null) {
            return isSmallFold == true
        }
        runCatching {
            isSmallFold = OplusFeatureConfigManager.getInstance().hasFeature(FEATURE_SMALL_FOLD)
        }.onFailure {
            OppoLog.d(TAG, "isSmallFold: error ${it.message}")
        }
        OppoLog.d(TAG, "isSmallFold: ${isSmallFold == true}")
        return isSmallFold == true
    }

    /**
     * 折叠屏且非小折
     */
    @JvmStatic
    fun isBigFoldDevice(): Boolean {
        return isFoldDevice() && !isSmallFoldDevice()
    }


    /**
     * 非小折且系统折叠模式为展开
     */
    @JvmStatic
    fun isUnFold(context: Context): Boolean {
        // The setting defaults to 0 when absent, so only a stored value of 1 counts as unfolded,
        // and small-fold devices return false.
        return !isSmallFoldDevice() && Settings.Global.getInt(
            context.contentResolver,
            SYSTEM_FOLDING_MODE_KEYS,
            SYSTEM_FOLDING_MODE_CLOSE
        ) == SYSTEM_FOLDING_MODE_OPEN
    }

    /**
     * 折叠屏、屏幕展开
     */
    @JvmStatic
    fun isUnfoldScreen(context: Context): Boolean {
        // Also requires a fold device, so devices without the fold feature return false even if
        // the setting reads 1.
        return isFoldDevice() && isUnFold(context)
    }
}
