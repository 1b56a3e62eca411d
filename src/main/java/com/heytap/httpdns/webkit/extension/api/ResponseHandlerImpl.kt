/*
 * Reports how a response went back to the HTTP DNS component, so the IP used for a host can be
 * scored. The status code becomes a success flag, and when the device is online the host, port, IP
 * and that flag are passed on.
 */
package com.heytap.httpdns.webkit.extension.api

import android.net.Uri
import com.heytap.common.Logger
import com.heytap.common.iinterface.HttpDns
import com.heytap.common.iinterface.IDevice
import com.heytap.common.util.default
import com.heytap.httpdns.webkit.extension.internal.HttpUrlParse
import com.heytap.nearx.taphttp.core.HeyCenter

class ResponseHandlerImpl(private val heyCenter: HeyCenter) : ResponseHandlerNearX {

    companion object {
        private const val TAG = "ResponseHandlerNearX"
    }

    private val logger: Logger by lazy { heyCenter.getLogger() }

    override fun markResponse(
            url: String,
            ip: String,
            rspCode: Int,
            rspHeader: Map<String, String>
    ) {
        logger.i(TAG, "url: $url, ip: $ip, rspCode: $rspCode")
        val deviceInfo = heyCenter.getComponent(IDevice::class.java)
        val httpDns = heyCenter.getComponent(HttpDns::class.java)
        var success = true
        // Only codes 399 and 501 to 504 count as failure; any other code, such as 500 or 404,
        // leaves success true.
        when (rspCode) {
            399,
            501,
            502,
            503,
            504 -> {
                success = false
            }
        }
        // port stays null only if parsing throws; Uri reports -1 when the URL has no explicit
        // port.
        val urlInfo = HttpUrlParse().parse(url)
        var port: Int? = null
        if (urlInfo != null) {
            port = urlInfo.port
        }
        // Nothing is reported while offline or before an HttpDns component has been registered.
        if (deviceInfo?.isConnectNet() == true && httpDns != null) {
            val uri: Uri = Uri.parse(url)
            val host: String = uri.host.default()
            httpDns.markResponseResult(host, port, ip, success, "rsp code $rspCode")
        }
    }

}
