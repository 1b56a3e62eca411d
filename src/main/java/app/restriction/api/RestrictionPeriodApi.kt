/*
 * Declares suspend Retrofit POST calls for the restriction-period service, split into observer and
 * client paths under /core/restriction-period. Each call returns the raw Retrofit Response around
 * a BaseResponse envelope, so callers must check both the HTTP result and the envelope before
 * using the data. Observer calls and the client save call send a SetDisabledTimeRequest as the
 * JSON body. The client read sends no body, and lifting today's restriction sends a
 * DisabledTimeWhiteListBody. Observer save is the only call on a v2 path, and it returns an
 * OperationResultBean instead of a string.
 */
package app.restriction.api

import response.OperationResultBean
import com.heytap.familyguard.common.bean.network.BaseResponse
import model.DisabledTimeResponseData
import model.DisabledTimeWhiteListBody
import model.SetDisabledTimeRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Every method sends the same JSON content-type header, including getClientSetting, which has no
 * body.
 */
interface RestrictionPeriodApi {

    /**
     * Get setting for observer
     */
    @Headers(value = ["Content-Type:application/json; charset=utf-8"])
    @POST("/core/restriction-period/v1/observer/get-setting")
    suspend fun getObserverSetting(@Body request: SetDisabledTimeRequest): Response<BaseResponse<DisabledTimeResponseData>>

    /**
     * Save setting for observer
     *
     */
    @Headers(value = ["Content-Type:application/json; charset=utf-8"])
    @POST("/core/restriction-period/v2/observer/save-setting")
    suspend fun saveObserverSettingV2(@Body request: SetDisabledTimeRequest): Response<BaseResponse<OperationResultBean>>

    /**
     * Get setting for client
     */
    @Headers(value = ["Content-Type:application/json; charset=utf-8"])
    @POST("/core/restriction-period/v1/client/get-setting")
    suspend fun getClientSetting(): Response<BaseResponse<DisabledTimeResponseData>>

    /**
     * Save setting for client
     */
    @Headers(value = ["Content-Type:application/json; charset=utf-8"])
    @POST("/core/restriction-period/v1/client/save-setting")
    suspend fun saveClientSetting(@Body request: SetDisabledTimeRequest): Response<BaseResponse<String>>


    /**
     * clear restriction for today by client
     */
    @Headers(value = ["Content-Type:application/json; charset=utf-8"])
    @POST("/core/restriction-period/v1/client/lift-today-restriction")
    suspend fun liftTodayRestriction(@Body request: DisabledTimeWhiteListBody): Response<BaseResponse<String>>
}
