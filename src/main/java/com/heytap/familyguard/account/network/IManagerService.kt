/*
 * Declares the Retrofit calls for family-manager actions, each a suspending POST whose path comes
 * from GroupManagerApi and whose body is a params object serialized by the Retrofit converter.
 * Every method returns the raw Response around BaseResponse, so an HTTP error arrives as a
 * non-successful Response whose body() is null, while transport failures are thrown from the
 * suspend call. Callers must run these inside a coroutine and check both the HTTP status and the
 * wrapped payload.
 */
package com.heytap.familyguard.account.network

import com.heytap.familyguard.account.entity.AuditFamilyName
import com.heytap.familyguard.account.entity.CommonFamilyIdParams
import com.heytap.familyguard.account.entity.CreateFamilyParams
import com.heytap.familyguard.account.entity.GroupExitManagerParams
import com.heytap.familyguard.account.entity.InviteLinkResponse
import com.heytap.familyguard.account.entity.ManagerMessage
import com.heytap.familyguard.account.entity.QrCodeResponse
import com.heytap.familyguard.account.entity.RemoveMemberParams
import com.heytap.familyguard.account.entity.SendInviteParams
import com.heytap.familyguard.account.entity.TransferAuthorityParams
import com.heytap.familyguard.account.entity.UpdateFamilyNameParams
import com.heytap.familyguard.common.bean.network.BaseResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface IManagerService {
    @POST(GroupManagerApi.DISSOLVE_FAMILY)
    suspend fun requestDissolveFamily(@Body params: CommonFamilyIdParams): Response<BaseResponse<Boolean>>

    /**
     * Unlike the other calls here, the decoded payload is a List of ManagerMessage, and it may be
     * empty.
     */
    @POST(GroupManagerApi.MESSAGE_LIST)
    suspend fun requestManagerMessageList(@Body params: CommonFamilyIdParams): Response<BaseResponse<List<ManagerMessage>>>

    /**
     * Pass and reject share GroupExitManagerParams and declare an Any payload, so no result shape
     * is checked at this interface and callers must inspect the decoded value themselves.
     */
    @POST(GroupManagerApi.PASS_QUIT)
    suspend fun requestPassQuit(@Body params: GroupExitManagerParams): Response<BaseResponse<Any>>

    @POST(GroupManagerApi.REJECT_QUIT)
    suspend fun requestRejectQuit(@Body params: GroupExitManagerParams): Response<BaseResponse<Any>>

    @POST(GroupManagerApi.AUDIT_FAMILY_NAME)
    suspend fun requestAuditFamilyName(@Body auditFamilyName: AuditFamilyName): Response<BaseResponse<Any>>

    @POST(GroupManagerApi.UPDATE_FAMILY_NAME)
    suspend fun requestUpdateFamilyName(@Body params: UpdateFamilyNameParams): Response<BaseResponse<Boolean>>

    @POST(GroupManagerApi.REMOVE_MEMBER)
    suspend fun requestRemoveMember(@Body params: RemoveMemberParams): Response<BaseResponse<Boolean>>

    /**
     * Link and QR code generation send the same CommonFamilyIdParams body and differ only in path
     * and in the response type the converter decodes into.
     */
    @POST(GroupManagerApi.SEND_INVITE_LINK)
    suspend fun requestSendInviteLink(@Body params: CommonFamilyIdParams): Response<BaseResponse<InviteLinkResponse>>

    @POST(GroupManagerApi.BUILD_QRCODE)
    suspend fun requestBuildQrCode(@Body params: CommonFamilyIdParams): Response<BaseResponse<QrCodeResponse>>

    @POST(GroupManagerApi.SEND_INVITE)
    suspend fun requestSendInvite(@Body params: SendInviteParams): Response<BaseResponse<Any>>

    @POST(GroupManagerApi.TRANSFER_AUTHORITY)
    suspend fun requestTransferAuthority(@Body params: TransferAuthorityParams): Response<BaseResponse<Any>>

    @POST(GroupManagerApi.CREATE_FAMILY)
    suspend fun requestCreateFamily(@Body params: CreateFamilyParams): Response<BaseResponse<Boolean>>
}
