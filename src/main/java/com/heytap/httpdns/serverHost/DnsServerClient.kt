/*
 * Sends a DnsServerRequest to the dns server hosts held by hostContainer and returns the parsed
 * result. call copies the host list and tries hosts in weighted random order, each at most once,
 * through createRealHost and requestAction. It returns the first result that the request's
 * checkAction accepts. Otherwise it sends once to lastHostInner with no Host header and returns
 * parseAction applied to the last response. requestAction builds the URL and headers and sends
 * through sendRequest, which goes through appTrace when present.
 */
package com.heytap.httpdns.serverHost

import android.util.Log
import com.heytap.common.Logger
import com.heytap.common.iinterface.IApkInfo
import com.heytap.common.iinterface.IRequestHandler
import com.heytap.common.net.UrlBuilder
import com.heytap.common.util.MathUtils
import com.heytap.httpdns.env.EnvironmentVariant
import com.heytap.nearx.net.IRequest
import com.heytap.nearx.net.IResponse
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.trace.IAppTrace

/**
 * Http dns server client.
 */
class DnsServerClient(
    val env: EnvironmentVariant,
    val logger: Logger?,
    val appTrace: IAppTrace?,
    private val hostContainer: DnsServerHostGet
) {

    companion object {
        const val TAG = "DnsServerHost.Client"
        /**
         * Two seconds in milliseconds, used for all three values given to setTimeOut.
         */
        const val TIMT_OUT_MILL = 2 * 1000
    }

    private fun <RESULT> requestAction(
        baseUrl: String, hostInHeader: String?,
        request: DnsServerRequest<RESULT>,
    ): ServerHostResponse {
        // No separator is added, so path must start exactly where baseUrl ends.
        val realUrlStr = baseUrl + request.path
        val builder = UrlBuilder.newBuilder(realUrlStr)
        request.param.forEach {
            builder.addParam(it.key, it.value)
        }
        val realUrl = builder.build()

        val reqBuilder = IRequest.Builder().url(realUrl)

        // Null on the domain fallback in call, so the URL's own host is used.
        if (hostInHeader != null) {
            reqBuilder.addHeader("Host", hostInHeader)
        }
        reqBuilder.addHeader("Connection", "Close")
        reqBuilder.addHeader(ServerConstants.SecuritySign.SECURITY_HEADER_KEY, ServerConstants.SecuritySign.SECURITY_HEADER_VALUE)
        // The !! throws if no IApkInfo service is registered; this is outside the try, so the
        // exception leaves call.
        reqBuilder.addHeader("Package-Name", HeyCenter.getService(IApkInfo::class.java)!!.packageName())
        request.header.forEach {
            reqBuilder.addHeader(it.key, it.value)
        }
        reqBuilder.setTimeOut(TIMT_OUT_MILL, TIMT_OUT_MILL, TIMT_OUT_MILL)

        val realExeFast = true

        logger?.d(TAG, "request dns server: ${builder.build()} ,header:${reqBuilder.header}, hostInHeader:$hostInHeader, fast:${realExeFast}")
        try {
            val response = reqBuilder.build().sendRequest()
            return ServerHostResponse.checkResponseValid(TAG, realUrl, response, request.checkSign, env, logger)
        } catch (e: Exception) {
            logger?.d(TAG, "dns server failed $e")
            return ServerHostResponse(false, null, "$e")
        }
    }


    fun <RESULT> call(request: DnsServerRequest<RESULT>):RESULT? {
        // Work on a copy so that removing tried hosts leaves hostListInner unchanged.
        val hostList = hostContainer.hostListInner.toMutableList()
        var response: ServerHostResponse? = null
        var result: RESULT? = null
        // try the known hosts by weight until one gives an accepted result
        if (hostList.isNotEmpty()) {
            while (hostList.size > 0) {
                // Each pick is removed, so with three hosts at most three requests are made before
                // the fallback.
                val info = MathUtils.randomByWeight(hostList)!!
                hostList.remove(info)
                val realHost = hostContainer.createRealHost(info)
                // Hosts for which createRealHost gives null are skipped without sending anything.
                if(realHost!=null) {
                    response = requestAction(realHost.first, realHost.second, request)
                    result = request.parseAction?.invoke(response)
                    // check must have been called before call, or this !! throws.
                    if (request.checkAction!!.invoke(result as RESULT)) {
                        return result
                    }
                }
            }
        }
        // fall back to the last host's domain
        var lastHost = hostContainer.lastHostInner
        // If lastHostInner is empty, the retry is skipped and the response from the last loop
        // attempt is parsed, or null if none was sent.
        if (lastHost.isNotEmpty()) {
            logger?.d(TAG, "get $lastHost ip info is null and retry use domain ")
            response = requestAction(lastHost, null, request)
        }
        return request.parseAction?.invoke(response)
    }


    fun IRequest.sendRequest(): IResponse? {
        try {
            val requestHandler = HeyCenter.getService(IRequestHandler::class.java) as IRequestHandler
            return if (appTrace != null) {
                // If the interceptor returns null, doRequest is called directly.
                appTrace.interceptor(this, "GET") {
                    requestHandler.doRequest(this)
                } ?: requestHandler.doRequest(this)

            } else {
                requestHandler.doRequest(this)
            }
        }catch (e:Throwable){
            // Any Throwable, such as a failed cast of the handler service, ends here, and the null
            // result goes on to checkResponseValid.
            Log.i("jordan","a=${e}")
        }
        return null
    }
}
