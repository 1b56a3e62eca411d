/*
 * Immutable verify client settings, made only through Builder. The builder's setters chain, and
 * create() builds the config from the application context.
 */
package com.platform.usercenter.sdk.verifysystembasic.data

import android.content.Context

/** Client settings of the verify system, given to VerifySystemAppInject.init(). */
class VerifyClientConfig private constructor(
    val context: Context,
    private val isDebug: Boolean,
    private val serverUrl: String,
    val staticUrl: String
) {
    fun isDebug() = isDebug

    fun getServerUrl() = serverUrl

    class Builder(private val context: Context) {
        private var isDebug = false
        /**
         * The server and static URLs are empty strings when they were never set.
         */
        private var serverUrl = ""
        private var staticUrl = ""

        fun isDebug(isDebug: Boolean) = apply { this.isDebug = isDebug }

        fun serverUrl(serverUrl: String) = apply { this.serverUrl = serverUrl }

        fun staticUrl(staticUrl: String) = apply { this.staticUrl = staticUrl }

        /**
         * Stores context.applicationContext rather than the context given to the Builder.
         */
        fun create() = VerifyClientConfig(context.applicationContext, isDebug, serverUrl, staticUrl)
    }
}
