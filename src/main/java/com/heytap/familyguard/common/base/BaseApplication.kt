package com.heytap.familyguard.common.base

import android.app.Application
import android.content.Context
import com.heytap.familyguard.common.log.OppoLog
import java.util.concurrent.CountDownLatch
import logging.LogSettings

/**
 * The application base: it publishes itself as the process-wide context as soon as its base
 * context is attached, before any ContentProvider or initializer runs.
 */
open class BaseApplication : Application() {

    companion object {
        /**
         * The application context; set in attachBaseContext.
         */
        lateinit var context: Context

        lateinit var application: Application

        @JvmStatic
        @JvmName("requireContext")
        fun getContext(): Context = context

        @JvmStatic
        @JvmName("requireApplication")
        fun getApplication(): Application = application
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        application = this
        context = this
    }

    override fun onCreate() {
        super.onCreate()
        // the log kit before any flush, check or upload (OppoLog.init)
        OppoLog.init(this, (getIOpenIdProvider() as? LogSettings.OpenIdProvider) ?: object : LogSettings.OpenIdProvider {})
    }

    /**
     * Work that may only run once the user has accepted the privacy notice. The returned latch, if
     * any, is released when that work is done.
     */
    open fun initAfterUserAgree(): CountDownLatch? = null

    /**
     * Whether one of the app's activities is in the foreground.
     */
    open fun isForeground(): Boolean = false

    /**
     * The provider of the open ids (guid, duid, ouid) for the SDKs that ask for them; null when the
     * app supplies none. The app narrows the type to the SDK's provider interface.
     */
    open fun getIOpenIdProvider(): Any? = null
}
