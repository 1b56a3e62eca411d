/*
 * Wraps the IMemberService invite requests: each suspend method builds a params object from its
 * arguments and returns the service result unchanged. It also exposes observable fields that other
 * code posts to and observes to share invite state, such as the family id, response codes, the
 * invite list and ignore/accept outcomes. Companion constants hold server result codes and the
 * channel and method values used with HandleInviteParams.
 */
package com.heytap.familyguard.invite.data

import androidx.annotation.Keep
import androidx.annotation.WorkerThread
import androidx.lifecycle.MutableLiveData

import com.heytap.familyguard.account.entity.CommonFamilyIdParams
import com.heytap.familyguard.account.entity.HandleInviteParams
import com.heytap.familyguard.account.entity.InviteBean
import com.heytap.familyguard.account.entity.LinkValidateResponse
import com.heytap.familyguard.account.entity.ValidateLinkParams
import com.heytap.familyguard.account.entity.ValidateQrCodeParams
import com.heytap.familyguard.account.entity.ValidateResponse
import com.heytap.familyguard.account.network.IMemberService
import com.heytap.familyguard.common.base.SingleLiveEvent
import com.heytap.familyguard.common.bean.network.BaseResponse

import retrofit2.Response

class InviteRepo constructor(private val memberService: IMemberService) {
    companion object {
        // 邀请的人数超限
        const val CODE_INVITE_RECEIVER_MAX = 2001020

        // 不能邀请自己
        const val CODE_INVITE_SELF = 2001021

        // 不能反复邀请
        const val CODE_INVITE_MEMBER = 2001022
        const val CODE_INVITE_REPEAT_WITHIN_24_HOURS = 6001026

        /**
         * These are integer channel codes, and the Int channel parameters below forward them as
         * inviteChannel.
         */
        const val INVITE_CHANNEL_QR = 1
        const val INVITE_CHANNEL_SMS = 2
        const val INVITE_CHANNEL_LINK = 3

        /**
         * ignoreSmsInvite passes its method as the third positional HandleInviteParams argument.
         */
        const val INVITE_METHOD_SMS = "sms"
        const val INVITE_METHOD_OTHER = "other"
    }

    @WorkerThread
    suspend fun acceptInvite(familyId: Long) = memberService.requestAcceptInvite(CommonFamilyIdParams(familyId))

    @WorkerThread
    suspend fun checkValidateLink(linkCode: String) = memberService.requestValidateLink(ValidateLinkParams(linkCode))

    @WorkerThread
    suspend fun checkValidateQrCode(qrCode: String?) = memberService.requestValidateQrCode(ValidateQrCodeParams(qrCode))

    @WorkerThread
    suspend fun getInviteList() = memberService.requestInviteList()

    @WorkerThread
    suspend fun ignoreInvite(familyId: Long) = memberService.requestIgnoreInvite(CommonFamilyIdParams(familyId))

    @WorkerThread
    suspend fun ignoreSmsInvite(familyId: Long, channel: Int, method: String?) = memberService.requestIgnoreSmsInvite(
        HandleInviteParams(familyId, channel, method))

    /**
     * The method string is passed by name as inviteId, not as a separate method field.
     */
    @WorkerThread
    suspend fun requestAcceptLinkInvite(familyId: Long, channel: Int, method: String) =
        memberService.requestAcceptLinkInvite(HandleInviteParams(familyId = familyId, inviteChannel = channel, inviteId = method))

    val inviteFamilyId = SingleLiveEvent<Long>()
    /**
     * This starts at -1 rather than null, so observers receive a value before any response is
     * posted.
     */
    val inviteResponseCode = MutableLiveData(-1)
    val inviteBeanList = SingleLiveEvent<ArrayList<out InviteBean>>()
    /**
     * Both status events start holding InviteResponse(-1, -1) with familyId and resultCode at -1,
     * instead of null.
     */
    val ignoreStatus = SingleLiveEvent<InviteResponse?>(InviteResponse(-1, -1))
    val acceptStatus = SingleLiveEvent<InviteResponse?>(InviteResponse(-1, -1))

    @Keep
    data class InviteResponse(val familyId: Long, val resultCode: Int)
}
