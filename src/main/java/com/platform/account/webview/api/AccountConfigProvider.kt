package com.platform.account.webview.api

import android.os.Build
import java.util.Locale

/**
 * The settings the account web pages run with. No host sets its own, so the defaults stand: not
 * the open SDK, the device brand and region, no business id, no WebView debugging, no web log.
 */
object AccountConfigProvider {

    interface IWebLogCallback {
        fun addWebLog(traceId: String?, log: String, startTime: Long, endTime: Long, isSuccess: Boolean)
    }

    class AppConfig(
        val isOpenSdk: Boolean = false,
        val brand: String = Build.BRAND.orEmpty(),
        val regionCode: String = Locale.getDefault().country,
        val businessId: String = "",
        private val webViewDebugging: Boolean = false,
        val webLogCallback: IWebLogCallback? = null
    ) {
        fun enableWebViewDebugging(): Boolean = webViewDebugging
    }

    private val appConfig = AppConfig()

    @JvmStatic
    fun getAppConfig(): AppConfig = appConfig
}
