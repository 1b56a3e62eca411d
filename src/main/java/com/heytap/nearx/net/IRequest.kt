/*
 * Holds a fixed snapshot of a request's URL, maps and timeouts, built through Builder. build()
 * copies each insertion-ordered map, so Builder calls made afterwards leave a built request
 * unchanged.
 */
package com.heytap.nearx.net

/**
 * A request of the network libraries, handed to an IRequestHandler. [configs] carries values both
 * ways: the handler may write results (such as the target IP) back into it.
 */
class IRequest private constructor(
    val url: String,
    val header: Map<String, String>,
    val params: Map<String, String>,
    val configs: MutableMap<String, String>,
    val connectTimeout: Int,
    val readTimeout: Int,
    val writeTimeout: Int
) {

    class Builder {
        private var url: String = ""
        /**
         * The JvmName makes Java see this getter as header(). Without it, the getter would clash
         * on the JVM with getHeader(), which returns the same map typed as read-only.
         */
        @get:JvmName("header")
        val header = LinkedHashMap<String, String>()
        private val params = LinkedHashMap<String, String>()
        private val configs = LinkedHashMap<String, String>()
        private var connectTimeout = 0
        private var readTimeout = 0
        private var writeTimeout = 0

        fun url(url: String) = apply { this.url = url }

        fun addHeader(key: String, value: String) = apply { header[key] = value }

        fun getHeader(): Map<String, String> = header

        fun addParam(key: String, value: String) = apply { params[key] = value }

        fun addConfig(key: String, value: String) = apply { configs[key] = value }

        /**
         * A timeout left at 0 means unset; TrackHttpClient replaces zero or negative values with
         * its own 15-second default.
         */
        fun setTimeOut(connectTimeout: Int, readTimeout: Int, writeTimeout: Int) = apply {
            this.connectTimeout = connectTimeout
            this.readTimeout = readTimeout
            this.writeTimeout = writeTimeout
        }

        fun build() = IRequest(
            url, LinkedHashMap(header), LinkedHashMap(params), LinkedHashMap(configs),
            connectTimeout, readTimeout, writeTimeout
        )
    }
}
