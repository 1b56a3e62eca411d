/*
 * Implements SwitchController for the in-process share-screen library. Every page intent targets
 * the host app's own package, and support for the waiting or in-calling page depends on whether
 * that package resolves the matching action. Reset and stop are handed to AarBridge. SwitchManager
 * uses this controller as aarController when toAar is set.
 */
package com.oplus.sharescreen.sdk.aar

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.oplus.sharescreen.sdk.aar.SwitchController.ControllerHelper
import com.oplus.sharescreen.sdk.ShareScreenAgent
import com.oplus.sharescreen.sdk.bridge.AarBridge
import utils.DeviceUtils

class AarInfoController : SwitchController {
    private val controllerName = "AarInfoController"
    /**
     * Goes through ControllerHelper.delegateBuildIntent, so this controller's buildIntent adds the
     * host package, the caller's extras and the launch flags before the activity starts.
     */
    override fun openPrivacyPage(context: Context, intentExtras: Bundle) {
        val pkgName = context.packageName
        context.startActivity(
                ControllerHelper.delegateBuildIntent(
                        controller = this,
                        context = context,
                        intentExtras,
                        Intent("sharescreen.intent.action.PRIVACY_PAGE"),
                        pkgName
                )
        )
    }

    override fun isWaitingSupported(): Boolean {
        return DeviceUtils.isActionResolvable(
            ShareScreenAgent.context,
            "sharescreen.intent.action.initiator.WAITING", ShareScreenAgent.context.packageName, false
        )
    }

    override fun buildIntent(context: Context, intentExtras: Bundle, intent: Intent,pkgName:String): Intent {
        return ControllerHelper.prepareIntent(context, intentExtras, intent, pkgName)
    }

    override fun isInCallingSupported(): Boolean {
        return DeviceUtils.isActionResolvable(
            ShareScreenAgent.context,
            "sharescreen.intent.action.IN_CALLING", ShareScreenAgent.context.packageName, false
        )
    }

    /**
     * Releases the holder kept by AarBridge, while stopSharing acts on AarBridge.instance instead.
     */
    override fun reset() {
        AarBridge.holder.release()
    }

    override fun stopSharing() {
        AarBridge.instance.stopSharing()
    }
}
