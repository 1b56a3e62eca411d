/*
 * Runs the child-account URL request asynchronously through Retrofit and hands the caller a
 * LiveData right away; the callback later posts the outcome onto it. The value starts as loading,
 * and one later value replaces it: an HTTP-level error, a server error from the body's code, or a
 * network error.
 */
package com.platform.usercenter.sdk.verifysystembasic.repository.remote

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.platform.usercenter.basic.core.mvvm.Resource
import com.platform.usercenter.sdk.verifysystembasic.api.VerifySysBasicApi
import com.platform.usercenter.sdk.verifysystembasic.data.ChildAccountUrlData
import com.platform.usercenter.sdk.verifysystembasic.data.request.ChildAccountUrlParam
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Calls the verify server and turns each answer into a Resource: loading, then success or error. */
class RemoteVerifySysBasicDataSource(private val api: VerifySysBasicApi) {

    fun queryChildAccountUrl(userToken: String, configKey: String): LiveData<Resource<ChildAccountUrlData>> {
        // Starting with loading lets an observer show progress before the callback runs.
        val result = MutableLiveData<Resource<ChildAccountUrlData>>(Resource.loading(null))
        api.queryChildAccountUrl(ChildAccountUrlParam(userToken, configKey)).enqueue(
            object : Callback<VerifySysBasicApi.VerifyResponse<ChildAccountUrlData>> {
                override fun onResponse(
                    call: Call<VerifySysBasicApi.VerifyResponse<ChildAccountUrlData>>,
                    response: Response<VerifySysBasicApi.VerifyResponse<ChildAccountUrlData>>
                ) {
                    val body = response.body()
                    result.postValue(
                        when {
                            // No parsed body, e.g. a 500 reply: the HTTP status code and message
                            // become the error.
                            body == null -> Resource.error(response.code(), response.message(), null)
                            // A body code of 0 means success; any other code, such as 1001, is
                            // passed on with the server's msg.
                            body.code == 0 -> Resource.success(body.data)
                            else -> Resource.error(body.code, body.msg, null)
                        }
                    )
                }

                override fun onFailure(call: Call<VerifySysBasicApi.VerifyResponse<ChildAccountUrlData>>, t: Throwable) {
                    result.postValue(Resource.error(ERROR_NETWORK, t.message, null))
                }
            })
        return result
    }

    companion object {
        /**
         * Error code reported when onFailure runs, that is, when no reply arrived.
         */
        const val ERROR_NETWORK = -1
    }
}
