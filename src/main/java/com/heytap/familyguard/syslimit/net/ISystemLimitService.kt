package com.heytap.familyguard.syslimit.net

import com.heytap.familyguard.common.bean.network.BaseResponse
import com.heytap.familyguard.syslimit.bean.SystemLimitBean
import com.heytap.familyguard.syslimit.bean.SystemLimitUnfreezeRequestBean
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * @ModuleName FamilyGuard
 * @Description 系统限制接口
 */
interface ISystemLimitService {
    /**
     * 获取系统限制配置
     */
    @POST("/core/system-limit/v1/client/get-limit-conf")
    suspend fun getSystemLimit(): Response<BaseResponse<SystemLimitBean>>

    /**
     * 申请解除系统限制
     */
    @POST("/core/system-limit/v1/client/apply-for-unfreeze")
    suspend fun requestUnfreezeSystemLimit(@Body bean: SystemLimitUnfreezeRequestBean): Response<BaseResponse<Int>>

    /**
     * 获取距可申请解禁的剩余秒数
     */
    @POST("/core/system-limit/v1/client/get-remaining-seconds-to-apply-unfreeze")
    suspend fun getRemainSecondsToApplyUnfreezeSystemLimit(@Body bean: SystemLimitUnfreezeRequestBean): Response<BaseResponse<Int>>


}
