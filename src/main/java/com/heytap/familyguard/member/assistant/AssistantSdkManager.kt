/*
 * Wraps the share-screen SDK for this app: it sets up the SDK and its aar agent, starts waiting
 * sessions to apply for or watch another member's screen, starts an in-call session, reads and
 * classifies the sharing status, stops sharing and registers change listeners. The apply and watch
 * entry points first show a toast if the other member's brand fails the device check, then both go
 * through startWaiting. startWaiting builds a WaitingInfo from the repository token, an open ID
 * and the self member's user ID from the database, and passes it to the SDK in a Bundle. Status
 * can be read through a callback or a suspend call, and isInSharingStatus turns the code into a
 * boolean.
 */
package com.heytap.familyguard.member.assistant

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.widget.Toast
import com.heytap.familyguard.account.R
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.common.database.AppDatabase
import com.heytap.familyguard.common.extension.appendAppName
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.log.sensitive.SensitiveLog
import com.heytap.familyguard.common.openid.OpenIdManager
import com.heytap.familyguard.common.utils.BrandUtils
import com.heytap.familyguard.member.bean.MemberBasicInfo
import com.oplus.sharescreen.aar.ShareScreenAarAgent
import com.oplus.sharescreen.sdk.ShareScreenAgent
import com.oplus.sharescreen.sdk.ShareScreenConfig
import com.oplus.sharescreen.sdk.StatusCallback
import com.oplus.sharescreen.sdk.aidl.ISharingChangeListener
import com.oplus.sharescreen.sdk.bean.CallType
import com.oplus.sharescreen.sdk.bean.InCallingInfo
import com.oplus.sharescreen.sdk.bean.ResultCode
import com.oplus.sharescreen.sdk.bean.WaitingInfo
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object AssistantSdkManager {
    const val TAG = "AssistantSdkManager"

    /**
     * Only warns: the toast does not block anything, so apply and watch still send the request for
     * an unsupported brand.
     */
    fun checkThirdPhone(context: Context?, other: MemberBasicInfo) {
        if (context == null) {
            return
        }
        val checkIsOplusDevice = BrandUtils.checkIsOplusDevice(other.brand)
        if (!checkIsOplusDevice) {
            Toast.makeText(
                context,
                context.appendAppName(R.string.third_brand_non_support_call_other),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    fun getSharingStatus(callback: StatusCallback) {
        ShareScreenAgent.getSharingStatusAsync(callback)
    }

    fun init(context: Application) {
        // SDK debug mode follows OppoLog's development-mode flag.
        ShareScreenAgent.init(context, ShareScreenConfig.Builder().setDebug(OppoLog.isDevelopMode()).setOnlyAar(false).build())
        // A failure here is caught and logged, so init still returns normally with
        // ShareScreenAgent already initialised.
        try {
            ShareScreenAarAgent.init(context)
        } catch (t: Throwable) {
            OppoLog.e(TAG, "Share screen aar agent init error.")
        }
    }

    /**
     * Suspends for the raw status code, then maps it with the Int overload below.
     */
    suspend fun isInSharingStatus(): Boolean {
        return isInSharingStatus(getSharingStatus())
    }

    /**
     * With a null context it returns before the toast or any request.
     */
    fun startApplyWaiting(context: Context?, other: MemberBasicInfo) {
        if (context == null) {
            return
        }
        checkThirdPhone(context, other)
        startWaiting(context, other, CallType.VALUE_APPLY_SCREEN.code, object : StatusCallback {
            override fun onStatus(status: Int) {
                OppoLog.d(TAG, "startApplyWaiting status: $status")
            }
        })
    }

    /**
     * The info goes to the SDK under the "extra_sdk_in_calling_info" key, and only a
     * SensitiveLog-processed form of it is logged.
     */
    fun startInCalling(context: Context, inCallingInfo: InCallingInfo) {
        val extras = Bundle()
        extras.putParcelable("extra_sdk_in_calling_info", inCallingInfo)
        OppoLog.d(TAG, "inCalling info: ${SensitiveLog.encryptDataSynchronized(inCallingInfo.toString())}")
        ShareScreenAgent.startInCalling(context, extras, object : StatusCallback {
            override fun onStatus(status: Int) {
                OppoLog.d(TAG, "startInCalling status: $status")
            }
        })
    }

    fun startWatchWaiting(context: Context?, other: MemberBasicInfo) {
        if (context == null) {
            return
        }
        checkThirdPhone(context, other)
        startWaiting(context, other, CallType.VALUE_WATCH_SCREEN.code, object : StatusCallback {
            override fun onStatus(status: Int) {
                OppoLog.d(TAG, "startWatchWaiting status: $status")
            }
        })
    }

    /**
     * Returns at once; GlobalScope.launch uses the default dispatcher, so the repository reads and
     * the database query run off the caller's thread, and the result arrives only through
     * callback.
     */
    fun startWaiting(context: Context, other: MemberBasicInfo, type: Int, callback: StatusCallback) {
        GlobalScope.launch {
            val waitingInfo = WaitingInfo()
            waitingInfo.accountT = "${SingletonRepository.getInstance().userToken.value}"
            waitingInfo.uniqueId = OpenIdManager.getVaidString(true)
            waitingInfo.callPkg = "com.heytap.familyguard"
            waitingInfo.showName = other.userName.toString()
            waitingInfo.type = type
            // Precondition: familyId must already hold a value, because the !! throws inside the
            // coroutine otherwise.
            val familyId = SingletonRepository.getInstance().familyId.value!!
            // The self member is looked up by the family ID converted to a string; a missing row
            // leaves selfMember null.
            val selfMember = AppDatabase.getInstance(context).familyMemberDao().getSelfMember("$familyId")
            waitingInfo.observerUserId = "${selfMember?.userId}" // 当前用户id
            waitingInfo.clientUserId = other.userId.toString()
            OppoLog.d(TAG, "waiting info: ${SensitiveLog.encryptDataSynchronized(waitingInfo.toString())}")
            val extras = Bundle()
            extras.putParcelable("extra_sdk_waiting_info", waitingInfo)
            ShareScreenAgent.startWaiting(context, extras, callback)
        }
    }

    suspend fun getSharingStatus(): Int {
        return ShareScreenAgent.getSharingStatus()
    }

    /**
     * Only APP_IN_SHARING and SDK_IN_SHARING count as sharing; any other code, such as a failure
     * result, gives false.
     */
    fun isInSharingStatus(status: Int): Boolean {
        return status == ResultCode.APP_IN_SHARING.code || status == ResultCode.SDK_IN_SHARING.code
    }

    fun doStopSharing() {
        ShareScreenAgent.stopShare()
    }

    fun registerSharingChangeListener(listener: ISharingChangeListener.Stub) {
        ShareScreenAgent.registerSharingChangeListener(listener)
    }

    /**
     * Pass the same Stub instance that was registered.
     */
    fun unregisterSharingChangeListener(listener: ISharingChangeListener.Stub) {
        ShareScreenAgent.unregisterSharingChangeListener(listener)
    }

    fun isShareScreenAppSupport(): Boolean {
        return ShareScreenAgent.isShareScreenAppSupport()
    }
}
