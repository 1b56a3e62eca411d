/*
 * A process-wide singleton builds Gson, then the OkHttp client, then Retrofit. The init block must
 * run in that order because each step reads the field set by the step before. An application
 * interceptor turns any exception raised while proceeding into a synthetic 599 response, so
 * suspend service calls return a Response instead of throwing for those failures. A network
 * interceptor passes BASIC-level HTTP logs to OppoLog. Retrofit gets a Gson converter and an
 * RxJava3 call adapter, and UploadService creates its proxy from the public retrofit field.
 */
package com.coloros.timemanagement.net

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.network.EnvironmentSwitch
import com.heytap.familyguard.common.network.toMediaTypeOrOctetStream
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * @ClassName RetrofitClient
 */
object RetrofitClient {
    /**
     * These lateinit fields are assigned only in init; reading them before their init step runs
     * would throw.
     */
    private lateinit var okHttpClient: OkHttpClient
    private lateinit var gson: Gson
    lateinit var retrofit: Retrofit

    init {
        initGson()
        initOkHttpClient()
        initRetrofit()
    }

    private fun initGson() {
        gson = GsonBuilder()
            .disableHtmlEscaping()
            .create()
    }

    private fun initOkHttpClient() {
        // BASIC logs the request line and the response code, size and duration, without headers or
        // bodies.
        val level = HttpLoggingInterceptor.Level.BASIC
        // Connections time out after 60 seconds, while reads and writes may each take up to 10
        // minutes; only HTTP/1.1 is offered.
        okHttpClient = OkHttpClient.Builder()
            .addInterceptor { chain -> interceptWithErrorFallback(chain) }
            .connectTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.MINUTES)
            .readTimeout(10, TimeUnit.MINUTES)
            .protocols(listOf(Protocol.HTTP_1_1))
            .addNetworkInterceptor(HttpLoggingInterceptor(NetworkLogger()).setLevel(level))
            .build()
    }

    // 请求异常时返回 599 的兜底响应
    @Suppress("TooGenericExceptionCaught")
    private fun interceptWithErrorFallback(chain: Interceptor.Chain): Response {
        // Only Exception subclasses are caught, such as connect failures and timeouts; Errors
        // still propagate.
        return try {
            chain.proceed(chain.request())
        } catch (ex: Exception) {
            // The code 599 is outside 2xx, so Retrofit reports isSuccessful false, leaves body()
            // null and exposes "{}" through errorBody(). The exception's message, or "" when it is
            // null, becomes the status message.
            return Response.Builder().request(chain.request())
                .protocol(Protocol.HTTP_1_1)
                .body(ResponseBody.create("application/json; charset=UTF-8".toMediaTypeOrOctetStream(), "{}"))
                .code(599).message(ex.message ?: "").build()
        }
    }

    /**
     * The base URL is read once here at object creation, so later environment changes don't reach
     * this instance.
     */
    private fun initRetrofit() {
        retrofit = Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(getBaseUrl())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .build()
    }

    /**
     * Always returns the same fixed host; initRetrofit uses it as the base for every service path.
     */
    fun getBaseUrl(): String {
        EnvironmentSwitch.releaseEnvironment
        return "https://service.example"
    }

    /**
     * Forwards each log line at debug level under the tag "AppInfoIconService", prefixed with
     * "HttpLogger".
     */
    private class NetworkLogger : HttpLoggingInterceptor.Logger {
        override fun log(message: String) {
            OppoLog.d("AppInfoIconService", "HttpLogger $message")
        }

    }
}
