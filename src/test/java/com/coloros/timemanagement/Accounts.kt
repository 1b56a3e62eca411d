package com.coloros.timemanagement

import com.heytap.familyguard.common.bean.network.BaseResponse
import com.heytap.familyguard.common.network.IApiServiceHelper
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/** The app's side of the account for tests that set up its network themselves: which user's token the requests carry. */
class Account(var token: String = "") : IApiServiceHelper {
    override fun getClientVersionName() = "1"
    override fun responseBodyConverterBlock(response: BaseResponse<*>?) {}
    override fun getUserToken() = token
    override fun saveUserToken(token: String) { this.token = token }
    override fun getTokenDeviceId() = ""
    override fun setTokenDeviceId(token: String) {}
    override fun getVaidString(force: Boolean) = "vaid-$token"
}

/** Sign-in and family calls of the app's account pages, as plain requests, to give a test its family. */
interface AccountCalls {
    @POST("/core/member/v2/login")
    suspend fun login(@Body body: Map<String, String>): Response<BaseResponse<Map<String, Any>>>

    @POST("/core/family-group/v1/create-family")
    suspend fun create(@Body body: Map<String, String>): Response<BaseResponse<Boolean>>

    @POST("/core/family-group/v1/list-member")
    suspend fun members(@Body body: Map<String, String>): Response<BaseResponse<Map<String, Any>>>

    @POST("/core/family-group/v1/manager/gen-invite-link")
    suspend fun link(@Body body: Map<String, Long>): Response<BaseResponse<Map<String, String>>>

    @POST("/core/family-group/v1/member/accept-link-invite")
    suspend fun accept(@Body body: Map<String, String>): Response<BaseResponse<Boolean>>
}
