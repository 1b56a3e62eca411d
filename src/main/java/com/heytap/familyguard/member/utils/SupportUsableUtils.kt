/*
 * Reports which family-guard features this device can offer, both as an integer bit mask and as
 * per-feature booleans. Most checks read a boolean meta-data flag or a version code from an
 * installed package's application info. A missing package or flag counts as unsupported.
 * getUsableContent combines these checks with several bits that are always set, and
 * getSubscribeContentForChild builds a smaller mask for a child device.
 */
package com.heytap.familyguard.member.utils

import android.content.Context
import com.heytap.familyguard.account.route.IUsableAbility
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.utils.ApkInfoHelper
import com.heytap.familyguard.common.utils.FieldUtils
import com.heytap.familyguard.common.utils.OsUtils
import com.heytap.familyguard.member.assistant.AssistantSdkManager
import com.heytap.familyguard.remoteguardservice.RemoteGuardServiceBridge
import com.heytap.familyguard.syslimit.SystemLimitManager
import com.oplus.usagecalculate.utils.UsageCalculateUtils

object SupportUsableUtils : IUsableAbility {
    private const val TAG = "SupportUsableUtils"

    const val HEALTH_PACKAGE = "com.heytap.health"
    const val SUPPORT_HEALTH_VERSION = 3000000
    const val CODE_HEALTH_SUPPORTED = 0
    const val CODE_HEALTH_DOWNLOAD = 1
    const val CODE_HEALTH_UPDATE = 2
    const val APP_USAGE_PACKAGE = "com.coloros.digitalwellbeing"
    const val APP_REMOTE_GUARD_SERVICE = "com.coloros.remoteguardservice"
    /**
     * Minimum versionCode of APP_REMOTE_GUARD_SERVICE for app limits: 2999999 fails and 3000000
     * passes.
     */
    const val SUPPORT_APP_LIMIT_VERSION = 3000000
    /**
     * Boolean meta-data key read from the application info of both APP_USAGE_PACKAGE and
     * SECURITY_PACKAGE.
     */
    const val SUPPORT_KEY = "support_family_guard"
    /**
     * Meta-data key read from this app's own application info.
     */
    const val SUPPORT_NOTIFY_PERMISSION = "support_notify_permission"
    const val SECURITY_PACKAGE = "com.coloros.securityguard"

    const val SHARE_SCREEN_PACKAGE = "com.coloros.sharescreen"


    override fun getUsableContent(context: Context): Int {

        val supportAppUsage = supportAppLimit(context)
        val supportSecurity = supportSecurity(context)
        val supportShareScreen = supportShareScreen()
        val supportVideoCallReceive = supportVideoCallReceive(context)
        val supportNotifyPermission = supportNotifyPermissionOpen(context)

        // Each supported content sets one bit of the result
        var result = 0
        if (supportAppUsage) {
            result = result or 0x02
        }
        if (supportSecurity) {
            result = result or 0x01
        }
        if (supportShareScreen) {
            result = result or 0x04
        }
        if (supportVideoCallReceive.first) {
            result = result or 0x10
        }
        // These bits are set on every call, whatever the device checks return.
        result = result or 0x08 or 0x40
        if (supportNotifyPermission) {
            result = result or 0x20
        }
        // Bits 0x80 through 0x2000 are also set every time. With no optional feature present, the
        // final mask is 0x93FC8, made of 0x08, 0x40, 0x3F80, 0x10000 and 0x80000.
        result = result or 0x80 or 0x100 or 0x200 or 0x400 or 0x800 or 0x1000 or 0x2000
        if (OsUtils.isAboveOS131() && SystemLimitManager.supportByOtherApp()) {
            // Both bits depend on the same pair of checks, so they are always set or cleared
            // together.
            result = result or 0x8000 or 0x40000
        }
        // Remote binding and usage calculation are checked after the fixed bits; the order does
        // not change the result because bits are only ORed in.
        val supportRemoteBind = RemoteGuardServiceBridge.checkRemoteGuardServiceSupportBind(context)
        if (supportRemoteBind) {
            result = result or 0x4000
        }

        val flagContent = UsageCalculateUtils.isSupported(context)
        if (flagContent) {
            result = result or 0x20000
        }
        result = result or 0x10000 or 0x80000
        OppoLog.d(TAG, "getUsableContent supportAppUsage:" + supportAppUsage + " supportSecurity:" + supportSecurity
                + " supportShareScreen:" + supportShareScreen + " supportVideoCallReceive:" + supportVideoCallReceive
                + " supportGetAppUsgae: true" + " supportRemoteBind:" + supportRemoteBind + " result:" + result)
        return result
    }

    @JvmStatic
    fun supportShareScreen(): Boolean {
        // Delegates entirely to AssistantSdkManager; no package lookup happens here.
        return AssistantSdkManager.isShareScreenAppSupport()
    }

    override fun getSubscribeContentForChild(context: Context): Int {
        // A child always gets 0x0B; the security check adds 0x04, giving 0x0F.
        var result = 0x01 or 0x02 or 0x08
        if (supportSecurity(context)) {
            result = result or 0x04
        }
        OppoLog.i(TAG, "getSubscribeContentForChild $result")
        return result
    }

    @JvmStatic
    fun supportAppLimit(context: Context): Boolean {
        val appInfo = ApkInfoHelper.getApplicationInfo(context, APP_USAGE_PACKAGE)
        // A missing package, missing meta-data or absent key all yield false.
        val supportLimitInDWB = appInfo?.metaData?.getBoolean(SUPPORT_KEY) ?: false
        val applicationInfo = ApkInfoHelper.getApplicationInfo(context, APP_REMOTE_GUARD_SERVICE)
        // When the remote guard service is not installed, the version is 0, which fails the
        // threshold.
        val supportVersionCode = applicationInfo?.let { FieldUtils.getVersionCode(it, "versionCode") } ?: 0
        val supportLimitInRmt = supportVersionCode >= SUPPORT_APP_LIMIT_VERSION
        // App limits need both the meta-data flag and the version check; either one alone returns
        // false.
        val flag = supportLimitInDWB && supportLimitInRmt
        OppoLog.i(TAG, "support app limit flag: supportLimitInDWB = $supportLimitInDWB supportVersionCode = $supportVersionCode supportLimitInRmt = $supportLimitInRmt")
        return flag
    }

    @JvmStatic
    fun supportNotifyPermissionOpen(context: Context): Boolean {
        val packageName = context.packageName
        val applicationInfo = ApkInfoHelper.getApplicationInfo(context, packageName)
        // The result depends only on this app's own manifest meta-data.
        val support = applicationInfo?.metaData?.getBoolean(SUPPORT_NOTIFY_PERMISSION) ?: false
        if (support) {
            return true
        } else {
            OppoLog.i(TAG, "supportNotifyPermissionOpen false.")
        }
        return false
    }

    @JvmStatic
    fun supportVideoCallDial(context: Context): Pair<Boolean, Int> = false to 0

    @JvmStatic
    fun supportVideoCallReceive(context: Context): Pair<Boolean, Int> {
        return false to 0
    }

    @JvmStatic
    fun supportSecurity(context: Context): Boolean {
        val applicationInfo = ApkInfoHelper.getApplicationInfo(context, SECURITY_PACKAGE)
        // Same meta-data key as the app-limit check, but read from SECURITY_PACKAGE; an absent
        // package or key gives false.
        return applicationInfo?.metaData?.getBoolean(SUPPORT_KEY) ?: false
    }
}
