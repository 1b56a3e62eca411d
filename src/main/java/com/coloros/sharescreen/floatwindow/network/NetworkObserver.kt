/*
 * Tracks whether the default network is Wi-Fi, cellular or something else, and reports each change
 * of that kind to one caller-supplied callback as a (previous, next) pair. startObserving stores
 * the callback and registers one shared ConnectivityManager callback. The system then calls
 * onCapabilitiesChanged and onLost, which classify the network and pass the result to updateType.
 * updateType remembers the last type and calls the callback only when the type changes and an
 * earlier type is known. stopObserving puts back a no-op callback and unregisters, and the
 * registered flag makes repeated start or stop calls return early.
 */
package com.coloros.sharescreen.floatwindow.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import com.coloros.sharescreen.common.utils.LogUtils

/*
 * ClassName: NetworkObserver
 * Description: 监听网络类型的类
 */
object NetworkObserver {

    private const val TAG = "NetworkObserver"
    /**
     * Set before the register attempt; it makes sure the single networkCallback object is
     * registered once and unregistered only after a start.
     */
    private var registered = false
    /**
     * Installed whenever nothing is observing, so updateType can call block without a null check.
     */
    private val NO_OP_BLOCK = { _: NetworkType, _: NetworkType -> }
    private var block: (prev: NetworkType, next: NetworkType) -> Unit = NO_OP_BLOCK
    /**
     * Null until the first classification; stopObserving does not clear it, so it carries over
     * into a later startObserving.
     */
    private var currentType: NetworkType? = null

    /**
     * Notifies only on a real change between two known types. Example: current WIFI and next
     * CELLULAR gives block(WIFI, CELLULAR), then current becomes CELLULAR. A repeated CELLULAR
     * does nothing. From null, WIFI is stored without any call.
     */
    private fun updateType(type: NetworkType?) {
        val prevType = currentType
        if (prevType != type) {
            if (prevType != null && type != null) {
                block(prevType, type)
            }
            currentType = type
        }
    }

    enum class NetworkType {
        WIFI,
        CELLULAR,
        OTHER,
    }

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {

        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            LogUtils.debug(TAG, "onAvailable $network")
        }

        override fun onCapabilitiesChanged(network: Network,
                                           networkCapabilities: NetworkCapabilities) {

            super.onCapabilitiesChanged(network, networkCapabilities)
            LogUtils.debug(TAG, "onCapabilitiesChanged $network $networkCapabilities")
            // Only a network the system has validated is classified by transport; an unvalidated
            // one counts as OTHER.
            if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                when {
                    // Wi-Fi Aware is grouped with plain Wi-Fi. Wi-Fi is tested first, so a network
                    // that also has a cellular transport counts as WIFI.
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE) -> {
                        LogUtils.debug(TAG, "onCapabilitiesChanged WIFI")
                        updateType(NetworkType.WIFI)
                    }

                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                        LogUtils.debug(TAG, "onCapabilitiesChanged CELLULAR")
                        updateType(NetworkType.CELLULAR)
                    }

                    else -> {
                        LogUtils.debug(TAG, "onCapabilitiesChanged OTHER")
                        updateType(NetworkType.OTHER)
                    }
                }
            } else {
                updateType(NetworkType.OTHER)
            }
        }

        override fun onLosing(network: Network, maxMsToLive: Int) {
            super.onLosing(network, maxMsToLive)
            LogUtils.debug(TAG, "onLosing")
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            LogUtils.debug(TAG, "onLost")
            // Losing the default network is reported as OTHER, so an observer on WIFI or CELLULAR
            // sees a change to OTHER.
            updateType(NetworkType.OTHER)
        }

        override fun onUnavailable() {
            super.onUnavailable()
            LogUtils.debug(TAG, "onUnavailable")
        }
    }

    /**
     * A second call while registered is ignored, new block included. Registration errors are only
     * logged.
     */
    fun startObserving(context: Context, block: (NetworkType, NetworkType) -> Unit) {
        if (registered) {
            return
        }
        registered = true
        this.block = block
        try {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            connectivityManager .registerDefaultNetworkCallback(networkCallback)
        } catch (e: Exception) {
            LogUtils.error(TAG, e)
        }
    }

    /**
     * block is reset before unregistering, so no later notification reaches the old callback; does
     * nothing unless registered.
     */
    fun stopObserving(context: Context) {
        if (!registered) {
            return
        }
        registered = false
        block = NO_OP_BLOCK
        try {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            connectivityManager.unregisterNetworkCallback(networkCallback)
        } catch (e: Exception) {
            LogUtils.error(TAG, e)
        }

    }
}
