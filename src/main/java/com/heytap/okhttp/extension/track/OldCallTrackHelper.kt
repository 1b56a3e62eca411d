/*
 * Collects per-call network timings from OkHttp event callbacks and reports them through an
 * optional HttpStatHelper. Each callback first marks a timestamp on the call's time stat.
 * Durations are then derived as end minus start and kept either in this helper's fields or on the
 * CallStat attached to the call. callStart has to run first, because it creates and attaches the
 * CallStat; without it, most callbacks only mark times. The duration fields live on the helper
 * rather than on the call, so they are shared by every call routed through the same instance.
 * recordH2Time flushes them into the CallStat lists, and redirectReset clears them before the next
 * stream.
 */
package com.heytap.okhttp.extension.track

import android.os.SystemClock

import com.heytap.common.bean.DnsType
import com.heytap.common.util.default
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import com.heytap.nearx.taphttp.statitics.bean.CallStat
import com.heytap.nearx.taphttp.statitics.bean.ExtraTime
import com.heytap.okhttp.extension.util.RequestExtFunc
import com.heytap.okhttp.extension.util.getCallStat
import com.heytap.okhttp.extension.util.getConnectRouteType
import com.heytap.okhttp.extension.util.getQuicRtt
import com.heytap.okhttp.extension.util.getTargetIp
import com.heytap.okhttp.extension.util.getTimeStat
import com.heytap.okhttp.extension.util.setCallStat
import com.heytap.okhttp.extension.util.setNetworkType
import com.heytap.okhttp.extension.util.setQuicRtt

import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy

import okhttp3.Call
import okhttp3.Connection
import okhttp3.Handshake
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response

/**
 * Tracks call event timings and reports them to [HttpStatHelper].
 */
internal class OldCallTrackHelper(
    private val statHelper: HttpStatHelper?
) {

    /**
     * The match ignores case and accepts four spellings, so "h3" and "HTTP3" both count as QUIC
     * while "h2" does not; an empty protocol, as left by redirectReset, is never QUIC.
     */
    private fun isQuic(protocol: String): Boolean {
        return protocol.equals("QUIC", true)
                || protocol.equals("h3", true)
                || protocol.equals("HTTP3", true)
                || protocol.equals("HTTP_3", true)
    }

    /**
     * These hold the latest phase durations of the current attempt, taken as end minus start from
     * the call's time stat; they persist until redirectReset clears them.
     */
    private var dnsTime = 0L
    private var connectTime = 0L
    private var tlsTime = 0L
    private var requestTime = 0L
    private var responseHeaderTime = 0L
    /**
     * When a phase ends while its field is already nonzero, the new duration is also stored here.
     * It is serialized into extraTimes and reset when a connection is acquired or fails.
     */
    private var extraTime = ExtraTime()


    /**
     * Each call appends exactly one entry to each of the five lists, so entry n across the lists
     * describes the same attempt.
     */
    private fun recordH2Time(callStat: CallStat) {

        callStat.httpStat.dnsTimes.add(dnsTime)
        callStat.httpStat.connectTimes.add(connectTime)
        callStat.httpStat.tlsTimes.add(tlsTime)
        callStat.httpStat.requestTimes.add(requestTime)
        callStat.httpStat.responseHeaderTimes.add(responseHeaderTime)
    }

    /**
     * Protocol is emptied, so isQuic stays false until connectionAcquired or connectFailed sets it
     * again. The QUIC start time restarts at the current uptime.
     */
    private fun redirectReset(callStat: CallStat) {
        dnsTime = 0L
        connectTime = 0L
        tlsTime = 0L
        requestTime = 0L
        responseHeaderTime = 0L
        extraTime.reset()
        callStat.commonStat.protocol = ""
        callStat.quicStat.quicStartTime = SystemClock.uptimeMillis()
        callStat.quicStat.quicDnsTime = 0L
        callStat.quicStat.quicConnectTime = 0L
        callStat.quicStat.quicHeaderTime = 0L
        callStat.quicStat.quicErrorMessage.clear()
    }


    /**
     * Body time is responseBodyEndTime minus responseBodyStartTime, reported as success to the
     * QUIC or HTTP body channel according to the protocol recorded at connection time.
     */
    fun callEnd(call: Call) {

        call.getTimeStat()?.end()
        getCallStat(call)?.let {

            if (isQuic(it.commonStat.protocol)) {
                call.getTimeStat()?.run {
                    it.quicStat.quicBodyTime = responseBodyEndTime - responseBodyStartTime
                    statHelper?.callQuicBody(it, true)
                }
            } else {
                call.getTimeStat()?.run {
                    it.httpStat.bodyTime = responseBodyEndTime - responseBodyStartTime
                    statHelper?.callHttpBody(it, true)
                }
            }

        }
    }

    /**
     * The exception is reported first. Request time is then taken up to response header start, and
     * header time is forced to zero before a row is flushed. Finally the call end and the body are
     * both reported as failed.
     */
    fun callFailed(call: Call, ioe: IOException) {
        call.getTimeStat()?.end()
        getCallStat(call)?.let { callStat ->
            statHelper?.callException(callStat, ioe)
            call.getTimeStat()?.run {
                requestTime = responseHeadersStartTime - requestHeadersStartTime
                responseHeaderTime = 0L
                recordH2Time(callStat)
            }
            statHelper?.callEnd(callStat, false)
            if (isQuic(callStat.commonStat.protocol)) {
                statHelper?.callQuicBody(callStat, false)
            } else {
                statHelper?.callHttpBody(callStat, false)
            }
        }
    }

    /**
     * The CallStat is built from host, encoded path and network type. If statHelper is null or
     * returns null, nothing is attached and later callbacks skip their stat work.
     */
    fun callStart(call: Call) {
        call.getTimeStat()?.start()
        val url = call.request().url()
        statHelper?.callStart(
            url.host(),
            url.encodedPath(),
            call.request().networkType()
        )?.apply {
            setCallStat(call, this)
        }
    }


    fun connectEnd(
        call: Call, inetSocketAddress: InetSocketAddress,
        proxy: Proxy?, protocol: Protocol?
    ) {
        call.getTimeStat()?.socketEnd()
        call.getCallStat()?.let {
            call.getTimeStat()?.run {
                val startTime = socketEndTime - socketStartTime
                // A nonzero connectTime means an earlier connect was already measured. For
                // example, a first connect of 40 sets connectTime to 40; a second of 55 puts 55 in
                // extraTime.connect and overwrites connectTime with 55.
                if (connectTime > 0L) {
                    extraTime.connect = startTime
                }
                connectTime = startTime
                it.quicStat.quicConnectTime = startTime
            }
        }
    }

    fun connectFailed(
        call: Call, inetSocketAddress: InetSocketAddress,
        proxy: Proxy?, protocol: Protocol?, ioe: IOException
    ) {
        call.getTimeStat()?.connectFailed()
        call.getCallStat()?.let {
            it.commonStat.targetIp = call.getTargetIp() ?: ""
            // The QUIC RTT is read only when the previously recorded protocol is QUIC, and this
            // check must come before the protocol is overwritten with the failed attempt's
            // protocol or "HTTP".
            if (isQuic(it.commonStat.protocol)) {
                it.quicStat.quicRtt = call.getQuicRtt() ?: 0L
            }
            it.commonStat.protocol = protocol?.name ?: "HTTP"
            // The extra times are snapshotted and then cleared, so the next attempt starts with
            // empty extra values.
            it.httpStat.extraTimes.add(extraTime.toString())
            extraTime.reset()

            statHelper?.connFailed(
                it,
                inetSocketAddress.address?.hostAddress.default(),
                DnsType.typeOf(call.getConnectRouteType().default()),
                ioe
            )
        }
    }

    fun connectionAcquired(call: Call, connection: Connection) {
        // The network type is set on the call even when no CallStat is attached.
        call.setNetworkType(connection.route().address().network)

        val ip =
            connection.route().socketAddress().address?.hostAddress.default()

        getCallStat(call)?.let { callStat ->
            callStat.commonStat.targetIp = ip
            callStat.commonStat.protocol = connection.protocol()?.name.default()
            // The extra times are snapshotted and then reset, so timings from the next connection
            // are not mixed with this one.
            callStat.httpStat.extraTimes.add(extraTime.toString())
            extraTime.reset()

            statHelper?.connAcquire(
                callStat,
                connection.route().socketAddress().address?.hostAddress.default(),
                DnsType.typeOf(connection.route().d.default()),
                connection.route().address().network
            )

            // When the resolved address has a host name, it replaces the domain recorded in
            // dnsStart.
            connection.route().socketAddress().address?.let { address ->
                address.hostName?.let {
                    callStat.quicStat.quicDomain = it
                }
            }
        }

        // The target IP is written to the request whether or not a CallStat exists.
        with(RequestExtFunc) {
            call.request().setTargetIP(ip)
        }
    }


    fun connectionReleased(call: Call, connection: Connection) {
    }

    fun connectSocketEnd(
        call: Call, inetSocketAddress: InetSocketAddress,
        proxy: Proxy?
    ) {
    }


    fun connectStart(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy?
    ) {
        call.getTimeStat()?.socketStart()
        // The RTT is cleared at each connect start, so connectFailed cannot read a value left from
        // an earlier attempt.
        call.setQuicRtt(0)
    }


    fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
        call.getTimeStat()?.dnsEnd()
        getCallStat(call)?.let {
            call.getTimeStat()?.run {
                val startTime = dnsEndTime - dnsStartTime
                // This follows the same rule as connectEnd: a repeated DNS measurement is copied
                // into extraTime.dns before dnsTime is overwritten.
                if (dnsTime > 0L) {
                    extraTime.dns = startTime
                }
                dnsTime = startTime
                it.quicStat.quicDnsTime = startTime
            }
        }
    }

    fun dnsStart(call: Call, domainName: String) {
        call.getTimeStat()?.dnsStart()
        getCallStat(call)?.let {
            it.quicStat.quicDomain = domainName
        }
    }


    fun newSteam(call: Call) {

        // Only when more than one protocol has been recorded are the current timings flushed as a
        // row and then cleared for the new stream.
        getCallStat(call)?.takeIf { it.commonStat.protocols.size > 1 }?.apply {
            recordH2Time(this)
            redirectReset(this)
        }

    }

    fun requestBodyEnd(call: Call, byteCount: Long) {
        call.getTimeStat()?.requestBodyEnd()
    }

    fun requestBodyStart(call: Call) {
        call.getTimeStat()?.requestBodyStart()
    }

    fun requestEnd(call: Call, success: Boolean) {
    }

    fun requestHeadersEnd(call: Call, request: Request) {
        call.getTimeStat()?.requestHeadersEnd()
    }

    fun requestHeadersStart(call: Call) {
        call.getTimeStat()?.requestHeadersStart()
    }


    fun responseBodyEnd(call: Call, byteCount: Long) {
        call.getTimeStat()?.responseBodyEnd()
    }

    fun responseBodyStart(call: Call) {
        call.getTimeStat()?.responseBodyStart()
    }

    fun responseEnd(call: Call, success: Boolean, response: Response?) {

    }

    fun responseHeadersEnd(call: Call, response: Response) {
        call.getTimeStat()?.responseHeadersEnd()
        with(RequestExtFunc) {
            // The response code is stored on the request before any stat work, so it is kept even
            // without a CallStat.
            call.request().setLastResponseCode(response.code().default())
        }
        getCallStat(call)?.let { callStat ->


            val code = response.code().default()
            statHelper?.callResponseHeadersEnd(callStat, code)
            call.getTimeStat()?.let { timeStat ->
                if (isQuic(callStat.commonStat.protocol)) {
                    // For QUIC, header time spans from request headers start to response headers
                    // end, and the QUIC end is reported as success.
                    callStat.quicStat.quicHeaderTime =
                        timeStat.responseHeadersEndTime - timeStat.requestHeadersStartTime
                    statHelper?.callQuicEnd(callStat, true)
                }
                responseHeaderTime = timeStat.responseHeadersEndTime - timeStat.requestHeadersStartTime
            }

            // redirects are recorded once the follow-up response arrives
            if (code in 300..399) {
                return@let
            }
            recordH2Time(callStat)
            statHelper?.callEnd(callStat, true)
            callStat.bodyException = true
        }
    }

    fun responseHeadersStart(call: Call) {
        call.getTimeStat()?.responseHeadersStart()
        getCallStat(call)?.let {
            call.getTimeStat()?.run {
                // Request time spans from request headers start to response headers start;
                // callFailed recomputes it the same way.
                requestTime = responseHeadersStartTime - requestHeadersStartTime
            }
        }
    }

    fun secureConnectEnd(call: Call, handshake: Handshake?) {

        call.getTimeStat()?.tlsEnd()
        call.getCallStat()?.let {
            call.getTimeStat()?.run {
                val startTime = tlsEndTime - tlsStartTime
                // A repeated TLS measurement goes to extraTime.tls; unlike DNS and connect, TLS
                // sets no QUIC field.
                if (tlsTime > 0L) {
                    extraTime.tls = startTime
                }
                tlsTime = startTime
            }
        }
    }

    fun secureConnectStart(call: Call) {
        call.getTimeStat()?.tlsStart()

    }


    /**
     * This delegates to the call's attached CallStat; it returns null when callStart attached
     * none.
     */
    private fun getCallStat(call: Call): CallStat? {
        return call.getCallStat()
    }

    private fun setCallStat(call: Call, callStat: CallStat) {
        call.setCallStat(callStat)
    }

}
