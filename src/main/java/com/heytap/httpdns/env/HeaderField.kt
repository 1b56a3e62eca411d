package com.heytap.httpdns.env

/**
 * Const values are inlined into callers at compile time, so a changed value reaches only rebuilt
 * callers; names differ in case and separator style, so copy them exactly.
 */
object HeaderField {
    /**
     * Package Name
     */
    const val PACKAGE_NAME = "Package-Name"

    /**
     * local DNS
     */
    const val LOCAL_DNS = "LOCAL-DNS"

    /**
     * Last Ip
     */
    const val LAST_IP = "Last-Ip"
    /**
     * max retry
     */
    const val MAX_RETRY = "MAX-RETRY"

    /**
     * 分流数据
     */
    const val ROUTE_DATA = "Route-Data"

    /**
     * app header
     */
    const val HEYTAP_APP = "TAP-APP"

    /**
     * Gslb header
     */
    const val HEYTAP_GSLB = "TAP-GSLB"

    /**
     * retry IP header
     */
    const val HEYTAP_RETRY_IP = "TAP-RETRY-IP"

    /**
     * GSLB http dns server debug port
     */
    const val HTTP_DNS_SERVER_PORT_DEBUG = "httpdns_debug_port"

    /**
     * unit set header
     */
    const val HEADER_DN_UNIT_SET = "TAP-SET"

    /**
     * GSLB 强制使用本地 DNS
     */
    const val KEY_GSLB_FORCE_LOCAL_DNS = "gslb_force_local_dns_"

    /**
     * okhttp for gslb
     */
    const val GSLB_OKHTTP = "GSLB-OKHTTP"

    /**
     * trace id
     */
    const val TRACE_ID = "traceId"

    /**
     * level
     */
    const val LEVEL = "level"

    /**
     * force https
     */
    const val FORCE_HTTPS = "forceHttps"

    /**
     * httpdns的鉴权字段
     */
    const val HTTPDNS_SIGNATURE = "httpdns-signature"
}
