/*
 * Declares the member-related HTTP endpoints as a Retrofit service. Each method posts its argument
 * as the request body, serialized by whichever converter the Retrofit instance is built with, to a
 * fixed path, and suspends until the reply arrives. Every reply is wrapped first in Retrofit's
 * Response, so callers read the HTTP status without an exception for error codes. It is then
 * wrapped in BaseResponse, whose type argument is the payload shape, and Any marks calls whose
 * payload is not read here. The paths begin with a slash, so Retrofit resolves them against the
 * host of the base URL and drops any path the base URL carries.
 */
package com.heytap.familyguard.member.net

import com.heytap.familyguard.common.bean.network.BaseResponse
import com.heytap.familyguard.map.network.MemberOriginInfo
import com.heytap.familyguard.member.bean.AppUpdateRequest
import com.heytap.familyguard.member.bean.InstructionBean
import com.heytap.familyguard.member.bean.LoginOutParams
import com.heytap.familyguard.member.bean.MemberBatteryResponse
import com.heytap.familyguard.member.bean.MemberLocationResponse
import com.heytap.familyguard.member.bean.MemberPermissionRequest
import com.heytap.familyguard.map.network.ModifyPhoneRequest
import com.heytap.familyguard.member.bean.ModifyRemarkNameRequest
import com.heytap.familyguard.notification.net.bean.NotifyPermissionChangeRequest
import com.heytap.familyguard.map.network.ReportLocationLackRequest
import com.heytap.familyguard.member.bean.ShareDataInviteRequest
import com.heytap.familyguard.member.bean.ShareDataInviteResponse
import com.heytap.familyguard.member.bean.ShareDataRequest
import com.heytap.familyguard.member.bean.UpdateVersionRequest
import com.heytap.familyguard.member.bean.UploadBatteryRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface IMemberDetailService {
    /**
     * Both member queries send the same MemberOriginInfo body. This one expects battery data back,
     * and the next one expects location data.
     */
    @POST("/core/member/v1/second/electricity")
    suspend fun queryMemberBattery(@Body info: MemberOriginInfo):
            Response<BaseResponse<MemberBatteryResponse>>

    @POST("/core/fence/v1/get-position")
    suspend fun queryMemberLocation(@Body info: MemberOriginInfo): Response<BaseResponse<MemberLocationResponse>>

    /**
     * Takes the same ShareDataRequest as shareData but posts it to a different path, so callers
     * decide which endpoint receives the share.
     */
    @POST("/core/member/v1/client/data-share")
    suspend fun shareDataOld(@Body request: ShareDataRequest): Response<BaseResponse<Any>>

    @POST("/follow/v1/client/data-share")
    suspend fun shareData(@Body request: ShareDataRequest): Response<BaseResponse<Any>>

    @POST("/core/member/v1/observer/follow")
    suspend fun requestFollowPermission(@Body request: MemberPermissionRequest?):
            Response<BaseResponse<InstructionBean>>

    /**
     * Same request and InstructionBean reply as requestFollowPermission, sent to the
     * guardian-follow path instead.
     */
    @POST("/follow/v1/observer/guardian-follow")
    suspend fun requestFollowPermissionForChild(@Body request: MemberPermissionRequest?):
            Response<BaseResponse<InstructionBean>>

    @POST("/core/family-group/v1/member/edit-nickname")
    suspend fun modifyRemarkName(@Body request: ModifyRemarkNameRequest)
            : Response<BaseResponse<Any>>

    @POST("/core/member/v1/modify-version")
    suspend fun updateVersions(@Body request: UpdateVersionRequest): Response<BaseResponse<Any>>

    @POST("/core/member/v1/app-update-notify")
    suspend fun appUpdate(@Body request: AppUpdateRequest): Response<BaseResponse<Any>>

    /**
     * Only this call declares a nullable payload type, so a successful reply may carry no data
     * object.
     */
    @POST("/core/member/v1/logout")
    suspend fun logout(@Body request: LoginOutParams): Response<BaseResponse<Any?>>

    /**
     * Upload counterpart of queryMemberBattery, with its own request type and no payload read
     * back.
     */
    @POST("/receiver/member/v1/client/electricity-upload")
    suspend fun uploadMemberBattery(@Body request: UploadBatteryRequest): Response<BaseResponse<Any>>

    @POST("/core/member/v1/modify-phone")
    suspend fun modifyMemberPhone(@Body request: ModifyPhoneRequest): Response<BaseResponse<Any>>

    @POST("/core/permission/v1/client/permission-changed")
    suspend fun notifyPermissionChanged(@Body request: NotifyPermissionChangeRequest)
            : Response<BaseResponse<Any>>

    /**
     * Returns a ShareDataInviteResponse payload, unlike shareData, which reads none.
     */
    @POST("/core/member/v1/observer/notify-share")
    suspend fun shareDataInvite(@Body request: ShareDataInviteRequest):
            Response<BaseResponse<ShareDataInviteResponse>>

    @POST("/capacity/v1/fence/client/upload-capacity-lack")
    suspend fun reportLocationLack(@Body request: ReportLocationLackRequest): Response<BaseResponse<Any>>
}
