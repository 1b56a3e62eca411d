/*
 * Retrofit login endpoint that posts the params as the request body and returns the wrapped login
 * response.
 */
package com.heytap.familyguard.login.network

import com.heytap.familyguard.common.bean.network.BaseResponse
import com.heytap.familyguard.login.entity.LoginRequestParams
import com.heytap.familyguard.login.entity.LoginResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface ILoginService {

    /**
     * Returning Response lets callers read the HTTP status, since non-2xx replies do not throw.
     */
    @POST("/core/member/v2/login")
    suspend fun requestLogin(@Body params: LoginRequestParams): Response<BaseResponse<LoginResponse>>
}
