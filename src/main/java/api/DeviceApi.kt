/*
 * Retrofit service for the guardian's side of phone-use limits. Each suspend call posts its
 * request object as a JSON body and returns the raw Response. The caller checks the HTTP status
 * first, then unwraps BaseResponse for the payload.
 */
package api

import com.heytap.familyguard.common.bean.network.BaseResponse
import dorretra.model.PhoneTimeLimitSettingVO
import response.OperationResultBean
import request.AddPhoneLimitRequest
import request.DeletePhoneLimitRequest
import request.QueryPhoneLimitRequest
import request.UpdatePhoneLimitRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Phone-use limit endpoints of the guardian (observer): the limits of a guarded member and the
 * changes to them, each answered with the instruction sent to the member's device.
 */
interface DeviceApi {
    /**
     * The list inside BaseResponse is nullable, so a successful answer can still carry no
     * settings. Callers must handle null as well as an empty list.
     */
    @Headers(value = ["Content-Type:application/json; charset=utf-8"])
    @POST("/core/phone-limit/v1/observer/get-setting")
    suspend fun queryDorreTra(@Body request: QueryPhoneLimitRequest): Response<BaseResponse<List<PhoneTimeLimitSettingVO>?>>

    /**
     * Add, update and delete share OperationResultBean as their result. They differ only in path
     * and request class.
     */
    @Headers(value = ["Content-Type:application/json; charset=utf-8"])
    @POST("/core/phone-limit/v1/observer/add")
    suspend fun addDorreTra(@Body request: AddPhoneLimitRequest): Response<BaseResponse<OperationResultBean>>

    @Headers(value = ["Content-Type:application/json; charset=utf-8"])
    @POST("/core/phone-limit/v1/observer/update")
    suspend fun updateDorreTra(@Body request: UpdatePhoneLimitRequest): Response<BaseResponse<OperationResultBean>>

    @Headers(value = ["Content-Type:application/json; charset=utf-8"])
    @POST("/core/phone-limit/v1/observer/delete")
    suspend fun deleteDorreTra(@Body request: DeletePhoneLimitRequest): Response<BaseResponse<OperationResultBean>>
}
