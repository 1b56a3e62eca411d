/*
 * Starts and tears down the screen-sharing assistant support and passes on member permission
 * refreshes. init hands the Application to AssistantSdkManager and then, ten seconds later on an
 * IO coroutine, runs checkAssistantService. That check enables the bundled input service component
 * when the assistant is reported unsupported. When it is supported, the check disables the
 * component and also switches off its accessibility service. destroy asks for the sharing status
 * and stops sharing unless the status reads back as not sharing.
 */
package com.heytap.familyguard.member.manager

import android.app.Application
import android.content.ComponentName
import android.content.pm.PackageManager
import androidx.lifecycle.MutableLiveData
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.member.assistant.AssistantSdkManager
import com.heytap.familyguard.member.utils.AccessibilityUtils
import com.oplus.sharescreen.sdk.StatusCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object MemberManager {
    private const val TAG = "MemberManager"

    /**
     * Milliseconds passed to delay in init, so the service check runs ten seconds after start-up.
     */
    private const val DELAY_TIME = 10000L
    private const val NOT_SHARING = 201

    /**
     * Holds the last user id whose permissions should be refreshed. postValue lets any thread
     * publish it, and observers receive the latest value on the main thread.
     */
    val memberPermission = MutableLiveData<String>()

    @JvmStatic
    fun refreshMemberPermission(userId: String) {
        memberPermission.postValue(userId)
    }

    @JvmStatic
    fun init(app: Application) {
        AssistantSdkManager.init(app)
        // GlobalScope is not bound to any lifecycle, so this check still runs if the caller goes
        // away before the delay ends.
        GlobalScope.launch(Dispatchers.IO) {
            delay(DELAY_TIME)
            checkAssistantService(app)
        }
    }

    @JvmStatic
    fun checkAssistantService(app: Application) {
        val supported = AssistantSdkManager.isShareScreenAppSupport()
        OppoLog.i(TAG, "assistant support: $supported")
        if (supported) {
            val componentMain =
                ComponentName(app, "com.coloros.sharescreen.compat.injectevent.AssistanceInputService")
            // DONT_KILL_APP keeps the app process alive while the component state changes.
            app.packageManager.setComponentEnabledSetting(
                componentMain,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP
            )
            // turn off the accessibility service
            AccessibilityUtils.setAccessibilityServiceState(app, componentMain, false)
        } else {
            val componentMain =
                ComponentName(app, "com.coloros.sharescreen.compat.injectevent.AssistanceInputService")
            app.packageManager.setComponentEnabledSetting(
                componentMain,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP
            )
        }
    }

    @JvmStatic
    fun destroy() {
        // The status arrives through the callback, so sharing may still be active when destroy
        // returns. Any status other than 201 triggers a stop.
        AssistantSdkManager.getSharingStatus(object : StatusCallback {
            override fun onStatus(status: Int) {
                if (status != NOT_SHARING) {
                    AssistantSdkManager.doStopSharing()
                }
            }
        })
    }
}
