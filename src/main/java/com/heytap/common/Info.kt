/*
 * Defines string keys, each equal to its own name, for network details and for the end points of
 * the DNS, socket, secure connection, request and response stages.
 */
package com.heytap.common

import androidx.annotation.Keep

@Keep
class Info {
     companion object {
        const val NETWORK_TYPE = "NETWORK_TYPE"

        const val TARGET_IP = "TARGET_IP"
        const val DNS_TYPE = "DNS_TYPE"

        const val QUIC_RTT = "QUIC_RTT"

        const val DNS_END = "DNS_END"
        const val CONNECT_SOCKET_END = "CONNECT_SOCKET_END"
        const val SECURE_CONNECT_END = "SECURE_CONNECT_END"
        const val REQUEST_END = "REQUEST_END"
        const val RESPONSE_END = "RESPONSE_END"
    }
}
