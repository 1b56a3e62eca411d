package com.heytap.httpdns.dns

import com.heytap.common.util.timeMillis
import com.heytap.httpdns.dnsList.DnsIPServiceLogic
import com.heytap.httpdns.dnsList.DnsIndex
import com.heytap.httpdns.env.DeviceResource
import okhttp3.httpdns.IpInfo

/**
 * Puts together what HTTP DNS knows of a host: its unit set (kept until it expires) and its
 * addresses, the one that last worked first. A host with no addresses gets its list fetched in
 * the background through [updateDnsList].
 */
class DnsCombineLogic(
    private val deviceResource: DeviceResource,
    private val ipLogic: DnsIPServiceLogic,
    private val updateDnsList: (host: String) -> Boolean
) {
    private val spConfig get() = deviceResource.spConfig

    fun combineLookup(dnsIndex: DnsIndex): Pair<String?, List<IpInfo>?> {
        val host = dnsIndex.host
        val unitSet = getDnUnitSet(host).ifEmpty { null }
        val info = ipLogic.getLocalAddressInfo(host)
        val lately = info?.latelyIp
        val list = info?.let { listOfNotNull(lately) + it.ipList.filter { ip -> ip != lately } }
        if (list.isNullOrEmpty()) {
            deviceResource.ioExecutor.execute { updateDnsList(host) }
        }
        return Pair(unitSet, list)
    }

    fun getDnUnitSet(host: String): String {
        if (spConfig.getLong(KEY_UNIT_EXPIRE + host, 0L) < timeMillis()) return ""
        return spConfig.getString(KEY_UNIT_SET + host, "").orEmpty()
    }

    /**
     * Keeps [unitSet] for [expireDuration] ms. An unexpired set that differs is replaced only
     * when [useForceSave] is set; false when nothing was saved.
     */
    fun saveDnUnitSet(host: String, unitSet: String, expireDuration: Long, useForceSave: Boolean): Boolean {
        val current = getDnUnitSet(host)
        if (current.isNotEmpty() && current != unitSet && !useForceSave) return false
        spConfig.edit()
            .putString(KEY_UNIT_SET + host, unitSet)
            .putLong(KEY_UNIT_EXPIRE + host, timeMillis() + expireDuration)
            .apply()
        return true
    }

    /** Drops the host's unit set when it has expired, or always with [useForceRefresh]. */
    fun refreshDnUnitSet(host: String, useForceRefresh: Boolean): Boolean {
        if (!useForceRefresh && getDnUnitSet(host).isNotEmpty()) return false
        spConfig.edit().remove(KEY_UNIT_SET + host).remove(KEY_UNIT_EXPIRE + host).apply()
        return true
    }

    companion object {
        private const val KEY_UNIT_SET = "dn_unit_set_"
        private const val KEY_UNIT_EXPIRE = "dn_unit_expire_"
    }
}
