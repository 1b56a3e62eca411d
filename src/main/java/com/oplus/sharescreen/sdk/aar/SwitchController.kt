/*
 * Declares what SwitchManager needs from a share-screen target: opening the privacy page,
 * reporting which pages are supported, building the launch intent, and resetting or stopping a
 * share. ControllerHelper holds the intent steps that both controllers share.
 */
package com.oplus.sharescreen.sdk.aar

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

interface SwitchController {
    fun openPrivacyPage(context: Context, intentExtras: Bundle)
    fun isWaitingSupported(): Boolean
    fun buildIntent(context: Context, intentExtras: Bundle, intent: Intent,pkgName:String):Intent
    fun isInCallingSupported(): Boolean
    fun reset()
    fun stopSharing()
    object ControllerHelper {

        // Sends intent building back through the controller's own buildIntent, so overriding that
        // method changes every page the controller opens.
        fun delegateBuildIntent(
            controller: SwitchController,
            context: Context,
            intentExtras: Bundle,
            intent: Intent,
            pkgName: String
        ): Intent {
            return controller.buildIntent(context, intentExtras,intent, pkgName)
        }
        fun prepareIntent(
            context:Context,
            intentExtras: Bundle,
            intent: Intent,
            pkgName: String
        ):Intent {
            intent.setPackage(pkgName)
            intent.putExtras(intentExtras)
            // A non-Activity context has no task to start into, so Android requires NEW_TASK
            // there. Both cases add SINGLE_TOP and CLEAR_TOP, so an existing instance of the page
            // is reused and activities above it are cleared.
            intent.addFlags(
                if (context is Activity) (Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP) else (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            )
            return intent
        }
    }
}
