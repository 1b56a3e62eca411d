package com.heytap.familyguard.map.network

import com.heytap.familyguard.common.bean.network.BaseResponse
import com.heytap.familyguard.common.network.ApiService
import com.heytap.familyguard.instruction.net.request.InstructionId
import com.heytap.familyguard.map.bean.FenceAddOrModifyBean
import com.heytap.familyguard.map.data.FencesInfoWrapper
import com.heytap.familyguard.map.data.FencesWrapper
import com.heytap.familyguard.map.guarded.data.GuardedPositionInfo
import com.heytap.familyguard.member.constant.MemberDetailConstant
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Fence and position endpoints. Every call is a suspending POST that returns the Retrofit
 * Response around BaseResponse, as in IMemberDetailService.
 */
interface INetFenceService {
    @POST(MemberDetailConstant.QUERY_MEMBER_LOCATION_V2)
    suspend fun queryMemberLocationV2(@Body info: MemberOriginInfo): Response<BaseResponse<MemberLocationResponseV2>>

    @POST("/core/fence/v1/observer/add-or-modify")
    suspend fun addOrModifyFence(@Body bean: FenceModifyOrInsertBean): Response<BaseResponse<FenceAddOrModifyBean>>

    @POST("/core/fence/v1/observer/delete")
    suspend fun deleteFence(@Body bean: FenceDeleteBean): Response<BaseResponse<Any>>

    @POST("/core/fence/v2/observer/delete")
    suspend fun deleteFenceV2(@Body bean: FenceDeleteBeanV2): Response<BaseResponse<Any>>

    @POST("/core/fence/v1/observer/list")
    suspend fun queryFenceList(@Body user: ClientUser): Response<BaseResponse<FencesWrapper>>

    @POST("/core/fence/v1/client/guarded-position")
    suspend fun getGuardedPosition(@Body user: ClientUser): Response<BaseResponse<GuardedPositionInfo>>

    @POST("/core/fence/v1/client/list")
    suspend fun guardedGetAllFence(): Response<BaseResponse<FencesInfoWrapper>>

    @POST("/core/fence/v1/observer/notify-upload-position")
    suspend fun notifyUploadPosition(@Body user: ClientUser): Response<BaseResponse<InstructionId>>

    @POST("/core/fence/v1/client/upload-position")
    suspend fun uploadPosition(@Body bean: PositionBean): Response<BaseResponse<InstructionId>>

    @POST("/core/fence/v1/client/fence-status")
    suspend fun uploadFenceStatus(@Body bean: FenceStatusBean): Response<BaseResponse<Any>>

    @POST("/core/permission/v1/observer/notify-open-location")
    suspend fun notifyOpenLocationLack(@Body request: NotifyOpenLocationRequest): Response<BaseResponse<NotifyOpenLocationResponse>>

    @POST("/core/permission/v1/observer/notify-count-down")
    suspend fun notifyOpenLocationLack(@Body request: QueryPermissionCountDownRequest): Response<BaseResponse<QueryPermissionCountDownResponse>>

    @POST(MemberDetailConstant.REPORT_LOCATION_CAPACITY_LACK)
    suspend fun reportLocationLack(@Body request: ReportLocationLackRequest): Response<BaseResponse<Any>>

    @POST(MemberDetailConstant.MODIFY_MEMBER_PHONE)
    suspend fun modifyMemberPhone(@Body request: ModifyPhoneRequest): Response<BaseResponse<Any>>

    companion object {
        val api: INetFenceService by lazy {
            ApiService.instance.retrofit.create(INetFenceService::class.java)
        }
    }
}
