package com.heytap.common.bean

/** How an address was resolved; the int value travels in IpInfo.dnsType. */
enum class DnsType(private val value: Int) {
    TYPE_LOCAL(0),
    TYPE_HTTP(1),
    TYPE_HTTP_ALLNET(2);

    fun value() = value

    companion object {
        /** Unknown values read as TYPE_LOCAL. */
        @JvmStatic
        fun typeOf(value: Int): DnsType = values().firstOrNull { it.value == value } ?: TYPE_LOCAL
    }
}
