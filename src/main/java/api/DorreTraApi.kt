/*
 * Retrofit service for the guarded device's side of phone-use limits. Each suspend call posts a
 * JSON body to a client path and returns the raw Response wrapping a BaseResponse. Unlike the
 * observer calls, add, update and delete send inner item or id objects rather than whole request
 * classes, and add, update and delay answer with a Long.
 */
package api

import com.heytap.familyguard.common.bean.network.BaseResponse
import dorretra.model.PhoneTimeLimitSettingVO
import request.AddDorreTraRequest
import request.DeleteDorreTraRequest
import request.ExtendTimeData
import request.SyncDorreTraRequest
import request.UpdateDorreTraRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Phone-use limit endpoints of the guarded device (client): the changes it asks for, the extra time
 * it was granted, and the limits the server holds for it.
 */
interface DorreTraApi {
    /**
     * Only the nested DorreTraItem is sent as the body, not an AddDorreTraRequest.
     */
    @Headers(value = ["Content-Type:application/json; charset=utf-8"])
    @POST("/core/phone-limit/v1/client/add")
    suspend fun addDorreTra(@Body item: AddDorreTraRequest.DorreTraItem): Response<BaseResponse<Long>>

    @Headers(value = ["Content-Type:application/json; charset=utf-8"])
    @POST("/core/phone-limit/v1/client/update")
    suspend fun updateDorreTra(@Body item: UpdateDorreTraRequest.UpdateDorreTraItem): Response<BaseResponse<Long>>

    /**
     * Delete answers with a String payload, not the Long that add, update and delay return.
     */
    @Headers(value = ["Content-Type:application/json; charset=utf-8"])
    @POST("/core/phone-limit/v1/client/delete")
    suspend fun deleteDorreTra(@Body ids: DeleteDorreTraRequest.DeleteDorreTraIds): Response<BaseResponse<String>>

    @Headers(value = ["Content-Type:application/json; charset=utf-8"])
    @POST("/core/phone-limit/v1/client/delay")
    suspend fun delayDorreTra(@Body data: ExtendTimeData): Response<BaseResponse<Long>>

    /**
     * Sync sends a request and gets the full list back. Its list type is non-null, unlike the
     * observer query.
     */
    @Headers(value = ["Content-Type:application/json; charset=utf-8"])
    @POST("/core/phone-limit/v1/client/sync")
    suspend fun syncDorreTra(@Body request: SyncDorreTraRequest): Response<BaseResponse<List<PhoneTimeLimitSettingVO>>>

    /**
     * Takes no body, so the call carries no parameters of its own.
     */
    @Headers(value = ["Content-Type:application/json; charset=utf-8"])
    @POST("/core/phone-limit/v1/client/get-setting")
    suspend fun queryDorreTra(): Response<BaseResponse<List<PhoneTimeLimitSettingVO>>>
}
