/*
 * Builds, on first use of the object, a Retrofit instance for the album file service. init runs
 * Gson, then OkHttp, then Retrofit, and that order matters because initRetrofit reads the
 * okHttpClient and gson lateinit fields set by the earlier steps. The client turns any exception
 * during a call into a local failure response, and request logging is added only in develop mode.
 */
package com.heytap.familyguard.album.net

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.network.EnvironmentSwitch
import com.heytap.familyguard.common.network.MediaTypes
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory

object AlbumFileService {

    const val TAG = "AlbumFileService"

    private lateinit var okHttpClient: OkHttpClient

    lateinit var retrofit: Retrofit

    private lateinit var gson: Gson

    init {
        initGson()
        initOkhttp()
        initRetrofit()
    }

    private fun initOkhttp() {
        val loggingLevel = HttpLoggingInterceptor.Level.BASIC
        // Connecting is capped at one minute while writes and reads may each take up to ten
        // minutes, and only HTTP/1.1 is offered.
        val builder =
            OkHttpClient.Builder()
                .addInterceptor { chain ->
                    try {
                        // Each call passes through this interceptor first, so an exception
                        // anywhere below it is caught here instead of reaching the caller.
                        chain.proceed(chain.request())
                    } catch (e: Exception) {
                        // Builds a 599 response with an empty JSON object body and the exception
                        // message, so callers see isSuccessful false rather than an exception.
                        Response.Builder()
                            .request(chain.request())
                            .protocol(Protocol.HTTP_1_1)
                            .body(ResponseBody.create(MediaTypes.JSON, "{}"))
                            .code(599)
                            .message(e.message ?: "")
                            .build()
                    }
                }
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.MINUTES)
                .readTimeout(10, TimeUnit.MINUTES)
                .protocols(listOf(Protocol.HTTP_1_1))

        if (OppoLog.isDevelopMode()) {
            // Added as a network interceptor, so it logs traffic as sent on the wire, inside the
            // catch-all interceptor above.
            builder.addNetworkInterceptor(HttpLoggingInterceptor(HttpLogger()).setLevel(loggingLevel))
        }

        okHttpClient = builder.build()
    }

    private fun initRetrofit() {
        retrofit = Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(getBaseUrl())
            .addConverterFactory(InnerConverterFactory(gson))
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .build()
    }

    /**
     * Read once when the object initialises, so a later environment switch does not change the
     * base URL. The base-URL setting (EnvironmentSwitch.BASE_URL_PROPERTY), when set, comes first.
     */
    private fun getBaseUrl(): String {
        System.getProperty(EnvironmentSwitch.BASE_URL_PROPERTY)?.let { return it }
        return if (EnvironmentSwitch.releaseEnvironment) {
            "https://file-service.example"
        } else {
            "https://file-service-test.example"
        }
    }


    private fun initGson() {
        gson = GsonBuilder()
            .create()
    }

    private class HttpLogger : HttpLoggingInterceptor.Logger {

        override fun log(message: String) {
            OppoLog.d(TAG, "HttpLogger $message")
        }

    }
}
