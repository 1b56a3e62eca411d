/*
 * Passes system-limit calls straight through to the injected ISystemLimitService and keeps no
 * state. Each method returns the raw Retrofit Response, so callers must check the HTTP status and
 * the BaseResponse body themselves.
 */
package com.heytap.familyguard.syslimit.repo

import com.heytap.familyguard.common.bean.network.BaseResponse
import com.heytap.familyguard.syslimit.bean.SystemLimitBean
import com.heytap.familyguard.syslimit.bean.SystemLimitUnfreezeRequestBean
import com.heytap.familyguard.syslimit.net.ISystemLimitService
import retrofit2.Response
import retrofit2.http.Body

class SystemLimitRepository (val api: ISystemLimitService)
{
    suspend fun getSystemLimit(): Response<BaseResponse<SystemLimitBean>>
    {
        return api.getSystemLimit()
    }

    suspend fun getRemainSecondsToApplyRemoveLimit(@Body bean: SystemLimitUnfreezeRequestBean
    ):Response<BaseResponse<Int>>
    {
        return api.getRemainSecondsToApplyUnfreezeSystemLimit(bean)
    }

    suspend fun requestRemoveLimit(@Body bean: SystemLimitUnfreezeRequestBean
    ):Response<BaseResponse<Int>>
    {
        return api.requestUnfreezeSystemLimit(bean)
    }
}
