/*
 * Holds the process-wide dependency graph of the verification SDK in companion state and hands out
 * the factory for the components built beneath it. init must run first: it builds the
 * ApplicationComponent from the application context and a network module set up with the server
 * and static URLs, stores it and sets the init flag. getInstance returns one lazily created
 * wrapper whether or not init has run, and only reports a trace when it has not. Every member that
 * reads the stored component throws until init has run.
 */
package com.platform.usercenter.sdk.verifysystembasic.di

import android.content.Context
import android.util.Log

import com.platform.usercenter.network.NetworkModule
import com.platform.usercenter.sdk.verifysystembasic.TechnologyTrace
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyClientConfig
import com.platform.usercenter.sdk.verifysystembasic.data.request.VerifySysHeader
import com.platform.usercenter.sdk.verifysystembasic.di.component.ApplicationComponent
import com.platform.usercenter.sdk.verifysystembasic.di.component.DaggerApplicationComponent
import com.platform.usercenter.sdk.verifysystembasic.di.module.VerifySysNetworkModule
import com.platform.usercenter.sdk.verifysystembasic.trace.rumtime.VerifySysAutoTrace
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.verifysystembasic.verifybasic.GeneratedRegister

class VerifySystemAppInject : VerifySystemAppComponentFactory {

    override fun provideVerifySystemBasicComponentFactory() =
        mApplicationComponent.provideVerifySystemBasicComponentFactory()

    companion object {
        const val TAG = "VerifySystemAppInject"
        // Being lateinit, any read before init throws UninitializedPropertyAccessException.
        private lateinit var mApplicationComponent: ApplicationComponent
        var mHasInit = false

        var INSTANCE: VerifySystemAppInject? = null

        fun getInstance(): VerifySystemAppInject {
            // A call before init is reported with the caller's stack trace and thread name, but it
            // is not refused.
            if (!mHasInit) {
                VerifySysAutoTrace.get().upload(TechnologyTrace.checkHasInit(
                        Log.getStackTraceString(RuntimeException()),
                        Thread.currentThread().name, TAG))
                UCLogUtil.i(TAG, "mHasInit = false")
            }
            // The lock is taken only while no instance exists, and the second check inside it
            // keeps two racing threads from creating two instances.
            return INSTANCE ?: synchronized(VerifySystemAppInject::class.java) {
                INSTANCE ?: VerifySystemAppInject().also { INSTANCE = it }
            }
        }

        @JvmStatic
        fun init(context: Context, serverUrl: String, staticUrl: String, isDebug: Boolean): ApplicationComponent {
            // The flag is set before the graph is built, so it stays true even if building throws;
            // a second init replaces the stored component.
            mHasInit = true
            // The application context is used rather than the one passed in, so the graph does not
            // hold a shorter-lived context such as an Activity.
            mApplicationComponent = DaggerApplicationComponent.factory().create(context.applicationContext,
                VerifySysNetworkModule(NetworkModule.Builder(serverUrl).setBizHeaderManager(VerifySysHeader()),
                    VerifyClientConfig.Builder(context)
                        .isDebug(isDebug)
                        .serverUrl(serverUrl)
                        .staticUrl(staticUrl)
                        .create()))
            GeneratedRegister.init()
            return mApplicationComponent
        }
    }

    val applicationComponent
    get() = mApplicationComponent
}
