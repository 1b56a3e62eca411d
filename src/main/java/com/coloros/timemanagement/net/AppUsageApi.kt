/*
 * Declares, as a Retrofit service, the suspend POST calls this module makes to the backend. They
 * upload app usage, app limits, restriction periods and permission-capacity gaps; add, delete and
 * find query times; read and change notify permission; fetch today's and seven-day usage; and
 * fetch pre-signed icon URLs. Each method sends its bean as a Gson JSON body. Each returns a
 * Retrofit Response around a BaseResponse, so callers check both the HTTP status and the envelope.
 */
package com.coloros.timemanagement.net

import com.coloros.timemanagement.guareded.DailyAppUsageInfo
import com.coloros.timemanagement.guareded.NotifyPermissionResponse
import com.coloros.timemanagement.guareded.TodayAppUsageInfo
import com.heytap.familyguard.common.bean.network.BaseResponse
import model.DisableTimeSettingBody
import java.util.ArrayList
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Every path starts with "/", so Retrofit resolves it against the host of the base URL rather than
 * appending it to a base path.
 */
interface AppUsageApi {

    /**
     * Sends a family's per-app usage list; the Any payload type means only the envelope fields are
     * of use to callers.
     */
    @POST("/receiver/app-usage/v1/client/usage-upload")
    suspend fun uploadUsage(@Body info: UploadAppSettingBean): Response<BaseResponse<Any>>

    /**
     * Reports whether the app-usage permission is lacking, tied to the instruction id carried in
     * the body.
     */
    @POST("/capacity/v1/app-usage/client/upload-capacity-lack")
    suspend fun uploadCapacityLack(@Body info: UploadUsageCapacityBean): Response<BaseResponse<Any>>

    /**
     * Uploads the family's app limit list on the v2 route.
     */
    @POST("/receiver/app-usage/v2/client/app-info/upload")
    suspend fun uploadAppInfo(@Body info: UploadAppLimitBean): Response<BaseResponse<Any>>

    /**
     * 新增查询时间
     *
     * @param bean 包体
     */
    @POST("/core/app-usage/v1/client/query-time-add")
    suspend fun addQueryTime(@Body bean: QueryTimeAddBean): Response<BaseResponse<Any>>

    /**
     * 删除查询时间
     *
     * @param bean 包体
     */
    @POST("/core/app-usage/v1/client/query-time-delete")
    suspend fun deleteQueryTime(@Body bean: QueryTimeDeleteBean) :Response<BaseResponse<Any>>

    /**
     * 查询查询时间
     *
     * @param bean 包体
     */
    @POST("/core/app-usage/v1/client/query-time-find")
    suspend fun findQueryTime(@Body bean: QueryTimeFindBean) :Response<BaseResponse<QueryTimeResBean>>

    /**
     * 用户查询时间确认后修改授权
     */
    @POST("/capacity/v1/app-usage/observer/notify-change-permission")
    suspend fun notifyChangePermission(@Body bean: ClientUserBean) :Response<BaseResponse<NotifyPermissionResponse>>

    /**
     * 查询当前授权状态和查询时间倒计时
     */
    @POST("/capacity/v1/app-usage/observer/query-notify-permission-count-down")
    suspend fun queryNotifyPermissionCountDown(@Body bean: ClientUserBean) :Response<BaseResponse<NotifyPermissionResponse>>

    /**
     * Uploads restriction periods built by DisableTimeSettingBody, routed to the
     * restriction-period receiver.
     */
    @POST("/receiver/restriction-period/v1/client/upload")
    suspend fun uploadRestrictionPeriod(@Body disableTimeSettingBody: DisableTimeSettingBody): Response<BaseResponse<Any>>

    /**
     * Despite the parameter name, the body carries both familyId and clientUserId.
     */
    @POST("/core/app-usage/v2/observer/today-usage")
    suspend fun getTodayUsage(@Body familyId: FamilyIdBean) : Response<BaseResponse<TodayAppUsageInfo>>

    /**
     * Returns one DailyAppUsageInfo per entry in a list, keyed by the same family and client user
     * body as today's usage.
     */
    @POST("/core/app-usage/v1/observer/seven-day-usage")
    suspend fun getSevenDayUsage(@Body familyId: FamilyIdBean) : Response<BaseResponse<ArrayList<DailyAppUsageInfo>>>

    /**
     * 拉取预签名地址
     *
     * @param getPreSignUrlBean 包体
     * @return 返回信息
     */
    @POST("/receiver/app-usage/v1/client/app-icon/pre-sign-url")
    suspend fun getPreSignUrl(@Body getPreSignUrlBean: GetPreSignUrlBean) : Response<BaseResponse<Map<String, String>>>
}
