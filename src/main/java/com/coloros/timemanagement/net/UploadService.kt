/*
 * Issues a raw PUT of a prepared request body to a full URL given per call, reusing the shared
 * Retrofit client.
 */
package com.coloros.timemanagement.net

import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.PUT
import retrofit2.http.Url

interface UploadService {
    @PUT
    suspend fun uploadFile(@Url url: String, @Body body: RequestBody): Response<Unit>

    companion object {
        // The proxy is created on first access, which also forces RetrofitClient's init if it has
        // not run.
        val api: UploadService by lazy {
            RetrofitClient.retrofit.create(UploadService::class.java)
        }
    }

}
