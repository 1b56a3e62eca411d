/*
 * Decides where a share-screen request goes once it has confirmed that nothing is already being
 * shared. The singleton queries the bridge for sharing status off the main thread, and an ongoing
 * share is reported back unchanged. Otherwise the app path checks the privacy state and then opens
 * the privacy or in-calling page. The library path opens the library's privacy page directly.
 * Results reach the optional callback on the main thread, and both controllers are mutable fields
 * that can be replaced.
 */
package com.oplus.sharescreen.sdk.aar

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.annotation.VisibleForTesting
import com.oplus.sharescreen.sdk.StatusCallback
import com.oplus.sharescreen.sdk.bean.ResultCode
import com.oplus.sharescreen.sdk.bridge.ShareScreenBridge
import com.oplus.sharescreen.sdk.bridge.ShareScreenBridge.PrivacyStateGetter
import com.oplus.sharescreen.sdk.bridge.ShareScreenBridge.SwitchToInCalling
import com.oplus.sharescreen.sdk.bridge.ShareScreenBridge.SwitchToPrivacy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import utils.DebugLog

class SwitchManager private constructor() {
    var appController: SwitchController = AppInfoController()
    var aarController: SwitchController = AarInfoController()

    companion object {
        val instance: SwitchManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SwitchManager() }
    }

    @VisibleForTesting
    fun checkSharingStatusFirst(
        nextFlag: Int,
        context: Context,
        intentExtras:Bundle,
        callback: StatusCallback?,
        toAar: Boolean = false
    ) {
        DebugLog.log(
            "SwitchManager",
            "checkSharingStatusFirst() nextFlag=$nextFlag, toAar=$toAar"
        )
        // Each call starts its own coroutine on Default, so the status query stays off the
        // caller's thread. Pages and the callback then switch to Main.
        CoroutineScope(Dispatchers.Default).launch {
            val sharingStatus=ShareScreenBridge.getInstance().querySharingStatus()
            DebugLog.log("SwitchManager", "checkSharingStatus() sharingStatus=$sharingStatus")
            if (!toAar) {
                // An ongoing share by either the app or the SDK ends the request here, and its
                // status code goes to the callback as is.
                if (sharingStatus == ResultCode.APP_IN_SHARING.code
                    || sharingStatus == ResultCode.SDK_IN_SHARING.code
                ) {
                    withContext(Dispatchers.Main) {
                        callback?.onStatus(sharingStatus)
                    }
                } else {
                    CoroutineScope(Dispatchers.Default).launch {
                        val privacyStateCode =  ShareScreenBridge.getInstance().let { it.checkInitSync(PrivacyStateGetter(it)) }
                        DebugLog.log("SwitchManager", "checkPrivacyThenSwitch() $nextFlag, $privacyStateCode")
                        withContext(Dispatchers.Main) {
                            // For example, nextFlag 3 with privacy agreed skips this branch and
                            // switches to in-calling. nextFlag 3 with privacy disagreed opens the
                            // privacy page carrying extra_next_flag 3. nextFlag 1 opens the
                            // privacy page whatever the privacy state.
                            if (privacyStateCode == ResultCode.PRIVACY_DISAGREE.code || nextFlag == 1) {
                                intentExtras.putInt("extra_next_flag", nextFlag)
                                // Only an Activity context opens the page directly; any other
                                // context asks the bridge to switch to the privacy page.
                                if (context is Activity) {
                                    appController.openPrivacyPage(context, intentExtras)
                                } else {
                                    ShareScreenBridge.getInstance().let { it.checkInitSync(SwitchToPrivacy(it, intentExtras)) }
                                }
                            } else if (nextFlag == 3) {
                                ShareScreenBridge.getInstance().let { it.checkInitSync(SwitchToInCalling(it, intentExtras)) }
                            }
                            // Reported whichever branch ran, including when none did, such as
                            // nextFlag 2 with privacy agreed.
                            callback?.onStatus(ResultCode.APP_SWITCH.code)
                        }
                    }
                }
            }else{
                if (sharingStatus == ResultCode.APP_IN_SHARING.code || sharingStatus == ResultCode.SDK_IN_SHARING.code) {
                    withContext(Dispatchers.Main) {
                        callback?.onStatus(sharingStatus)
                    }
                } else {
                    DebugLog.log("SwitchManager", "switchToAarNext() $nextFlag")
                    // The library path skips the privacy-state check and opens the library's
                    // privacy page with nextFlag in the extras, whatever nextFlag is.
                    CoroutineScope(Dispatchers.Main).launch {
                        intentExtras.putInt("extra_next_flag", nextFlag)
                        aarController.openPrivacyPage(context, intentExtras)
                        callback?.onStatus(ResultCode.AAR_SWITCH.code)
                    }
                }
            }
        }
    }
}
