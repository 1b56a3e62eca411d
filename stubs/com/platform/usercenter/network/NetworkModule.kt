// Stand-in for the account SDK's network library: builds the OkHttp client and Retrofit that the
// verify system's calls go through, with the business headers and the caller's interceptors.
package com.platform.usercenter.network

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class NetworkModule private constructor(private val builder: Builder) {

    /** Gives the headers that each request of one business carries. */
    interface IBizHeaderManager {
        fun getBizHeaders(): Map<String, String>
    }

    fun provideNormalRetrofit(): Retrofit {
        val client = OkHttpClient.Builder().apply {
            builder.firstInterceptors.forEach { addInterceptor(it) }
            builder.headerManager?.let { manager ->
                addInterceptor { chain ->
                    val request = chain.request().newBuilder()
                    manager.getBizHeaders().forEach { (name, value) -> request.header(name, value) }
                    chain.proceed(request.build())
                }
            }
            builder.lastInterceptors.forEach { addInterceptor(it) }
        }.build()
        return Retrofit.Builder()
            .baseUrl(builder.baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    class Builder(internal val baseUrl: String) {
        internal var headerManager: IBizHeaderManager? = null
        internal var firstInterceptors: List<Interceptor> = emptyList()
        internal var lastInterceptors: List<Interceptor> = emptyList()
        internal var isDebug = false

        fun setBizHeaderManager(manager: IBizHeaderManager) = apply { headerManager = manager }

        fun setFirstInterceptorList(list: List<Interceptor>) = apply { firstInterceptors = list }

        fun setLastInterceptorList(list: List<Interceptor>) = apply { lastInterceptors = list }

        fun setIsDebug(debug: Boolean) = apply { isDebug = debug }

        fun build() = NetworkModule(this)
    }
}
