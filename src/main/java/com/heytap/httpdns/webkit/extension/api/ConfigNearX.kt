package com.heytap.httpdns.webkit.extension.api

import com.heytap.httpdns.webkit.extension.util.DnsEnv
import com.heytap.httpdns.webkit.extension.util.DnsLogLevel
import com.heytap.httpdns.webkit.extension.util.IDnsLogHook
import com.heytap.httpdns.webkit.extension.util.IHttpHandler
import com.heytap.nearx.taphttp.statitics.HttpStatConfig

/** What the app sets for the DNS kit of its web views. */
data class ConfigNearX(
    val apiEnv: DnsEnv = DnsEnv.RELEASE,
    val region: String = "CN",
    val productId: String? = null,
    val heyTapId: String = "",
    val logLevel: DnsLogLevel = DnsLogLevel.LEVEL_WARNING,
    val logHook: IDnsLogHook? = null,
    val requestHandler: IHttpHandler? = null,
    val statConfig: HttpStatConfig? = null,
    val isSyncUpdateDnsList: Boolean = false
)
