/*
 * Assembles a fully wired HeyCenter from a ConfigNearX, or returns null when no config is given.
 * build creates the Logger and registers URL parsing, the optional request handler and app info as
 * services, with device info as a component. It then derives preference and database names from
 * the optional product id. It finishes by creating and initializing HttpDnsCore, registering it as
 * the HttpDns component that ResponseHandlerImpl looks up, and installing a user agent and an
 * extra request header. Steps that read registered services must come after those registrations.
 */
package com.heytap.httpdns.webkit.extension.internal

import android.content.Context
import android.content.SharedPreferences
import com.heytap.common.Logger
import com.heytap.common.iinterface.HttpDns
import com.heytap.common.iinterface.IApkInfo
import com.heytap.common.iinterface.IDevice
import com.heytap.common.iinterface.IReqHeaderChain
import com.heytap.common.iinterface.IRequestHandler
import com.heytap.common.iinterface.IUrlParse
import com.heytap.common.iinterface.setDefaultUserAgent
import com.heytap.common.manager.ApkInfo
import com.heytap.common.manager.DeviceInfo
import com.heytap.common.manager.ProcessProperties
import com.heytap.common.util.default
import com.heytap.httpdns.HttpDnsCore
import com.heytap.httpdns.HttpDnsDao
import com.heytap.httpdns.allnetHttpDns.AllnetDnsConfig
import com.heytap.httpdns.env.ApiEnv
import com.heytap.httpdns.env.EnvironmentVariant
import com.heytap.httpdns.env.HttpDnsConfig
import com.heytap.httpdns.webkit.extension.api.ConfigNearX
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.HttpStatConfig
import com.heytap.nearx.taphttp.statitics.HttpStatHelper

internal object HeyHttpDnskitHelper {

    fun build(
        context: Context,
        config: ConfigNearX?
    ): HeyCenter? {
        // Stays null unless config is non-null, since all setup runs inside config?.apply.
        var heyCenter: HeyCenter? = null
        config?.apply {
            // The log level comes from the config; a hook is set only when logHook is non-null.
            Logger(
                logLevel.toLogLevel()
            ).apply { logHook?.also { setLogHook(it.toLogHook()) } }.let { logger ->
                heyCenter = HeyCenter(context, logger).apply {
                    with(HeyCenter) {
                        addService(IUrlParse::class.java, HttpUrlParse())
                        requestHandler?.let {
                            addService(IRequestHandler::class.java, it.toIRequestHandler())
                        }
                        // IApkInfo must be added before dnsConfig below, because its appVer reads
                        // the service back through HeyCenter.getService.
                        addService(IApkInfo::class.java, ApkInfo(context, logger))
                    }
                    DeviceInfo.Companion.let {
                        regComponent(IDevice::class.java, DeviceInfo(context, logger, heyTapId))
                    }

                    var env: ApiEnv = apiEnv.toEnv()
                    // HTTPS and HTTP DNS are always on here; only region and sync-update mode come
                    // from the config.
                    val dnsConfig = HttpDnsConfig(
                        enableHttps = true,
                        region = region,
                        appVer = HeyCenter.getService(IApkInfo::class.java)?.appVersion().default(),
                        enableHttpDns = true,
                        isSyncUpdateDnsList = isSyncUpdateDnsList
                    )
                    // A non-blank productId "abc" gives the suffix "_abc" for the database name; a
                    // null or blank id gives an empty suffix.
                    var productIdPostFix = ""
                    productId?.also {
                        if (it.isBlank().not()) {
                            productIdPostFix = "_$productId"
                        }
                    }
                    // Same check, but keeps the bare id, so "abc" stays "abc" for
                    // ProcessProperties and a blank id becomes empty.
                    var processProductId = ""
                    productId?.also {
                        if (it.isBlank().not()) {
                            processProductId = "$productId"
                        }
                    }
                    val processProperties =
                        ProcessProperties(context, logger, processProductId)
                    // ProcessProperties names the preferences for this process and product; the
                    // same instance goes to both the stat helper and HttpDnsCore.
                    val pref: SharedPreferences =
                        context.getSharedPreferences(
                            processProperties.getPrefName(),
                            Context.MODE_PRIVATE
                        )
                    val dnsDb: HttpDnsDao = HttpDnsDao.Companion.getDataBase(
                        context,
                        logger,
                        processProperties.getProcessFlag(),
                        productIdPostFix
                    )
                    // Statistics are registered only when statConfig exists and is enabled; its
                    // sample ratio is passed through.
                    statConfig?.also {
                        if (it.enable) {
                            val httpStatConfig = HttpStatConfig(
                                it.enable, null, it.sampleRatio
                            )
                            regComponent(
                                HttpStatHelper::class.java,
                                HttpStatHelper(
                                    this,
                                    httpStatConfig,
                                    pref
                                )
                            )
                        }
                    }
                    // The region is upper-cased for the environment, and the all-net DNS path is
                    // turned off with an empty URL.
                    HttpDnsCore(
                        heyCenter = this,
                        envVariant = EnvironmentVariant(
                            env,
                            region.toUpperCase()
                        ),
                        moduleConfig = dnsConfig,
                        allNetDnsConfig = AllnetDnsConfig(
                            httpDnsSupport = false,
                            allnetHttpDnsUrl = ""
                        ),
                        dnsDb = dnsDb,
                        preference = pref,
                        null,
                        null
                    ).apply {
                        // init runs before regComponent, so the component is already initialized
                        // when it is registered.
                        init()
                    }.also {
                        regComponent(HttpDns::class.java, it)
                    }
                    setDefaultUserAgent(Version.userAgent())
                    // Adds a GSLB-OKHTTP header, equal to the user agent, for every URL whatever
                    // its value.
                    addRequestHeaderHandle(object : IReqHeaderChain {
                        override fun addRequestHeader(url: String): Map<String, String> {
                            return mapOf("GSLB-OKHTTP" to Version.userAgent());
                        }

                    })
                }
            }
        }
        return heyCenter
    }
}
