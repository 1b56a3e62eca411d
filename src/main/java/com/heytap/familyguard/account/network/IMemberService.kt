/*
 * Declares the Retrofit calls for the member side: listing members and invites, accepting or
 * ignoring invites, validating SMS, QR code and link invitations, quitting, real-name checks,
 * content ordering, and follow or sharing queries. Each method is a suspending POST returning the
 * raw Response around BaseResponse, so callers check the HTTP status and a possibly null body
 * themselves. Seventeen paths come from GroupManagerApi, while the last five are written inline
 * here and are not covered by that object.
 */
package com.heytap.familyguard.account.network

import com.heytap.familyguard.account.entity.AdultQuitFamilyParams
import com.heytap.familyguard.account.entity.CommonFamilyIdParams
import com.heytap.familyguard.account.entity.ContentOrderVO
import com.heytap.familyguard.account.entity.GuardianApprovalShareParams
import com.heytap.familyguard.account.entity.HandleInviteParams
import com.heytap.familyguard.account.entity.InviteBean
import com.heytap.familyguard.account.entity.LinkValidateResponse
import com.heytap.familyguard.account.entity.ListMemberResponse
import com.heytap.familyguard.account.entity.RealNameVerifyParams
import com.heytap.familyguard.account.entity.RequestQuerySortedAndHideDataParams
import com.heytap.familyguard.account.entity.RequestSortedAndHideDataParams
import com.heytap.familyguard.account.entity.UserIdByMobileParams
import com.heytap.familyguard.account.entity.ValidateLinkParams
import com.heytap.familyguard.account.entity.ValidateQrCodeParams
import com.heytap.familyguard.account.entity.ValidateResponse
import com.heytap.familyguard.common.bean.network.BaseResponse
import com.heytap.familyguard.common.member.bean.ListdFollowContentResponse
import com.heytap.familyguard.common.member.bean.MemberBasicInfoResponse
import com.heytap.familyguard.common.member.bean.MemberOriginInfoRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface IMemberService {

    @POST(GroupManagerApi.LIST_MEMBER)
    suspend fun requestListMember(): Response<BaseResponse<ListMemberResponse>>

    @POST(GroupManagerApi.IS_MANAGER)
    suspend fun requestIsManager(@Body params: CommonFamilyIdParams): Response<BaseResponse<Boolean>>

    /**
     * The out-projected ArrayList lets callers read InviteBean items but not add to the list
     * through this type.
     */
    @POST(GroupManagerApi.INVITE_LIST)
    suspend fun requestInviteList(): Response<BaseResponse<java.util.ArrayList<out InviteBean>>>

    @POST(GroupManagerApi.QUERY_SORTED_HIDE_DATA)
    suspend fun querySortedHideDataFromServer(@Body requestQuerySortedAndHideDataParams: RequestQuerySortedAndHideDataParams): Response<BaseResponse<ContentOrderVO>>

    @POST(GroupManagerApi.ACCEPT_INVITE)
    suspend fun requestAcceptInvite(@Body params: CommonFamilyIdParams): Response<BaseResponse<Boolean>>

    @POST(GroupManagerApi.ACCEPT_LINK_INVITE)
    suspend fun requestAcceptLinkInvite(@Body params: HandleInviteParams): Response<BaseResponse<Boolean>>

    @POST(GroupManagerApi.IGNORE_INVITE)
    suspend fun requestIgnoreInvite(@Body params: CommonFamilyIdParams): Response<BaseResponse<Boolean>>

    @POST(GroupManagerApi.IGNORE_INVITE_SMS)
    suspend fun requestIgnoreSmsInvite(@Body params: HandleInviteParams): Response<BaseResponse<Boolean>>

    @POST(GroupManagerApi.CHILD_QUIT_FAMILY)
    suspend fun requestChildQuitFamily(@Body params: CommonFamilyIdParams): Response<BaseResponse<Any>>

    @POST(GroupManagerApi.ADULT_QUIT_FAMILY)
    suspend fun requestAdultQuitFamily(@Body params: AdultQuitFamilyParams): Response<BaseResponse<Any>>

    @POST(GroupManagerApi.USERID_MOBILE)
    suspend fun requestUserIdByMobile(@Body adultUserIdByMobileParams: UserIdByMobileParams): Response<BaseResponse<Any>>

    /**
     * The raw String body goes straight to the converter of the Retrofit instance, so its wire
     * form depends on that converter rather than on a params class like the sibling validate calls
     * use.
     */
    @POST(GroupManagerApi.VALIDATE_SMS)
    suspend fun requestValidateSms(@Body smsValidateParams: String): Response<BaseResponse<ValidateResponse>>

    @POST(GroupManagerApi.VALIDATE_QRCODE)
    suspend fun requestValidateQrCode(@Body params: ValidateQrCodeParams): Response<BaseResponse<ValidateResponse>>

    @POST(GroupManagerApi.VALIDATE_LINK)
    suspend fun requestValidateLink(@Body params: ValidateLinkParams): Response<BaseResponse<LinkValidateResponse>>

    /**
     * The Any payload here and in the other Any-typed calls means no result shape is checked at
     * the interface; callers must inspect the decoded value themselves.
     */
    @POST(GroupManagerApi.REAL_NAME_INFO)
    suspend fun requestRealNameInfo(): Response<BaseResponse<Any>>

    @POST(GroupManagerApi.REAL_NAME_VERIFY)
    suspend fun requestRealNameVerify(@Body realNameVerifyParams: RealNameVerifyParams): Response<BaseResponse<Any>>

    @POST(GroupManagerApi.UPDATE_SORTED_HIDE_DATA)
    suspend fun requestSortedAndHideData(@Body requestSortedAndHideDataParams: RequestSortedAndHideDataParams): Response<BaseResponse<Any>>

    /**
     * Uses a literal v4 path instead of a GroupManagerApi constant, so changes to that object
     * reach neither this call nor the four below it.
     */
    @POST("/core/member/v4/second/basic-info")
    suspend fun queryMemberBasicInfoWithChild(@Body memberOriginInfoRequest: MemberOriginInfoRequest) : Response<BaseResponse<MemberBasicInfoResponse>>

    @POST("/core/member/v1/client/list-follow")
    suspend fun queryListedFollowPermission() : Response<BaseResponse<List<ListdFollowContentResponse>>>

    /**
     * Same response type and no body, like the v1 call above, but posted to the v2 path; both
     * decode into a List of ListdFollowContentResponse.
     */
    @POST("/core/member/v2/client/list-follow")
    suspend fun queryListedFollowPermissionFitness() : Response<BaseResponse<List<ListdFollowContentResponse>>>

    @POST("/core/fitness/v1/observer/is-share-fall-detect")
    suspend fun queryHasMemberShareTumbleDataToMe() : Response<BaseResponse<Any>>

    @POST("/core/member/v1/observer/guardian-approval-share")
    suspend fun guardianApprovalShare(@Body memberOriginInfoRequest: GuardianApprovalShareParams) : Response<BaseResponse<Any>>
}
