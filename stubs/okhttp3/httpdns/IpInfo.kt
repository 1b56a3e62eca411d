// Stands in for okhttp3.httpdns.IpInfo of the vendor's OkHttp fork (no registry serves it): one
// resolved address of a host and the DNS kind (DnsType value) that produced it.
package okhttp3.httpdns

import java.net.InetAddress

data class IpInfo(
    val host: String,
    val dnsType: Int,
    val ip: String,
    var port: Int = 0
) {
    var inetAddress: InetAddress? = null
    var inetAddressList: List<InetAddress>? = null
}
