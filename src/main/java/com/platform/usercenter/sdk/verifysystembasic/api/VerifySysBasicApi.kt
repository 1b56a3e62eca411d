/*
 * Retrofit interface of the verify system server. queryChildAccountUrl posts the token and
 * configuration key as the request body. Its Call yields the code, message and data envelope.
 */
package com.platform.usercenter.sdk.verifysystembasic.api

import com.platform.usercenter.sdk.verifysystembasic.data.ChildAccountUrlData
import com.platform.usercenter.sdk.verifysystembasic.data.request.ChildAccountUrlParam
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/** The verify system's server interface. */
interface VerifySysBasicApi {

    /**
     * A relative path, resolved against the Retrofit base URL. The request runs only when the Call
     * is executed or enqueued.
     */
    @POST("verify/v1/child-account/url")
    fun queryChildAccountUrl(@Body param: ChildAccountUrlParam): Call<VerifyResponse<ChildAccountUrlData>>

    /** The server's envelope: code 0 is success. */
    data class VerifyResponse<T>(val code: Int, val msg: String?, val data: T?)
}
