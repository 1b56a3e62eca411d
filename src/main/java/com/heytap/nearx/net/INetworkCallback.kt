package com.heytap.nearx.net

/** Tells the cloud-config library whether a network can be used before it sends a request. */
interface INetworkCallback {
    fun isNetworkAvailable(): Boolean
}
