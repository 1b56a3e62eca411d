// Stand-in for the vendor HTTP client's DNS record: one address resolved for a host, and by
// which kind of lookup.
package okhttp3.httpdns

import java.net.InetAddress

class IpInfo(
    var host: String = "",
    var dnsType: Int = 0,
    var ip: String = ""
) {
    var inetAddress: InetAddress? = null
    var inetAddressList: List<InetAddress>? = null

    override fun toString(): String = "IpInfo(host=$host, dnsType=$dnsType, ip=$ip, inetAddress=$inetAddress)"
}
