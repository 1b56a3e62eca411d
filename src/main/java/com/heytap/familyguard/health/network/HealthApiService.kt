/*
 * Declares the suspending Retrofit POST calls that the health feature makes to its backend. Some
 * calls read observer-side fitness data and subscription lists, and the others upload client
 * health data, capacity gaps or permission changes. Every call returns the raw Retrofit Response
 * wrapping a BaseResponse, so callers must check both the HTTP status and the wrapped body.
 */
package com.heytap.familyguard.health.network

import com.heytap.familyguard.common.bean.network.BaseResponse
import com.heytap.familyguard.health.bean.FitnessSubscribeQueryRequest
import com.heytap.familyguard.health.bean.FitnessSubscribeResponse
import com.heytap.familyguard.health.models.HealthBean
import com.heytap.familyguard.health.models.HealthDataBean
import com.heytap.familyguard.health.models.HealthDataCapacityLackRequestBean
import com.heytap.familyguard.health.models.HealthOpenPermissionRequestBean
import com.heytap.familyguard.health.models.HealthOpenPermissionResponseBean
import com.heytap.familyguard.health.models.QueryHealthBean
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface HealthApiService {
    /**
     * Every path starts with "/", so Retrofit resolves it against the host of the base URL and
     * drops any path segments the base URL carries.
     */
    @POST("/core/fitness/v1/observer/list-all")
    suspend fun getHealth(@Body queryHealthBean: QueryHealthBean): Response<BaseResponse<HealthDataBean>>

    @POST("/receiver/fitness/v1/client/upload-all")
    suspend fun uploadHealth(@Body healthBean: HealthBean): Response<BaseResponse<Any>>

    @POST("/capacity/v1/fitness/observer/notify-change-permission")
    suspend fun notifyOpenHealthPermission(@Body healthOpenPermissionRequestBean: HealthOpenPermissionRequestBean): Response<BaseResponse<HealthOpenPermissionResponseBean>>

    @POST("/capacity/v1/fitness/client/upload-capacity-lack")
    suspend fun uploadHealthCapacityLack(@Body requestBean: HealthDataCapacityLackRequestBean): Response<BaseResponse<Any>>

    @POST("/core/fitness/v1/client/list-fitness-subscribe")
    suspend fun queryFitnessSubscribe(@Body request: FitnessSubscribeQueryRequest): Response<BaseResponse<FitnessSubscribeResponse>>
}
