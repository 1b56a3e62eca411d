/*
 * Implements SwitchController for a separately installed share-screen app rather than the host.
 * Page intents and support checks all target one fixed package, and support is decided by
 * DeviceUtils.isActionAvailable. SwitchManager holds it as appController and opens its privacy
 * page only when the caller passes an Activity. Reset does nothing, and stopSharing only logs a
 * warning.
 */
package com.oplus.sharescreen.sdk.aar

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.oplus.sharescreen.sdk.aar.SwitchController.ControllerHelper
import com.oplus.sharescreen.sdk.ShareScreenAgent
import utils.DebugLog
import utils.DeviceUtils

class AppInfoController : SwitchController {
    private val controllerName = "AppInfoController"
    /**
     * Unlike the library controller, the target package here is fixed, so the host's own package
     * name is never used.
     */
    override fun openPrivacyPage(context: Context, intentExtras: Bundle) {
        context.startActivity(
                ControllerHelper.delegateBuildIntent(
                        controller = this,
                        context = context,
                        intentExtras,
                        Intent("sharescreen.intent.action.PRIVACY_PAGE"),
                        "com.coloros.sharescreen"
                )
        )
    }

    override fun isWaitingSupported(): Boolean {
        return DeviceUtils.isActionAvailable(
            ShareScreenAgent.context,
            "sharescreen.intent.action.initiator.WAITING", "com.coloros.sharescreen"
        )
    }

    override fun buildIntent(context: Context, intentExtras: Bundle, intent: Intent,pkgName:String): Intent {
        return ControllerHelper.prepareIntent(context, intentExtras, intent, pkgName)
    }

    override fun isInCallingSupported(): Boolean {
        return DeviceUtils.isActionAvailable(
            ShareScreenAgent.context,
            "sharescreen.intent.action.IN_CALLING", "com.coloros.sharescreen"
        )
    }

    /**
     * Keeps no state to release, unlike the library controller, which releases its bridge holder
     * here.
     */
    override fun reset() {
    }

    /**
     * The share-screen app's bridge service takes no stop request, so a share it runs is ended
     * from its own pages.
     */
    override fun stopSharing() {
        DebugLog.w(controllerName, "stopSharing() not supported by the app bridge")
    }
}
