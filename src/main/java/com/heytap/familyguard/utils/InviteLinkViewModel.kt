/*
 * Handles an incoming view-intent invite link and runs family exit actions for the current user.
 * checkInviteLink pulls the link id from the intent, has the invite repository validate it on the
 * IO dispatcher, then checks it against the family member list. It records whether the user is
 * owner or manager and posts to inviteLinkState when the link belongs to someone else.
 * dissolveFamily and childQuitFamily use the cached familyId, or read the stored one when it is
 * still null, and report results through shared singletons or quitResponse.
 */
package com.heytap.familyguard.utils

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.coloros.timemanagement.util.UsagePermissionCheckProvider
import com.heytap.familyguard.R
import com.heytap.familyguard.account.data.IMemberRepository
import com.heytap.familyguard.account.data.ManagerRepo
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.bean.network.BaseResponse
import com.heytap.familyguard.common.constant.PreferenceKeys
import com.heytap.familyguard.common.extension.dataStore
import com.heytap.familyguard.common.extension.isNetWorkConnected
import com.heytap.familyguard.common.extension.readLongSync
import com.heytap.familyguard.common.extension.request
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.log.sensitive.SensitiveLog
import com.heytap.familyguard.common.member.FollowPermissionManager
import com.heytap.familyguard.invite.data.InviteRepo
import com.heytap.familyguard.notification.manager.NotificationManager
import com.heytap.familyguard.syslimit.SystemLimitManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import dagger.hilt.android.EntryPointAccessors

class InviteLinkViewModel(
    application: Application,
    private val memberRepo: IMemberRepository,
    private val managerRepo: ManagerRepo,
    private val inviteRepo: InviteRepo
) : AndroidViewModel(application) {
    companion object {
        private const val TAG = "InviteLinkViewModel"
        private const val PARAMETER_KEY = "id"
        private const val INVITE_LINK_PARA = "LINK"
    }

    private val context: Application get() = getApplication<Application>()

    /**
     * Cached family id, filled from the data store by checkInviteLink; null until then, so the
     * other methods read the store themselves.
     */
    var familyId: Long? = null

    /**
     * Set only by checkInviteLink, from the member flagged as self; stays false if the member list
     * has no such entry.
     */
    var isOwner = false
        private set
    var selfIsManager = false
        private set
    /**
     * Resolved lazily through a Hilt entry point, so it is only bound the first time
     * dissolveFamily succeeds.
     */
    private val usagePermissionCheck by lazy {
        EntryPointAccessors.fromApplication(
            application,
            UsagePermissionCheckProvider::class.java
        ).bindUsagePermissionCheckObj()
    }

    /**
     * Holds the body on success or a code/message wrapper on HTTP failure; may receive null if the
     * successful body is empty.
     */
    val quitResponse = MutableLiveData<BaseResponse<Any>>()

    /**
     * Starts false and is only ever posted true, never reset here.
     */
    val inviteLinkState = MutableLiveData(false)

    fun checkInviteLink(activity: Activity) {
        val action = activity.intent?.action
        val data = activity.intent?.data
        // Clearing the data means a later call on the same intent returns early at the null check,
        // so one link is handled once.
        activity.intent?.data = null

        if (Intent.ACTION_VIEW != action || data == null) {
            OppoLog.w(TAG, "checkInviteLink: action=$action, data is null ${data == null}")
            return
        }

        OppoLog.d(TAG, "checkInviteLink: action=$action, ${SensitiveLog.encryptDataSynchronized(data.toString())}")

        viewModelScope.launch(Dispatchers.IO) {

            familyId = dataStore.readLongSync(PreferenceKeys.FAMILY_ID)

            val linkId = data.getQueryParameter(PARAMETER_KEY) ?: return@launch
            // Because `or` does not short-circuit, the network check runs even when the prefix
            // test has already failed.
            if (!linkId.startsWith(INVITE_LINK_PARA) or
                !activity.isNetWorkConnected(R.string.main_toast_refresh_no_network)
            ) {
                OppoLog.w(TAG, "checkInviteLink: $${SensitiveLog.encryptDataSynchronized(linkId)}")
                return@launch
            }

            inviteRepo.checkValidateLink(linkId).request({
                val familyId = familyId ?: dataStore.readLongSync(PreferenceKeys.FAMILY_ID)
                OppoLog.d(TAG, "checkInviteLink: familyId ${SensitiveLog.encryptDataSynchronized(familyId.toString())}")
                // True when the link's manager is not the signed-in user; the member loop below
                // may still clear it.
                var inviteLinkNotMe = it?.managerUserId != SingletonRepository.getInstance().userId.value
                OppoLog.d(TAG, "checkInviteLink: inviteLinkNotMe: $inviteLinkNotMe")
                val members = memberRepo.getListMember(familyId)
                members.forEach { member ->
                    if (member.isManager && it?.managerUserId == member.userId) {
                        OppoLog.d(TAG, "checkInviteLink: already exists")
                        inviteLinkNotMe = false
                    }
                    if (member.isSelf) {
                        selfIsManager = member.isManager
                        // Ownership is decided by comparing the member's user id string with the
                        // family id, e.g. family 123 and userId "123".
                        isOwner = member.userId == familyId.toString()
                        OppoLog.d(TAG, "checkInviteLink: selfIsManager: $selfIsManager, isOwner: $isOwner")
                    }

                }
                if (inviteLinkNotMe) {
                    inviteLinkState.postValue(true)
                }
            }, { code, msg, _ ->
                OppoLog.e(TAG, "checkInviteLink: code: $code, message: $msg")
            })

        }
    }

    fun dissolveFamily() {
        OppoLog.d(TAG, "dissolveFamily")
        viewModelScope.launch {
            val familyId = familyId ?: dataStore.readLongSync(PreferenceKeys.FAMILY_ID)
            // Launched on the scope's default main dispatcher; the success steps below run in
            // order, clearing the family id to 0 only after the dissolved id is recorded and
            // pending instructions are checked.
            managerRepo.dissolveFamily(familyId).request({
                OppoLog.d(TAG, "dissolveFamily: onSuccess")
                SingletonRepository.getInstance().setDissolveFamilyId(familyId)
                usagePermissionCheck.hasPendingInstruction(context, familyId)
                SingletonRepository.getInstance().familyStatus.postValue(4)
                SingletonRepository.getInstance().setFamilyId(0)
                NotificationManager.cancelAllNotification()
                FollowPermissionManager.sendCheckFollowPermission(
                    BaseApplication.getContext(), 7
                )
                SystemLimitManager.sendCheckSystemLimit(4)
            }, { code, msg, _ ->
                OppoLog.e(TAG, "dissolveFamily: onBusinessFailure $code; $msg")

            }, onException = {
                OppoLog.e(TAG, "dissolveFamily: onException ${it.message}")
            })

        }
    }

    fun childQuitFamily() {
        viewModelScope.launch {
            val familyId = familyId ?: dataStore.readLongSync(PreferenceKeys.FAMILY_ID)
            val result = memberRepo.childQuitFamily(familyId)

            var resul: BaseResponse<Any>?
            if (result.isSuccessful) {
                OppoLog.d(TAG, "childQuitFamily: isSuccessful")
                resul = result.body()
            } else {
                OppoLog.d(TAG, "childQuitFamily: error ${result.message()}")
                // An HTTP failure is wrapped with its status code and message so observers always
                // get a BaseResponse.
                resul = BaseResponse(result.code(), result.message())
            }
            // Direct assignment relies on the scope's main dispatcher; setting value from a
            // background thread would throw.
            quitResponse.value = resul
        }
    }
}
