/*
 * Supplies the network pieces of the graph from a NetworkModule.Builder and a VerifyClientConfig
 * passed to its constructor. The logging interceptor feeds provideNetworkModule, and the builder
 * that this returns feeds provideNormalRetrofit, which sets the configured server URL as the base
 * URL.
 */
package com.platform.usercenter.sdk.verifysystembasic.di.module

import com.platform.usercenter.network.NetworkModule
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyClientConfig
import com.platform.usercenter.sdk.verifysystembasic.intercepter.SdkHeaderInterceptor

import com.platform.usercenter.tools.log.UCLogUtil
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit

class VerifySysNetworkModule(private val mBuilder: NetworkModule.Builder, private val verifyClientConfig: VerifyClientConfig) {

    /**
     * Changes and returns the same builder that was given to the constructor. In debug mode the
     * logging interceptor goes in the first list, and SdkHeaderInterceptor is always placed in the
     * last list.
     */
    fun provideNetworkModule(loggingInterceptor: Interceptor): NetworkModule.Builder {
        val interceptorList: MutableList<Interceptor> = ArrayList()
        if (verifyClientConfig.isDebug()) {
            interceptorList.add(loggingInterceptor)
        }
        mBuilder.apply {
            setFirstInterceptorList(interceptorList).setIsDebug(verifyClientConfig.isDebug())
            setLastInterceptorList(listOf(SdkHeaderInterceptor()))
        }
        return mBuilder
    }

    /**
     * Takes the Retrofit that the built NetworkModule provides and copies it with the server URL
     * from the config as its base URL.
     */
    fun provideNormalRetrofit(builder: NetworkModule.Builder): Retrofit {
        return builder.build().provideNormalRetrofit()
            .newBuilder()
            .baseUrl(verifyClientConfig.getServerUrl())
            .build()
    }

    fun provideVerifyClientConfig() = verifyClientConfig

    /** The debug log of each request and answer, written under the web log tag. */
    fun provideLoggingInterceptor(): Interceptor =
        HttpLoggingInterceptor { message -> UCLogUtil.d(TAG, "$WEB_LOG $message") }
            .setLevel(HttpLoggingInterceptor.Level.BODY)

    companion object {
        private val TAG = VerifySysNetworkModule::class.java.simpleName
        private const val WEB_LOG = "web_log"
    }
}
