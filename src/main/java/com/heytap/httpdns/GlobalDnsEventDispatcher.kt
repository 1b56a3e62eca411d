package com.heytap.httpdns

import java.util.concurrent.CopyOnWriteArrayList

/** Tells the registered listeners of DNS events, such as a new white list of hosts. */
object GlobalDnsEventDispatcher {

    interface Listener {
        fun onWhiteListChanged(hosts: List<String>)
    }

    private val listeners = CopyOnWriteArrayList<Listener>()

    fun register(listener: Listener) {
        listeners.addIfAbsent(listener)
    }

    fun unregister(listener: Listener) {
        listeners.remove(listener)
    }

    fun notifyWhiteListChange(hosts: List<String>) {
        listeners.forEach { it.onWhiteListChanged(hosts) }
    }
}
