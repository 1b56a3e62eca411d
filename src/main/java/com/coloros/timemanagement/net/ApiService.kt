/*
 * Retrofit interface in which every method is a suspend POST with a JSON Content-Type header. The
 * request body is serialized from its data class. Each call returns a Retrofit Response wrapping
 * BaseResponse, so callers check the HTTP result and then the body's payload. Observer paths
 * answer with OperationResultBean or a list of AppInfoBean, while client paths answer with a
 * String or a list of AppInfoBean.
 */
package com.coloros.timemanagement.net

import com.heytap.familyguard.common.bean.network.BaseResponse
import com.coloros.timemanagement.model.AppInfoBean
import response.OperationResultBean
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * App-limit endpoints: the guardian's (observer) list and settings of a member's app limits, and
 * the guarded device's (client) changes it asks for and the sync of the limits it holds.
 */
interface ApiService {
    /**
     * Gson skips AppInfoBean's transient checked and firstLetter fields, so they arrive false and
     * unset and are filled on the device.
     */
    @Headers(value = ["Content-Type:application/json; charset=utf-8"])
    @POST("/core/app-limit/v1/observer/app-list")
    suspend fun fetchAppLimitList(@Body request: AppLimitListRequest): Response<BaseResponse<MutableList<AppInfoBean>>>

    @Headers(value = ["Content-Type:application/json; charset=utf-8"])
    @POST("/core/app-limit/v1/observer/switch")
    suspend fun setAppLimitSwitch(@Body request: AppLimitSwitchRequest): Response<BaseResponse<OperationResultBean>>

    /**
     * Inside this package the name AppLimitSetting resolves to net.AppLimitSetting, the request
     * body, not to the model class of the same name.
     */
    @Headers(value = ["Content-Type:application/json; charset=utf-8"])
    @POST("/core/app-limit/v1/observer/save-single")
    suspend fun saveAppLimitSettingDetail(@Body request: AppLimitSetting): Response<BaseResponse<OperationResultBean>>

    @Headers(value = ["Content-Type:application/json; charset=utf-8"])
    @POST("/core/app-limit/v1/observer/save")
    suspend fun saveAppLimit(@Body request: AppLimitSaveRequest): Response<BaseResponse<OperationResultBean>>

    /**
     * Deleting takes the same AppLimitSettingRequest body as the client's add and delete.
     */
    @Headers(value = ["Content-Type:application/json; charset=utf-8"])
    @POST("/core/app-limit/v1/observer/delete")
    suspend fun deleteAppLimit(@Body request: AppLimitSettingRequest): Response<BaseResponse<OperationResultBean>>

    @Headers(value = ["Content-Type:application/json; charset=utf-8"])
    @POST("/core/app-limit/v1/client/get-setting")
    suspend fun getAppLimitSettings(): Response<BaseResponse<List<AppInfoBean>>>

    /**
     * Client endpoints return a BaseResponse of String rather than OperationResultBean.
     */
    @Headers(value = ["Content-Type:application/json; charset=utf-8"])
    @POST("/core/app-limit/v1/client/add")
    suspend fun addAppLimitSetting(@Body request: AppLimitSettingRequest): Response<BaseResponse<String>>

    @Headers(value = ["Content-Type:application/json; charset=utf-8"])
    @POST("/core/app-limit/v1/client/delay")
    suspend fun delayAppLimitSetting(@Body request: AppLimitDelayRequest): Response<BaseResponse<String>>

    @Headers(value = ["Content-Type:application/json; charset=utf-8"])
    @POST("/core/app-limit/v1/client/delete")
    suspend fun deleteAppLimitSetting(@Body request: AppLimitSettingRequest): Response<BaseResponse<String>>

    @Headers(value = ["Content-Type:application/json; charset=utf-8"])
    @POST("/core/app-limit/v1/client/switch")
    suspend fun switchAppLimitSetting(@Body request: AppLimitSwitchRequest): Response<BaseResponse<String>>

    /**
     * The update call reuses the observer's multi-app save body.
     */
    @Headers(value = ["Content-Type:application/json; charset=utf-8"])
    @POST("/core/app-limit/v1/client/update")
    suspend fun updateAppLimitSetting(@Body request: AppLimitSaveRequest): Response<BaseResponse<String>>
}
