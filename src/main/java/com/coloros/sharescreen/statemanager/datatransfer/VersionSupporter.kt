/*
 * Decides which screen-sharing features can be used by combining cached probes of system methods,
 * local feature switches and a bitmask of functions reported by the other side. The banner-hiding
 * and precise call-state probes run once each and keep their result in nullable fields.
 * getThisSideSupportFunctions builds the mask this side offers. setOtherSideFunctions stores the
 * peer's mask, which the isOtherSide checks and the is...Supported methods read until
 * resetOtherSideFunctions sets it back to 0. A separate boolean is kept through setFlagEnabled and
 * isFlagEnabled.
 */
package com.coloros.sharescreen.statemanager.datatransfer

import androidx.annotation.VisibleForTesting

import com.coloros.sharescreen.common.utils.LogUtils
import com.coloros.sharescreen.statemanager.securitypagestate.SecurityPageManager
import com.oplus.compat.utils.util.ActionFinder

import feature.FeatureOptions
import system.SystemCompat

object VersionSupporter {
    private const val TAG = "VersionSupporter"

    fun isHideBannerSupported(): Boolean {
        return isSupportHideBannerInternal() &&
                FeatureOptions.isHideBannerEnabled()
    }

    /**
     * Cached probe result. Null means it has not been probed yet or the last probe threw, so the
     * next call probes again.
     */
    private var hideBannerSupported: Boolean? = null

    @VisibleForTesting
    fun isSupportHideBannerInternal(e: Exception? = null): Boolean {
        if (hideBannerSupported == null) {
            try {
                if (e != null) throw e
                hideBannerSupported = if (SystemCompat.isOplusCompatSupported()) {
                    ActionFinder.findAction(
                        "com.oplus.miragewindow.OplusMirageWindowManager",
                        "updateMirageWindowCastFlag"
                    )
                } else {
                    false
                }
            } catch (e: Exception) {
                LogUtils.e(TAG, "supportHideBannerInternal() Exception=$e")
            }
        }

        LogUtils.d(TAG, "supportHideBannerInternal() $hideBannerSupported")
        return hideBannerSupported == true
    }


    /**
     * Mask last reported by the other side. It is 0 until setOtherSideFunctions runs and again
     * after resetOtherSideFunctions, and while it is 0 every isOtherSide check is false.
     */
    private var otherSideFunctions: Int = 0;

    const val FUNCTION_FLAG_SWITCH_ROLE = 1 shl 0
    const val FUNCTION_FLAG_SUPPORT_REMOTE_CONTROL = 1 shl 1
    const val FUNCTION_FLAG_REPLY_DATA = 1 shl 2

    fun getThisSideSupportFunctions(): Int {
        // Remote control and reply data are always offered, switch role only when the feature is enabled
        val functions = 2 or
                4 or
                (if (FeatureOptions.isSwitchRoleEnabled()) 1 else 0)
        // functions is 6 with switch role off and 7 with it on; the literals 1, 2 and 4 equal the
        // FUNCTION_FLAG constants.
        LogUtils.d(TAG, "getThisSideSupportFunctions() $functions")
        return functions
    }

    fun setOtherSideFunctions(otherSideFunctions: Int) {
        this.otherSideFunctions = otherSideFunctions;
    }

    fun resetOtherSideFunctions() {
        this.otherSideFunctions = 0;
    }

    /**
     * True when any bit of flag is set in x. For example, x = 6 with FUNCTION_FLAG_SWITCH_ROLE (1)
     * gives 6 and 1 = 0, so the result is false.
     */
    @VisibleForTesting
    fun hasFlag(x:Int, flag: Int) = ((x and flag) != 0)

    @VisibleForTesting
    fun isOtherSideSupportSwitchRole(): Boolean {
        LogUtils.d(TAG, "isOtherSideSupportSwitchRole() $otherSideFunctions")
        return hasFlag(otherSideFunctions, FUNCTION_FLAG_SWITCH_ROLE)
    }


    @VisibleForTesting
    fun isOtherSideSupportRemoteControl(): Boolean {
        LogUtils.d(TAG, "isOtherSideSupportRemoteControl() $otherSideFunctions")
        return hasFlag(otherSideFunctions, FUNCTION_FLAG_SUPPORT_REMOTE_CONTROL)
    }


    @VisibleForTesting
    fun isOtherSideSupportReplyData(): Boolean {
        LogUtils.d(TAG, "isOtherSideSupportReplyData() $otherSideFunctions")
        return hasFlag(otherSideFunctions, FUNCTION_FLAG_REPLY_DATA)
    }

    fun isSwitchRoleSupported(): Boolean =
        isOtherSideSupportSwitchRole() && FeatureOptions.isSwitchRoleEnabled()

    /**
     * Unlike switch role and reply data, this checks only the peer's bit, with no local feature
     * switch.
     */
    fun isRemoteControlSupported(): Boolean =
        isOtherSideSupportRemoteControl();

    fun isReplyDataSupported(): Boolean =
        isOtherSideSupportReplyData() && FeatureOptions.isReplyDataEnabled()

    fun isPreciseCallStateListenSupported(): Boolean =
        isSupportPreciseCallStateListen() && FeatureOptions.isPreciseCallStateEnabled()

    fun isSecurityStateEnabled(): Boolean =
        SecurityPageManager.getLazyInstance().isSupportSecurityPageListen();


    /**
     * Cached the same way as hideBannerSupported, and the e parameter below behaves the same.
     */
    private var preciseCallStateSupported: Boolean? = null

    @VisibleForTesting
    fun isSupportPreciseCallStateListen(e: Exception? = null): Boolean {
        if (preciseCallStateSupported == null) {
            try {
                if (e != null) throw e
                preciseCallStateSupported = if (SystemCompat.isOplusCompatSupported()) {
                    ActionFinder.findAction(
                        "android.telephony.TelephonyManager",
                        "listen"
                    )
                } else {
                    false
                }
            } catch (e: Exception) {
                LogUtils.e(TAG, "isSupportPreciseCallStateListenInternal() Exception=$e")
            }
        }

        LogUtils.d(TAG, "isSupportPreciseCallStateListenInternal() $preciseCallStateSupported")
        return preciseCallStateSupported == true
    }

    /**
     * These test whatever mask is passed in, not the stored peer mask.
     */
    fun hasRemoteControlFlag(flag: Int) = hasFlag(flag, FUNCTION_FLAG_SUPPORT_REMOTE_CONTROL)
    fun hasSwitchRoleFlag(flag: Int) = hasFlag(flag, FUNCTION_FLAG_SWITCH_ROLE)

    /**
     * Only stored and returned here; nothing else in this object reads it.
     */
    private var flagEnabled: Boolean = false
    fun setFlagEnabled(enabled: Boolean) {
        flagEnabled = enabled
    }
    fun isFlagEnabled() = flagEnabled
}
